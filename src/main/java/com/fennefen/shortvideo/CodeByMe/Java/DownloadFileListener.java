/*
 * Callbacks of DownloadFileFromURL, each called on the activity's UI thread.
 */
package com.fennefen.shortvideo.CodeByMe.Java;

public interface DownloadFileListener {
    void onDownloadComplete(String downloadedPath);

    void onDownloadFailed();

    void onDownloadInProgress(int percent);
}
