/*
 * Records a video with the device's camera app, then shows a description field and posts the
 * video (base64, with a JPEG thumbnail when one can be read) for the signed-in user. A 200 reply
 * closes the screen; a failure shows a toast and keeps the form. Cancelling the camera closes it.
 */
package com.fennefen.shortvideo.Video_Recording;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.VariablesThrill;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Video_Recoder_A extends AppCompatActivity {
    EditText description_edit;
    ImageView thumb_image;
    ProgressBar p_bar;
    View post_btn;
    /**
     * Both strings are filled in onActivityResult and read when posting; thumb_base64 stays null
     * when no frame was read, and that decides whether picbase64 goes in the request.
     */
    String video_base64, thumb_base64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recoder);
        description_edit = findViewById(R.id.description_edit);
        thumb_image = findViewById(R.id.thumb_image);
        p_bar = findViewById(R.id.p_bar);
        post_btn = findViewById(R.id.post_btn);
        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call_Api_For_Upload_Video();
            }
        });

        // The camera opens only on a fresh start, so a screen recreated from saved state does not
        // open it again; request code 1 is the one onActivityResult accepts.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) return;
        // Without a content URI there is nothing to post, so a cancelled or empty capture closes
        // the screen.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole clip is read into memory in 8 KB chunks; a 20,000-byte file reads as 8192,
            // 8192 and 3616 bytes before read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // Base64.DEFAULT wraps the text with line breaks.
            video_base64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            // A clip that cannot be read closes the screen after the toast.
            Toast.makeText(this, "Could not read the video", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The thumbnail is the first frame when the device can give one; otherwise none is sent.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, uri);
            Bitmap frame = retriever.getFrameAtTime();
            retriever.release();
            if (frame != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the thumbnail small before it is encoded.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                thumb_base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                thumb_image.setImageBitmap(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body: fb_id from the saved u_id ("0" when none is saved), the
     * description, and the video wrapped as {"file_data": ...}.
     */
    public void Call_Api_For_Upload_Video() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("fb_id", VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "0"));
            parameters.put("description", description_edit.getText().toString());
            parameters.put("videobase64", new JSONObject().put("file_data", video_base64));
            if (thumb_base64 != null) {
                parameters.put("picbase64", new JSONObject().put("file_data", thumb_base64));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The button stays disabled while the request is in flight, so it cannot post twice; it
        // comes back only on a refusal or an error, since success closes the screen.
        post_btn.setEnabled(false);
        p_bar.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.uploadVideo, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        p_bar.setVisibility(View.GONE);
                        // optString turns a numeric 200 into "200" as well, and gives "" when code
                        // is missing, so a missing code counts as a refusal.
                        if (response.optString("code").equals("200")) {
                            Toast.makeText(Video_Recoder_A.this, "Video uploaded", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            post_btn.setEnabled(true);
                            Toast.makeText(Video_Recoder_A.this, "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                p_bar.setVisibility(View.GONE);
                post_btn.setEnabled(true);
                Toast.makeText(Video_Recoder_A.this, "Something wrong with Api", Toast.LENGTH_SHORT).show();
            }
        });
        // Each attempt may take 120,000 ms, because the body carries the whole video; retries and
        // backoff use Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }
}
