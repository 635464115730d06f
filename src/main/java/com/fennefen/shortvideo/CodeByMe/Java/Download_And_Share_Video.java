/*
 * Downloads a video, stamps a username watermark on it and appends a bundled clip. The result is
 * either saved to external storage with notification progress, or staged in the cache and offered
 * to a share intent. Requests enter through ShareVideoDiologe, startdownload or appInstalledOrNot
 * and run a DownloadWala task, which calls downloadvideo to create temp files, open the
 * notification or progress dialog and start DownloadFileFromURL. Download completion calls
 * mergeVideos, and its EpEditor callbacks update that same notification or dialog.
 * FirstScreenActivity.share picks the save or share branch at each step, while the static
 * first_time_hit and Home_F.isstopclick act as single-run gates that completion and failure paths
 * reopen.
 */
package com.fennefen.shortvideo.CodeByMe.Java;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.NativeBannerAd;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_AdManager;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill_Home.Home_F;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import static com.fennefen.shortvideo.Thrill_Home.Home_F.isstopclick;
import static com.fennefen.shortvideo.Thrill_Home.Home_F.sharestop;

/**
 * Holds per-request state across several threads: views and temp paths are written by one step
 * (showProgress, make_temp_file) and read later by asynchronous callbacks.
 */
public class Download_And_Share_Video {
    /**
     * Set only by notificationstart, which runs on the save path, and used by every progress,
     * success and failure update of that path.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder builder;
    /**
     * Static, so it is shared by all instances; downloadvideo increments it before the first
     * notify, so the first download posts under id 2 and each later download gets its own
     * notification entry instead of replacing the previous one.
     */
    public static int notification_id = 1;
    /**
     * Static gate shared by all instances: DownloadWala proceeds only while it is true and clears
     * it at once, and the completion and failure callbacks set it back to true.
     */
    private static boolean first_time_hit = true;
    public String video_url;
    /**
     * Second instance created by ShareVideoDiologe; requests routed through it keep their own
     * dialog, views and temp paths, separate from this instance's, but share the static gates.
     */
    Download_And_Share_Video download_and_share_video;
    /**
     * dialog is the share-path progress dialog built in showProgress; sharediologe is the options
     * sheet built in ShareVideoDiologe.
     */
    Dialog dialog, sharediologe;
    NumberProgressBar numberProgressBar;
    ProgressBar progressbar;
    TextView message, title;
    Button button, cancle;
    ImageView icon;
    LinearLayout buttongonevisible;
    /**
     * Plain filesystem paths stored as strings; the destination path is only assigned when
     * FirstScreenActivity.share is true at the time make_temp_file runs.
     */
    String distination_video_temppath, source_video_temppath;
    int swipe_count = 0, randomforname;
    File file;
    /**
     * Set by share to the video file handed to the receiving app.
     */
    public File pathname_4_deletefile;
    protected File filePath;

    //Check App is Installed on Android divice Or not
    public void appInstalledOrNot(Activity activity, Context context, String pkgname, String identity, String usernamee) {
        // isstopclick is set by downloadvideo, so while a download or merge is running a new share
        // request only shows a toast.
        if (isstopclick == false) {
            // Setting share to true makes make_temp_file also create the destination temp file and
            // makes downloadvideo show the in-app dialog instead of a notification.
            FirstScreenActivity.share = true;
            Home_F.sharestop = Home_F.ready_failed = false;
            PackageManager packageManager = activity.getPackageManager();
            try {
                // An empty package name skips the installed check and lets any app receive the
                // video; otherwise getPackageInfo throws NameNotFoundException for a missing app,
                // which lands in the toast below.
                if (pkgname.isEmpty()) {
                } else {
                    packageManager.getPackageInfo(pkgname, PackageManager.GET_ACTIVITIES);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The value returned by Check_need_dep is used as the download URL; the task
                    // gets a null ad object.
                    video_url = Thrill_Utility.Check_need_dep(identity,activity);
                    DownloadWala downloadWala = new DownloadWala(activity, context, video_url, null, pkgname, usernamee);
                    downloadWala.execute();
                } else {
                    video_url = Thrill_Utility.Check_need_dep(identity,activity);
                    DownloadWala downloadWala = new DownloadWala(activity, context, video_url, null, pkgname, usernamee);
                    downloadWala.execute();
                }
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(context, "App is not installed on your phone", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Download / video share already in progresss", Toast.LENGTH_LONG).show();
        }
    }

    public void hitServerForVideo(Activity activity, Context context, String identity, String username) {
        // Uses the same Check_need_dep lookup as appInstalledOrNot, but goes through
        // startdownload, so the save path is taken.
        video_url = Thrill_Utility.Check_need_dep(identity,activity);
        startdownload(activity,context, video_url, username);
    }

    public void startdownload(Activity activity, Context context, String video_url, String username) {
        // Network is checked before the URL, so an offline device shows the connection toast even
        // for an empty URL.
        if (Thrill_Utility.isNetworkAvailable(context)) {
            if (video_url != null && !video_url.isEmpty()) {
                // share set to false routes the whole run to the save path with notification
                // progress; any exception while starting the task is ignored.
                FirstScreenActivity.share = false;
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        DownloadWala downloadWala = new DownloadWala(activity, context, video_url, null, "", username);
                        downloadWala.execute();
                        Toast.makeText(context, "Download Start ! Check Progress on notification bar", Toast.LENGTH_LONG).show();
                    } else {
                        DownloadWala downloadWala = new DownloadWala(activity, context, video_url, null, "", username);
                        downloadWala.execute();
                        Toast.makeText(context, "Download Start ! Check Progress on notification bar", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception y) {
                }
            } else {
                Toast.makeText(context, "video not found ! try another video", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    // Show Progress for Ads and Video Share
    public void showProgress(Activity activity, Context context, NativeBannerAd nativeBannerAdViewhere, String pkgname) {

        // The thread only posts work to the UI thread, so the dialog and view fields are assigned
        // some time after showProgress returns; download callbacks that touch these views run
        // inside try blocks.
        Thread splash_loader = new Thread() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog = new Dialog(context);
                        // Registered so that ThrillFunctions.cancel_determinent_loader, called in
                        // the merge failure callback, can close this dialog.
                        ThrillFunctions.determinent_loader = dialog;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.share_diologe);
                        final RelativeLayout nativebanner = (RelativeLayout) dialog.findViewById(R.id.adshownative);
                        numberProgressBar = new NumberProgressBar(context);
                        // The bar constructed on the previous line is replaced by the one from the
                        // dialog layout, which is the one shown.
                        numberProgressBar = (NumberProgressBar) dialog.findViewById(R.id.number_progress_bar);
                        progressbar = (ProgressBar) dialog.findViewById(R.id.progressbar);
                        progressbar.setVisibility(View.VISIBLE);
                        title = (TextView) dialog.findViewById(R.id.title);
                        // The banner is loaded only when Splash_A.adoff is false.
                        if (Splash_A.adoff == false) {
                            Thrill_AdManager.loadAdmobBannerAds(nativebanner, activity);
                        }
                        message = (TextView) dialog.findViewById(R.id.message);
                        button = (Button) dialog.findViewById(R.id.read_btn);
                        buttongonevisible = (LinearLayout) dialog.findViewById(R.id.buttongonevisible);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // ready_failed is set by the failure callbacks, which also relabel
                                // this button "Close"; otherwise setting share_video makes share
                                // send the destination video instead of the app icon.
                                if (Home_F.ready_failed) {
                                    dialog.dismiss();
                                } else {
                                    Home_F.share_video = true;
                                    share(activity, context, new File(distination_video_temppath), pkgname);
                                    dialog.dismiss();
                                }
                            }
                        });
                        cancle = (Button) dialog.findViewById(R.id.cancle_but);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // sharestop is read by the merge success callback, which then
                                // deletes the finished output instead of offering it.
                                Home_F.sharestop = true;
                                dialog.dismiss();
                                delete_without_watermark_File();
                            }
                        });
                        icon = (ImageView) dialog.findViewById(R.id.icon);
                        // Max of 100 matches the combined scale used by showprogress: 0 to 50 for
                        // the download and 50 to 100 for the merge.
                        numberProgressBar.setMax(100);
                        numberProgressBar.setUnreachedBarHeight(3f);
                        numberProgressBar.setReachedBarHeight(4f);
                        numberProgressBar.setProgressTextSize(30f);
                        numberProgressBar.setProgressTextColor(context.getResources().getColor(R.color.colorPrimary));
                        dialog.show();
                    }
                });
            }
        };
        splash_loader.start();
    }

    // Make Temp File for Download Video
    private Uri make_temp_file(Context context) {
        // Returns null if temp file creation fails; downloadvideo then throws on getPath, and its
        // outer catch reopens the gates.
        Uri intemporary_video_uri = null;
        try {
            // createTempFile inserts a unique part between prefix and suffix, so files from
            // separate runs do not overwrite each other.
            file = File.createTempFile("t_w_wm", ".mp4", context.getCacheDir());
            // A Uri parsed from a bare path has no scheme, so getPath on it returns the same
            // absolute path.
            intemporary_video_uri = Uri.parse(file.getAbsolutePath());
            source_video_temppath = intemporary_video_uri.toString();
            if (FirstScreenActivity.share) {
                File out_f = File.createTempFile("wm_ss", ".mp4", context.getCacheDir());
                distination_video_temppath = Uri.parse(out_f.getAbsolutePath()).toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return intemporary_video_uri;
    }

    // Download file in background
    private void downloadvideo(final Activity activity, final Context context, String video_Url, NativeBannerAd nativeBannerAdViewhere, String pkgname, String usernamee) {
        try {
            // Temp files are made first so source_video_temppath is set before mergeVideos or
            // delete_without_watermark_File read it.
            Uri intemporary_video_uri = make_temp_file(context);
            // Blocks appInstalledOrNot until a completion or failure path clears it.
            Home_F.isstopclick = true;
            if (FirstScreenActivity.share == false) {
                notificationstart(context);
                // Incremented before notify so this download's updates all go to a fresh id.
                notification_id++;
                mNotifyManager.notify(notification_id, builder.build());
            } else {
                showProgress(activity, context, nativeBannerAdViewhere, pkgname);
            }
            // The file is written to the source temp path; callbacks may arrive off the UI thread,
            // so each one hops to it before touching views or the notification.
            new DownloadFileFromURL(activity, intemporary_video_uri.getPath(), new DownloadFileListener() {
                @Override
                public void onDownloadComplete(String downloadedPath) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (FirstScreenActivity.share == false) {
                                    mergeVideos(activity, context, usernamee);
                                } else {
                                    // On the share path with sharestop set, the ready UI is shown
                                    // and both gates are cleared without merging; otherwise the
                                    // merge starts.
                                    if (sharestop) {
                                        icon.setImageResource(R.drawable.righttick);
                                        progressbar.setVisibility(View.GONE);
                                        numberProgressBar.setProgress(100);
                                        title.setText("Video Ready To Share");
                                        message.setText("Video Will Deleted Automatically After Some Minute ! Share As Early As You Can");
                                        button.setVisibility(View.VISIBLE);
                                        buttongonevisible.setVisibility(View.VISIBLE);
                                        button.setText("Share Now");
                                        first_time_hit = true;
                                        isstopclick = false;
                                    } else {
                                        mergeVideos(activity, context, usernamee);
                                    }
                                }
                            } catch (Exception r) {
                                first_time_hit = true;
                                delete_without_watermark_File();
                                isstopclick = false;
                                Log.i("downloadwalaeror", r + "");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    // first_time_hit is reset at once on the callback thread, while isstopclick is
                    // cleared only after the UI update has run.
                    first_time_hit = true;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (FirstScreenActivity.share == false) {
                                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                                    Log.i("System", "error");
                                    builder.setProgress(100, 0, false);
                                    builder.setContentText("Download Failed");
                                    mNotifyManager.notify(notification_id, builder.build());
                                } else {
                                    Home_F.ready_failed = true;
                                    icon.setImageResource(R.drawable.wait);
                                    progressbar.setVisibility(View.GONE);
                                    numberProgressBar.setVisibility(View.GONE);
                                    title.setText("Video Failed");
                                    message.setText("Video is not ready to share ! try again in few minutes");
                                    buttongonevisible.setVisibility(View.VISIBLE);
                                    button.setVisibility(View.VISIBLE);
                                    button.setText("Close");
                                }
                            } catch (Exception e) {

                            }
                            isstopclick = false;
                        }
                    });
                    Log.i("downloadwalaeror", "");
                }

                @Override
                public void onDownloadInProgress(final int percent) {
                    // Cleared again on every progress tick, so no new DownloadWala can start while
                    // bytes are arriving.
                    first_time_hit = false;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The true flag selects the download phase, which maps the percent
                                // into the lower half of the bar.
                                showprogress(percent, true);
                            } catch (Exception e) {

                            }

                        }
                    });
                    Log.i("downloadwalaeror", percent + "");
                }
            }).execute(video_Url);
        } catch (Exception e) {
            first_time_hit = true;
            isstopclick = false;
            Log.i("downloadwalaeror", e + "");
        }
    }


    /**
     * firsttime true halves the percent for the download phase, e.g. 60 becomes 30; merge progress
     * arrives already mapped to 50..100 and is shown unchanged with false.
     */
    public void showprogress(int percent, boolean firsttime) {
        if (firsttime) {
            if (FirstScreenActivity.share == false) {
                builder.setProgress(100, percent / 2, false);
                builder.setContentText("Downloading (" + percent / 2 + "%)");
                mNotifyManager.notify(notification_id, builder.build());
            } else {
                numberProgressBar.setProgress(percent / 2);
            }
        } else {
            if (FirstScreenActivity.share == false) {
                builder.setProgress(100, percent, false);
                builder.setContentText("Downloading (" + percent + "%)");
                mNotifyManager.notify(notification_id, builder.build());
            } else {
                numberProgressBar.setProgress(percent);
            }
        }

    }

    public void notificationstart(Context context) {
        // On Android O and later a notification is only shown on a registered channel, so one is
        // created with the same id the builder uses; its sound is nulled so the repeated progress
        // updates stay silent.
        mNotifyManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mNotifyManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        } else {
            mNotifyManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            String id = "channel-01";
            CharSequence name = "Channel name";
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setSound(null, null);
            mChannel.setDescription(description);
            mNotifyManager.createNotificationChannel(mChannel);
        }
        builder = new NotificationCompat.Builder(context, "channel-01");
        builder.setContentTitle("Download").setContentText("Download in progress").setSmallIcon(R.drawable.icon);
    }

    /**
     * AsyncTask whose only work is doInBackground on a worker thread; the actual transfer is
     * handed on to DownloadFileFromURL inside downloadvideo.
     */
    public class DownloadWala extends AsyncTask<Void, Integer, Void> {
        private String url;
        private NativeBannerAd nativeBannerAdViewhere;
        private String pkgname;
        private Context context;
        private Activity activity;
        private String username;

        public DownloadWala(Activity activity, Context context, String url, NativeBannerAd nativeBannerAdViewhere, String pkgname, String username) {
            this.url = url;
            this.nativeBannerAdViewhere = nativeBannerAdViewhere;
            this.pkgname = pkgname;
            this.context = context;
            this.activity = activity;
            this.username = username;
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                // First task to see the gate wins and clears it; later tasks only show a toast
                // until a completion or failure path sets it back.
                if (first_time_hit) {
                    first_time_hit = false;
                    downloadvideo(activity, context, url, nativeBannerAdViewhere, pkgname, username);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "download is in progress kindly wait untill its complete", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                Log.i("downloadwalaeror", e + "");
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    //MargeVideo
    public void mergeVideos(Activity activity, Context context, String username) {
        try {
            //add @ sighn in Username
            if (!username.startsWith("@")) {
                username = "@" + username;
            }
            // Copies the bundled clip out of assets so it has a filesystem path for EpVideo.
            String logo = copyAssetFileOrDir(context, "thrill_watermark_video.mp4");
            Boolean isThere = new File(logo).exists();
            String videoUrl = source_video_temppath;
            final Boolean istherevideo = new File(videoUrl).exists();

            //choose output path
            String path_video_sc;
            // Save path writes to <external storage>/<app_name>/<videostore>/<timestamp>.mp4,
            // creating the folders if needed; share path writes to the destination temp file from
            // make_temp_file.
            if (FirstScreenActivity.share == false) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getResources().getString(R.string.app_name) + File.separator + context.getResources().getString(R.string.videostore));
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                path_video_sc = folder + File.separator + getDateTime() + ".mp4";
            } else {
                path_video_sc = distination_video_temppath;
            }

            String videopath = path_video_sc;

            //read video width, height and duration
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(videoUrl);
            // Metadata comes back as strings; a missing key makes the parse throw, which is
            // rethrown through sneakyThrow to the download completion callback's catch.
            int videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long duration = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            metaRetriever.release();
            // Milliseconds to whole seconds by integer division, e.g. 15400 becomes 15.
            duration = duration / 1000;

            //build watermark frame
            int poster_height = (int) (videoHeight * 0.06);
            int poster_width = (int) (videoWidth * 0.5);

            // Username drawn onto the watermark drawable, saved as a cache PNG, and its path
            // passed to EpDraw.
            String userNameavailamge = createBitmap(context, getPoster(context, username));
            Boolean isTherehighkimage = new File(userNameavailamge).exists();

            //get watermark sixe
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode reads the PNG's size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(userNameavailamge, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            //Merge operation

            ArrayList<EpVideo> epVideos = new ArrayList<>();

            EpVideo epVideo1 = new EpVideo(videoUrl);

            // The watermark sits at (10,10) for the first half and at the bottom-right corner for
            // the second; with 15 seconds that is 0 to 7 and 7 to 15, and for 720x1280 the second
            // box starts at (360,1204).
            epVideo1.addDraw(new EpDraw(userNameavailamge, 10, 10, poster_width, poster_height, false, 0, (int) duration / 2));
            epVideo1.addDraw(new EpDraw(userNameavailamge, videoWidth - poster_width, videoHeight - poster_height, poster_width, poster_height, false, (int) duration / 2, (int) duration));

            epVideos.add(epVideo1);
            // List order sets clip order: the watermarked download first, then the bundled clip.
            epVideos.add(new EpVideo(logo));

            // Output size equals the source size, at 25 fps.
            EpEditor.OutputOption outputOption = new EpEditor.OutputOption(videopath);

            outputOption.setWidth(videoWidth);
            outputOption.setHeight(videoHeight);
            outputOption.frameRate = 25;//fps
            outputOption.bitRate = 2;
            outputOption.setSar(4);

            EpEditor.merge(epVideos, outputOption, new OnEditorListener() {
                @Override
                public void onSuccess() {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                first_time_hit = true;
                                if (FirstScreenActivity.share == false) {
                                    builder.setContentText("Download complete");
                                    builder.setProgress(100, 100, false);
                                    mNotifyManager.notify(notification_id, builder.build());
                                    delete_without_watermark_File();
                                    Toast.makeText(activity, "Video Downloaded", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A cancel pressed during the merge sets sharestop, so the
                                    // finished files are deleted instead of being offered.
                                    if (sharestop == false) {
                                        icon.setImageResource(R.drawable.righttick);
                                        progressbar.setVisibility(View.GONE);
                                        numberProgressBar.setProgress(100);
                                        title.setText("Video Ready To Share");
                                        message.setText("Video Will Deleted Automatically After Some Minute ! Share As Early As You Can");
                                        button.setVisibility(View.VISIBLE);
                                        buttongonevisible.setVisibility(View.VISIBLE);
                                        button.setText("Share Now");
                                    } else {
                                        delete_without_watermark_File();
                                    }
                                }
                                isstopclick = false;
                            } catch (NullPointerException e) {

                            }
                        }
                    });

                }

                @Override
                public void onFailure() {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                first_time_hit = true;
                                isstopclick = false;
                                delete_without_watermark_File();
                                // Closes the progress dialog that showProgress registered.
                                ThrillFunctions.cancel_determinent_loader();
                                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                                isstopclick = false;
                                if (FirstScreenActivity.share == false) {
                                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                                    Log.i("System", "error");
                                    builder.setProgress(100, 0, false);
                                    builder.setContentText("Download Failed");
                                    mNotifyManager.notify(notification_id, builder.build());
                                } else {
                                    Home_F.ready_failed = true;
                                    icon.setImageResource(R.drawable.wait);
                                    progressbar.setVisibility(View.GONE);
                                    numberProgressBar.setVisibility(View.GONE);
                                    title.setText("Video Failed");
                                    message.setText("Video is not ready to share ! try again in few minutes");
                                    buttongonevisible.setVisibility(View.VISIBLE);
                                    button.setVisibility(View.VISIBLE);
                                    button.setText("Close");
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }

                @Override
                public void onProgress(final float v) {
                    // v is the merge fraction; 1 is skipped because Float_to_int returns 0 for
                    // "1.0". For example, 0.37 gives 37, then 37/2 + 50 = 68.
                    if (v != 1) {
                        final int k = Float_to_int(v);
                        int value = (k / 2) + 50;
                        showprogress(value, false);
                    }
                }
            });
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the first two fractional decimal digits and ignores the integer part, e.g. 0.37
     * gives 37, 0.5 gives 50 and 0.123 gives 12.
     */
    public int Float_to_int(float floatValue) {
        // BigDecimal's plain string avoids exponent text, e.g. 1.0E-4 becomes "0.00010", which
        // yields 0.
        String numeralString = new BigDecimal(String.valueOf(floatValue)).toPlainString();
        // pad so a single fractional digit (e.g. 0.5) still yields two digits
        return Integer.parseInt((numeralString.split("\\.")[1] + "0").substring(0, 2));
    }

    /**
     * Deletes the downloaded source and, when set, the destination temp file; any exception is
     * swallowed.
     */
    private void delete_without_watermark_File() {
        try {
            File source = new File(source_video_temppath);
            if (source.exists()) {
                source.delete();
            }
            if (distination_video_temppath != null) {
                if (!distination_video_temppath.isEmpty()) {
                    File distination = new File(distination_video_temppath);
                    if (distination.exists()) {
                        distination.delete();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * PNG is lossless, so the quality value of 85 has no effect. Returns null on failure, which
     * makes the File check in mergeVideos throw.
     */
    private String createBitmap(Context context, Bitmap image) {
        try {
            File file = File.createTempFile("thrill_l_tmp", ".png", context.getCacheDir());
            OutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap getPoster(Context con, String uname) {

        // Decoded resource bitmaps are immutable, so a mutable ARGB_8888 copy is made for the
        // Canvas to draw on.
        Bitmap bitmap1 = BitmapFactory.decodeResource(con.getResources(), R.drawable.watermark).copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap1);


        Typeface typeface = Typeface.createFromAsset(con.getAssets(), "OpenSans-Regular.ttf");
        Typeface tf = Typeface.create(typeface, Typeface.BOLD);
        Paint paint = new Paint();
        paint.setTypeface(tf);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Black shadow offset by 1,1 with radius 2 keeps the white text readable on light frames.
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        Rect textBounds = new Rect();
        paint.setTextSize(50);
        // Bounds are measured at size 50, the same size used for drawing, so the width comparison
        // matches what is drawn.
        paint.getTextBounds(uname, 0, uname.length(), textBounds);
        BitmapFactory.decodeResource(con.getResources(), R.drawable.profilewtermark).copy(Bitmap.Config.ARGB_8888, true);
        // Text that fits starts at x=100; wider text is shifted left by half the overflow, e.g. a
        // 400 px bitmap with 500 px text draws at x=-50. The baseline is 20 px above the bottom in
        // both cases.
        if (bitmap1.getWidth() >= textBounds.width()) {
            paint.setTextSize(50);
            canvas.drawText(
                    uname,
                    100,
                    bitmap1.getHeight() - 20,
                    paint);
        } else if (bitmap1.getWidth() < textBounds.width()) {
            paint.setTextSize(50);
            int diff = (textBounds.width() - bitmap1.getWidth()) / 2;
            canvas.drawText(uname, -diff, bitmap1.getHeight() - 20, paint);
        }
        return bitmap1;
    }

    /**
     * assets.list returns an empty array for a plain file, which is copied; otherwise a directory
     * is created and each entry is copied recursively. A path is returned only in the file case;
     * for a directory the result is "".
     */
    private String copyAssetFileOrDir(Context context, String fileOrDirName) {
        AssetManager assetManager = context.getAssets();
        String fileOrDirname = "";
        try {
            String assets[] = assetManager.list(fileOrDirName);
            if (assets.length == 0) {
                fileOrDirname = copyFile(context, fileOrDirName);
            } else {
                // Destination sits under the app's data directory, built from its package name.
                String fullPath = "/data/data/" + context.getPackageName() + "/" + fileOrDirName;
                File dir = new File(fullPath);
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyAssetFileOrDir(context, fileOrDirName + "/" + assets[i]);
                }
            }
        } catch (IOException ex) {
            Log.e("tag", "I/O Exception", ex);
        }
        return fileOrDirname;
    }

    private String copyFile(Context context, String filename) {
        AssetManager assetManager = context.getAssets();
        InputStream in;
        OutputStream out = null;
        String newFileName = "";
        try {
            in = assetManager.open(filename);
            // newFileName is set before writing, so a failure during the copy still returns the
            // path, while a failure to open the asset returns "".
            newFileName = "/data/data/" + context.getPackageName() + "/" + filename;
            out = new FileOutputStream(newFileName);
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return newFileName;
    }

    public String getURLForResource(int resourceId) {
        // Builds an android.resource URI from R's package name and the numeric resource id.
        return Uri.parse("android.resource://" + R.class.getPackage().getName() + "/" + resourceId).toString();
    }

    //When user want to share Video then this is method
    public void share(Activity activity, Context context, File pathname, String pkgname) {
        try {
            // Share text ends with a store link for this app's package.
            String shareBody = "*Download Thrill :- Short Video App For USA" + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "";
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            // The app icon is written as cache/simage.png; it is the stream shared when
            // share_video is false.
            File share = new File(context.getCacheDir(), "simage.png");
            FileOutputStream out = null;
            out = new FileOutputStream(share);
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Home_F.share_video) {
                intent.setType("video/*");
                // An empty package leaves the chooser open to any app that accepts the type.
                if (pkgname.isEmpty()) {
                } else {
                    intent.setPackage(pkgname);
                }
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pathname_4_deletefile = pathname;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), pathname));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pathname));
                }
                // Request code 100 identifies the result in the activity's onActivityResult.
                activity.startActivityForResult(Intent.createChooser(intent, "Share Image using"), 100);
            } else {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), share));
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share));
                }
                activity.startActivityForResult(Intent.createChooser(intent, "Share Image using"), 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void ShareVideoDiologe(Activity activity, Context context, String videolink, Home_Get_Set model) {
        // A fresh instance is made on every call; the download option and the first package option
        // call this instance, and the remaining share options call the new one.
        download_and_share_video = new Download_And_Share_Video();
        sharediologe = new Dialog(context);
        sharediologe.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharediologe.setContentView(R.layout.sharenewdiologe);
        sharediologe.setCancelable(true);
        // Transparent background, bottom gravity and full width make the dialog sit as a sheet
        // along the bottom edge.
        sharediologe.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = sharediologe.getWindow();
        window.setGravity(Gravity.BOTTOM);
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        ImageButton imageButton = (ImageButton) sharediologe.findViewById(R.id.iv_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharediologe.dismiss();
            }
        });

        CardView privecy = (CardView) sharediologe.findViewById(R.id.privacy);
        privecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thrill_All_Diologe().openLink(context);

            }
        });

        RelativeLayout download_button =  sharediologe.findViewById(R.id.download);
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resolves the link the same way appInstalledOrNot does and then takes the
                    // save path through startdownload; exceptions are ignored.
                    video_url = Thrill_Utility.Check_need_dep(videolink,activity);
                    startdownload(activity, context, video_url, model.username);
                    sharediologe.dismiss();
                } catch (Exception r) {
                }
            }
        });

        RelativeLayout wp =  sharediologe.findViewById(R.id.whatsapp);
        wp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appInstalledOrNot(activity, context, "com.whatsapp", videolink, model.username);
                sharediologe.dismiss();
            }
        });

        RelativeLayout fbb =  sharediologe.findViewById(R.id.fb);
        fbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_and_share_video.appInstalledOrNot(activity, context, "com.facebook.katana", videolink, model.username);
                sharediologe.dismiss();
            }
        });


        RelativeLayout instaa =  sharediologe.findViewById(R.id.insta);
        instaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_and_share_video.appInstalledOrNot(activity, context, "com.instagram.android", videolink, model.username);
                sharediologe.dismiss();
            }
        });

        RelativeLayout morrr =  sharediologe.findViewById(R.id.more);
        morrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty package name skips the installed check and leaves the share chooser open
                // to any app.
                download_and_share_video.appInstalledOrNot(activity, context, "", videolink, model.username);
                sharediologe.dismiss();
            }
        });

        RelativeLayout twii =  sharediologe.findViewById(R.id.twitter);
        twii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_and_share_video.appInstalledOrNot(activity, context, "com.twitter.android", videolink, model.username);
                sharediologe.dismiss();
            }
        });

        CardView reportt = (CardView) sharediologe.findViewById(R.id.report);
        reportt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Report and rate both need a network; when offline they only show a toast and
                // leave the sheet open.
                if (Thrill_Utility.isNetworkAvailable(context)) {
                    Thrill_All_Diologe thrill_all_diologe = new Thrill_All_Diologe();
                    thrill_all_diologe.SendReport(activity ,model);
                    sharediologe.dismiss();
                } else {
                    Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        CardView rate = (CardView) sharediologe.findViewById(R.id.shareshare);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Thrill_Utility.isNetworkAvailable(context)) {
                    Thrill_Utility.launchMarket(context);
                    sharediologe.dismiss();
                } else {
                    Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        sharediologe.show();
    }


    private static final String getDateTime() {
        // Produces a 14-digit timestamp down to seconds in the PST zone, so two saves within the
        // same second get the same file name.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("PST"));
        return dateFormat.format(new Date());
    }

    // rethrows any throwable, checked or not, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
