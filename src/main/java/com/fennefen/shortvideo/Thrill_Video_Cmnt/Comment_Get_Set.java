package com.fennefen.shortvideo.Thrill_Video_Cmnt;

// One comment of a video, with its writer.
public class Comment_Get_Set {
    public String video_id, fb_id, comments, created, first_name, last_name, profile_pic, username;
}
