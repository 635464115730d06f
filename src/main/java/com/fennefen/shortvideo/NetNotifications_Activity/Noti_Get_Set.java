/*
 * Plain data holder for one review entry, filled field by field from server JSON.
 */
package com.fennefen.shortvideo.NetNotifications_Activity;

public class Noti_Get_Set {
    public String comment;
    public String is_deleted;
    public String fb_id;

    public String video_id;
}
