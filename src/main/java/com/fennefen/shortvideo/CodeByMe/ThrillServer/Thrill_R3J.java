package com.fennefen.shortvideo.CodeByMe.ThrillServer;

import android.content.Context;

/*
 * Stands where the app's decoder of hidden strings was. Nothing is decoded here: ss2ddl hands back
 * the text it is given, unchanged.
 */
public class Thrill_R3J {

    public static String ss2ddl(String text, Context context) {
        return text;
    }
}
