/*
 * Plain public-field record for one nearby user; near_me_f fills only fb_id, firstname,
 * secoundname, profilethum and username, leaving the rest null.
 */
package com.fennefen.shortvideo.NearMe;

public class Near_Get_Set {

    public String videoid;
    public String vidogf;
    public String videourl;
    public String videothum;
    public String videodis;

    public String like_count;
    public String video_comment_count;

    public String fb_id;
    public String firstname;
    public String secoundname;
    public String profilethum;
    public String username;

    public String views;
    public String userbio;
    public String text;


}
