/*
 * Serializable record of one uploaded video, holding five public string fields.
 */
package com.fennefen.shortvideo.Thrill_Profile;

import java.io.Serializable;

public class Uploaded_MyVideos_Get_Set implements Serializable{
    public String fb_id;
    public String video_url;
    public String thum;
    public String gif;
    public String created;
}
