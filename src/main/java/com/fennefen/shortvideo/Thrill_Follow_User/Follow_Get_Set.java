/*
 * Package-private string fields for one user entry; with no methods, callers read and write the
 * fields directly.
 */
package com.fennefen.shortvideo.Thrill_Follow_User;

public class Follow_Get_Set {
    String bio;
    String first_name;
    String fb_id;



    String follow;
    String follow_status_button;

    String gender;

    String last_name;
    String profile_pic;
    String username;
}
