// Stand-in for PRDownloader: the app only initializes it and downloads nothing through it.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    public static void initialize(Context context) {
    }
}
