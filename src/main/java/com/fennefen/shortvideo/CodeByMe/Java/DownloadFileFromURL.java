/*
 * Streams a URL into the file at outPath on a new thread, in 8 KB chunks. Progress, completion or
 * failure is posted back through Activity.runOnUiThread to one DownloadFileListener. The object
 * can run execute more than once; each call starts its own thread writing to the same outPath.
 */
package com.fennefen.shortvideo.CodeByMe.Java;

import android.app.Activity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

// Downloads a url to outPath on a background thread; the listener hears on the activity's thread.
public class DownloadFileFromURL {
    private final Activity activity;
    private final String outPath;
    private final DownloadFileListener listener;

    public DownloadFileFromURL(Activity activity, String outPath, DownloadFileListener listener) {
        this.activity = activity;
        this.outPath = outPath;
        this.listener = listener;
    }

    public void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.connect();
                    // getContentLength gives -1 when the server sends no length; progress is then
                    // never reported, and only completion or failure arrives.
                    long length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(outPath);
                    byte[] data = new byte[8192];
                    long total = 0;
                    int count, percent = -1;
                    while ((count = in.read(data)) != -1) {
                        out.write(data, 0, count);
                        total += count;
                        // A callback is posted only when the whole percent changes, so 1 MB of a 4
                        // MB file posts 25 once, and later chunks that stay at 25 post nothing.
                        // total * 100 is computed in long, so large files do not overflow before
                        // the division.
                        if (length > 0 && (int) (total * 100 / length) != percent) {
                            percent = (int) (total * 100 / length);
                            // percent keeps changing in the loop, so a final copy is captured for
                            // the posted Runnable.
                            final int p = percent;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadInProgress(p);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    // Completion is posted only after both streams are closed, so the listener
                    // gets the path of a fully written file.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete(outPath);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from connecting, reading or writing ends here, and the
                    // listener hears only that the download failed, with no cause.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }
}
