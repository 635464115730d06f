package com.fennefen.shortvideo.Thrill_Home;

import java.io.Serializable;

/*
 * One row of a video list: a video entry of the server, or an ad row (isNativeAd, video_url null).
 * Counts are kept as the text the server sends.
 */
public class Home_Get_Set implements Serializable {
    public String fb_id, username, first_name, last_name, profile_pic;
    public String video_id, video_description, video_url, thum, gif, created_date;
    public String sound_id, sound_name, sound_pic;
    public String liked, like_count, video_comment_count, views;
    public String follow_status_number, followecount, followingcount, totalvideo;

    public boolean isNativeAd, nativeadone;
    public int onwadsid;

    public Home_Get_Set() {
    }
}
