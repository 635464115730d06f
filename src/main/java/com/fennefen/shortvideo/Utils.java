/*
 * Static helpers for toolbar setup, copying media into shared storage, and sharing files through
 * intents. SaveTask runs saveFile off the main thread, with a progress dialog before it and a
 * toast after it. shareImagenew starts ShareTask, which downloads a URL through Glide and copies
 * the result into app-specific Pictures storage with copyFile. ShareTask then sends that copy to
 * one chosen component. Both share paths build a content URI with authority packageName +
 * ".fileprovider", so FileProvider throws unless a provider with exactly that authority covers the
 * file.
 */
package com.fennefen.shortvideo;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Utils {

    /**
     * Writes to standard output with a fixed prefix rather than to the Android log.
     */
    public static void printAppLog(String msg) {
        System.out.println(" printAppLog " + msg);
    }


    /**
     * An empty title keeps the toolbar's current title, and a null title throws before anything is
     * set. setSupportActionBar must run first so that getSupportActionBar returns this toolbar's
     * bar. The navigation icon is wired to the activity's back handling.
     */
    public static void setUpToolbar(final AppCompatActivity activity, Toolbar toolbar, String title, boolean displayBackBtn) {
        if (!title.isEmpty()) {
            toolbar.setTitle(title);
        }
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(displayBackBtn);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    public static boolean saveFile(Context ctx, String path, String folder) {
        boolean isSuccess = false;
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                // The path is split at its last '/', so "/a/b/.x.jpg" gives directory "/a/b" and
                // name ".x.jpg". A path with no '/' gives index -1, and the substring call then
                // throws an unchecked exception that the IOException catch does not stop.
                int index = path.toString().lastIndexOf("/");

                String sourceImagePath = path.toString().substring(0, index);
                String fileName = path.toString().substring(index + 1, path.length());
                File source = new File(sourceImagePath, fileName);
                File destinationDir = new File(sd.getAbsolutePath() + "/Pictures/" + folder);
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs();
                }
                // The destination name drops the first character of the source name: ".x.jpg" is
                // written as "x.jpg" under <external>/Pictures/<folder>.
                File destination = new File(sd.getAbsolutePath() + "/Pictures/" + folder, fileName.substring(1));
                if (source.exists()) {
                    String[] filename = {String.valueOf(destination.getPath())};
                    // The scan is only requested here, and the listener ignores the scan result.
                    MediaScannerConnection.scanFile(ctx, filename, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                    // The whole file is copied in one channel transfer of src.size() bytes.
                    // Nothing is copied when the storage is not writable or the source is missing.
                    try (FileChannel src = new FileInputStream(source).getChannel();
                         FileChannel dst = new FileOutputStream(destination).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    isSuccess = true;
                }
            }
        } catch (IOException e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground in between
     * on a worker thread. That ordering is what lets the isSuccess field set in the background be
     * read safely afterwards. The context must be able to host a ProgressDialog window, such as an
     * Activity.
     */
    public static class SaveTask extends AsyncTask<Void, Void, Void> {
        Context context;
        String from, desDirName, msgOnSuccess;
        boolean isSuccess = false;

        ProgressDialog progressDialog;

        public SaveTask(Context context, String from, String desDirName, String msgOnSuccess) {
            this.context = context;
            this.from = from;
            this.desDirName = desDirName;
            this.msgOnSuccess = msgOnSuccess;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Saving..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            isSuccess = Utils.saveFile(context, from, desDirName);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (isSuccess) {
                Toast.makeText(context, msgOnSuccess, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Failed to save", Toast.LENGTH_SHORT).show();
            }
            FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        }
    }

    public static class TrimVideo {
        String filePath;
        Context context;
        boolean isSuccess = false;
        ProgressDialog progressDialog;

        public TrimVideo(Context context, String path) {

        }
    }


    /**
     * Sends the file plus a text line naming the app and giving its store listing for this
     * package, through a system chooser. Any exception, including a file outside the provider's
     * paths, is printed and swallowed, so the caller gets no signal.
     */
    public static void shareImage(Context context, File fileWithinMyDir, String type) {
        try {
            Intent intent1 = new Intent(Intent.ACTION_SEND);
            // setFlags replaces all flags, so it has to come before the addFlags call that adds
            // the read grant. NEW_TASK also lets a non-Activity context start the chooser.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String str = "Download " + context.getString(R.string.app_name) + "\n";
            String sAux = str + ("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n");
            intent1.putExtra(Intent.EXTRA_TEXT, sAux);

            Uri uri =
                    FileProvider.getUriForFile(context, context.getPackageName() +".fileprovider", fileWithinMyDir);
            intent1.putExtra(Intent.EXTRA_STREAM, uri);

            intent1.setType(type);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent1, "Share image via"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * The URL becomes strings[0] in ShareTask.doInBackground.
     */
    public static void shareImagenew(String url, ComponentName componentName, Context context) {

        new ShareTask(context, componentName).execute(url);

    }

    /**
     * Shows a dialog, downloads on a worker thread, then on the UI thread copies the file and
     * launches the target component.
     */
    static class ShareTask extends AsyncTask<String, Void, File> {

        public Context context;
        ProgressDialog progressDialog;
        ComponentName componentName;

        public ShareTask(Context context, ComponentName componentName) {
            this.context = context;
            this.componentName = componentName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Saving..");
            progressDialog.show();
        }

        @Override
        protected File doInBackground(String... strings) {


            String url = strings[0];
            try {
                // The blocking get() is allowed only because this runs on a worker thread.
                // SIZE_ORIGINAL requests the source without resizing, and any failure yields null.
                File file = Glide.with(context).downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                return file;


            } catch (Exception e) {
                return null;
            }


        }

        @Override
        protected void onPostExecute(File file) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On a failed download or copy the dialog is closed and nothing is shared.
            if (file == null) {
                return;
            }
            // The name is fixed, so every share overwrites the previous copy.
            File shareFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + ".mp4");
            if (!Utils.copyFile(file, shareFile)) {
                return;
            }
            share(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", shareFile), context);

        }


        /**
         * setComponent sends the intent straight to the given app with no chooser. A missing
         * target raises an exception that is printed and swallowed.
         */
        private void share(Uri shareUri, Context context) {

            try {

                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setType("video/*");
                intent1.putExtra(Intent.EXTRA_SUBJECT, "Shared image");
                String str = "Download " + context.getString(R.string.app_name) + "\n";
                String sAux = str + ("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n");
                intent1.putExtra(Intent.EXTRA_TEXT, sAux);

                intent1.putExtra(Intent.EXTRA_STREAM, shareUri);

                intent1.setComponent(componentName);

                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Creates missing parent directories and the destination, then overwrites it with the full
     * contents of the source. The finally block closes whichever channels opened, even when the
     * transfer fails. All exceptions, including a null parent, are printed and swallowed, and the
     * copy then answers false.
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        try {
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            FileChannel source = null;
            FileChannel destination = null;
            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                destination.transferFrom(source, 0, source.size());
            } finally {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
