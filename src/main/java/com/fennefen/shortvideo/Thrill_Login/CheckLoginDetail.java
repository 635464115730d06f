/*
 * Finishes a social sign-in by first asking the server whether the account given in the intent
 * extras already has a profile. If the reply carries a first name, the session is stored in shared
 * preferences and FirstScreenActivity opens. Otherwise a form prefilled from the extras is shown,
 * and the user can add a photo from the camera or the gallery and then save. Saving validates the
 * form, encodes the photo and posts a JSON sign-up request with Volley. A 200 reply stores the
 * session, while a 202 reply marks the user id red and lists suggested ids that fill the field
 * when tapped. The field imageFilePath links the photo callbacks to the save step.
 */
package com.fennefen.shortvideo.Thrill_Login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.fennefen.shortvideo.CodeByMe.Java.BitmapCompres;
import com.fennefen.shortvideo.CodeByMe.Java.FileUtil;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Thrill.API_CallBack;
import com.fennefen.shortvideo.Thrill.ThrillFunctions;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Start_Menu.FirstScreenActivity;
import com.fennefen.shortvideo.Thrill_Start_Menu.ShowVideo_F;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginDetail extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences sharedPreferences;
    Context context;
    /**
     * Wraps the sign-up form; it stays hidden while the server lookup runs and is shown only by
     * data_not_on_server.
     */
    FrameLayout checklogindetails;
    ImageView profile_image;
    EditText firstname_edit, lastname_edit, user_bio_edit, UserId_edit;
    RadioButton male_btn, female_btn;
    /**
     * main_id, User_Name, firstname, lastname, singnup_type and picture start from the intent
     * extras, and Check_Validation later overwrites firstname, lastname, User_Name and gender with
     * the form values. createImageFile or the gallery result sets imageFilePath. thumb_base_64
     * holds either the encoded new photo or the picture string unchanged.
     */
    String User_Name, main_id, firstname, lastname, Bio, gender, picture, singnup_type, imageFilePath, thumb_base_64;
    /** The photo chosen before the camera started, taken back when the camera is cancelled. */
    String previousImageFilePath;
    /** The EXIF rotation of the photo at imageFilePath, applied to its preview and its upload. */
    Matrix matrix = new Matrix();
    TextView show_userid_notavlable;
    RecyclerView recylerview_usersggestion;
    RecyclerView.LayoutManager layoutManager;
    UserSuggestioAdapter userSuggestioAdapter;
    ArrayList<UserSuggestion_Get_Set> usersuggestion_datalist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_login_detail);
        context = this;

        // With no extras, every field stays null, so the main_id check below takes the error
        // branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            main_id = bundle.getString("mainid");
            User_Name = bundle.getString("user_id");
            firstname = bundle.getString("f_name");
            lastname = bundle.getString("l_name");
            singnup_type = bundle.getString("singnup_type");
            picture = bundle.getString("picture");
        }

        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.upload_pic_btn).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);


        checklogindetails = findViewById(R.id.checklogindetails);
        checklogindetails.setVisibility(View.GONE);
        profile_image = findViewById(R.id.profile_image);
        firstname_edit = findViewById(R.id.firstname_edit);
        lastname_edit = findViewById(R.id.lastname_edit);
        user_bio_edit = findViewById(R.id.user_bio_edit);
        UserId_edit = findViewById(R.id.UserId_edit);
        male_btn = findViewById(R.id.male_btn);
        female_btn = findViewById(R.id.female_btn);
        recylerview_usersggestion = findViewById(R.id.recylerview_usersggestion);
        show_userid_notavlable = findViewById(R.id.show_userid_notavlable);
        show_userid_notavlable.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recylerview_usersggestion.setHasFixedSize(false);
        // With HORIZONTAL orientation the span count of 3 sets the number of rows, so suggestions
        // fill three rows and scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
        recylerview_usersggestion.setLayoutManager(gridLayoutManager);
        recylerview_usersggestion.setVisibility(View.GONE);

        // The lookup needs main_id. Without it the user is logged out, which starts
        // FirstScreenActivity, and this screen closes.
        if (main_id != null && !main_id.isEmpty()) {
            Call_Api_For_User_Details();
        } else {
            show_what_to_fill("Something went wrong please try again later");
            Logout();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:

                // Clears the red error state that a previous 202 reply left on the user id field
                // before the next attempt.
                show_userid_notavlable.setVisibility(View.GONE);
                UserId_edit.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
                UserId_edit.setTextColor(context.getResources().getColor(R.color.black));

                // A newly chosen photo is compressed, scaled to 40%, turned upright and encoded. For
                // example, a 1001x800 bitmap becomes (int) 400.4 by 320, which is 400x320, before JPEG
                // encoding.
                if (imageFilePath != null && !imageFilePath.isEmpty()) {
                    Bitmap bitmap = BitmapCompres.getInstant().getCompressedBitmap(imageFilePath);
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.40), (int) (bitmap.getHeight() * 0.40), true);
                    thumb_base_64 = Bitmap_to_base64(Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true));
                } else {
                    // With no new photo the picture string passes through unchanged.
                    // Singup_server_hit detects this by comparing it with profilepic and sends it
                    // as plain text.
                    thumb_base_64 = picture;
                }

                // Check_Validation reads the form into firstname, lastname, User_Name and gender
                // first, so this request sends the edited values rather than the extras.
                if (Check_Validation()) {
                    Singup_server_hit(main_id, User_Name, firstname, lastname, picture, singnup_type, gender, thumb_base_64);
                }

                break;

            case R.id.logout:
                Logout();
                finish();
                break;

            case R.id.upload_pic_btn:
                selectImage();
                break;


        }
    }

    /**
     * The camera option uses request code 1 and the gallery option uses request code 2, and
     * onActivityResult branches on those numbers. If permissions are missing, check_permissions
     * only asks for them, so the tap opens nothing.
     */
    private void selectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so any change to the options array must
                // also change these comparisons.
                if (options[item].equals("Take Photo")) {
                    if (check_permissions()) {
                        openCameraIntent();
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    if (check_permissions()) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true only when ShowVideo_F.hasPermissions reports all three permissions granted.
     * Otherwise it requests them with code 2 and returns false. Permission results arrive through
     * a different callback from activity results, so they do not reach the request-code-2 branch
     * of onActivityResult.
     */
    public boolean check_permissions() {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        if (!ShowVideo_F.hasPermissions(context, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, 2);
            return false;
        }

        return true;
    }

    /**
     * Encodes at JPEG quality 90. Base64.DEFAULT inserts line breaks into the output, and the
     * string is sent as is.
     */
    public String Bitmap_to_base64(Bitmap mBitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE or when the temp file cannot be
     * created. The camera writes the full image into the FileProvider URI, whose authority comes
     * from VariablesThrill.file_provider_path, and onActivityResult later reads it through
     * imageFilePath.
     */
    private void openCameraIntent() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(context.getApplicationContext(), VariablesThrill.file_provider_path, photoFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(openCameraIntent, 1);
            }
        }
    }

    /**
     * Sets imageFilePath before the camera starts, because the capture intent returns no path. The
     * name is IMG_, a timestamp and an underscore, followed by a random suffix that createTempFile
     * adds, in the app's external pictures directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        previousImageFilePath = imageFilePath;
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Resolves a content URI through the MediaStore DATA column. It returns the text "Not found"
     * instead of null when there is no cursor or no row.
     */
    public String getPath(Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath == null ? "Not found" : filePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: the image is already in the file named by imageFilePath, set in
        // createImageFile; a cancelled camera leaves that file empty, so the photo chosen before
        // stays.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) { imageFilePath = previousImageFilePath; return; }
            matrix = new Matrix();
            try {
                ExifInterface ei = new ExifInterface(imageFilePath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(new File(imageFilePath));
            try {
                getContentResolver().openInputStream(uri).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Saves the camera file path under "imagepathforprofilepic" in the
            // Thrill_Utility.getRms preferences.
            Thrill_Utility.getRms(this).edit().putString("imagepathforprofilepic", imageFilePath).apply();

            // Shows a compressed preview. If decoding returns null, the previous image stays in
            // place.
            if (imageFilePath != null && !imageFilePath.isEmpty()) {
                Bitmap bitmap = BitmapCompres.getInstant().getCompressedBitmap(imageFilePath);
                if (bitmap != null) {
                    profile_image.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                }
            }
        } else if (requestCode == 2) {
            try {
                // Converts the gallery content URI to a file path. Any exception, including a null
                // data intent, is caught here and leaves imageFilePath at its previous value,
                // which is either null or an earlier photo path.
                imageFilePath = FileUtil.getPath(context.getApplicationContext(), data.getData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            matrix = new Matrix();
            // The orientation is read only on API 24 and above, and only once a path is known.
            if (Build.VERSION.SDK_INT >= 24 && imageFilePath != null) {
                try {
                    ExifInterface ei = new ExifInterface(imageFilePath);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Shows a compressed preview of the gallery image when a path is available.
            if (imageFilePath != null && !imageFilePath.isEmpty()) {
                Bitmap bitmap = BitmapCompres.getInstant().getCompressedBitmap(imageFilePath);
                if (bitmap != null) {
                    profile_image.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                }
            }
        }
    }

    /**
     * Runs the checks in a fixed order: length limits first, then gender, then emptiness. The
     * first failure shows a toast and returns false. First and last names allow at most 12
     * characters and the user id at most 20. Text equal to "null" in any case, such as "NULL", is
     * rejected like an empty value.
     */
    public boolean Check_Validation() {

        firstname = firstname_edit.getText().toString();
        if (firstname.length() > 12) {
            show_what_to_fill("firstname should be less then 12 character");
            return false;
        }

        lastname = lastname_edit.getText().toString();
        if (lastname.length() > 12) {
            show_what_to_fill("lastname should be less then 12 character");
            return false;
        }

        User_Name = UserId_edit.getText().toString();
        if (User_Name.length() > 20) {
            show_what_to_fill("userId should be less then 20 character");
            return false;
        }

        // Gender is sent with exactly this casing: "Male" or "female".
        if (male_btn.isChecked()) {
            gender = "Male";
        } else if (female_btn.isChecked()) {
            gender = "female";
        }

        if (TextUtils.isEmpty(firstname) || firstname.equalsIgnoreCase("null")) {
            show_what_to_fill("Check Your First Name");
            return false;
        } else if (TextUtils.isEmpty(lastname) || lastname.equalsIgnoreCase("null")) {
            show_what_to_fill("Check Your Last Name");
            return false;
        } else if (TextUtils.isEmpty(User_Name) || User_Name.equalsIgnoreCase("null")) {
            show_what_to_fill("Check Your User Id");
            return false;
        } else if (!male_btn.isChecked() && !female_btn.isChecked()) {
            show_what_to_fill("select Your Gender");
            return false;
        }

        return true;
    }

    public void show_what_to_fill(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    public void Call_Api_For_User_Details() {
        // Only success is handled. On failure the form stays hidden and nothing appears on screen.
        ThrillFunctions.Call_Api_For_Get_User_data(this, main_id, new API_CallBack() {
            @Override
            public void OnSuccess(String response) {
                Parse_user_data(response);
            }

            @Override
            public void ArrayData(ArrayList responce) {

            }

            @Override
            public void OnFail(String response) {

            }
        });
    }

    /**
     * Expects {"msg":[{...}]}. A non-empty first_name in the first element means the account
     * already exists, so the server's profile is stored and the form is skipped. The u_name value
     * comes from the extras, not from the reply.
     */
    public void Parse_user_data(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("msg");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject jobj = jsonArray.getJSONObject(0);

                if (jobj.optString("first_name") != null && !jobj.optString("first_name").isEmpty()) {
                    checklogindetails.setVisibility(View.GONE);

                    sharedPreferences = getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString(VariablesThrill.u_id, main_id);
                    editor1.putString(VariablesThrill.u_name, User_Name);
                    editor1.putString(VariablesThrill.f_name, jobj.optString("first_name"));
                    editor1.putString(VariablesThrill.l_name, jobj.optString("last_name"));
                    editor1.putString(VariablesThrill.gender, jobj.optString("gender"));
                    editor1.putString(VariablesThrill.u_pic, jobj.optString("profile_pic"));
                    editor1.putBoolean(VariablesThrill.islogin, true);
                    editor1.commit();

                    // Refreshes the shared reference and the cached user_id in VariablesThrill so
                    // other screens see the new login at once.
                    VariablesThrill.sharedPreferences = getSharedPreferences(VariablesThrill.pref_name, MODE_PRIVATE);
                    VariablesThrill.user_id = VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "");

                    Intent intent = new Intent(CheckLoginDetail.this, FirstScreenActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    data_not_on_server();
                }

            } else {
                data_not_on_server();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefills the form from the intent extras and loads the picture URL through Picasso, with a
     * placeholder shown until it arrives.
     */
    public void data_not_on_server() {
        checklogindetails.setVisibility(View.VISIBLE);
        firstname_edit.setText(firstname);
        lastname_edit.setText(lastname);
        UserId_edit.setText(User_Name);

        Picasso.with(context)
                .load(picture)
                .placeholder(R.drawable.profile_image_placeholder)
                .into(profile_image);
    }

    /*integrate singup api to upload detail on server*/
    private void Singup_server_hit(String main_id, String user_id, String fname, String lname, String profilepic, String singnup_type, String gender, String base64) {
        // Builds the sign-up body. The "" + value concatenation turns a null field into the text
        // "null". The country comes from the stored "usercountry" value and defaults to "US".
        JSONObject jsonObject = new JSONObject();

        String country_code = Thrill_Utility.getRms(getApplicationContext()).getString("usercountry", "US");

        try {
            jsonObject.put("username", "" + user_id);
            jsonObject.put("fb_id", main_id);
            jsonObject.put("first_name", "" + fname);
            jsonObject.put("last_name", "" + lname);
            jsonObject.put("gender", gender);
            jsonObject.put("version", VariablesThrill.app_version);
            jsonObject.put("signup_type", singnup_type);
            jsonObject.put("country", country_code);
            jsonObject.put("device", VariablesThrill.device);

            // Without a new photo, thumb_base_64 equals profilepic, and picbase64 is that plain
            // string. With a new photo, picbase64 becomes an object such as
            // {"file_data":"<base64>"}.
            if (thumb_base_64.equalsIgnoreCase(profilepic)) {
                jsonObject.put("picbase64", profilepic);
            } else {
                JSONObject obj = new JSONObject();
                obj.put("file_data", base64);
                jsonObject.put("picbase64", obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("resp", jsonObject.toString());
        // Each save builds a new request queue, stopped by its reply or error, and clears its cache
        // before adding the request. The timeout is 30000 ms, with Volley's default retry count and
        // backoff multiplier.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, VariablesThrill.SignUp,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();
                String responce = response.toString();
                Log.d("responce", responce);

                Parse_signup_data(responce);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows only a toast, and the form stays filled so the
                // user can save again.
                requestQueue.stop();
                Toast.makeText(CheckLoginDetail.this, "Something wrong with Api", Toast.LENGTH_SHORT).show();
                Log.d("respo", error.toString());
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);

    }

    public void Parse_signup_data(String json_string) {
        try {
            JSONObject jsonObject = new JSONObject(json_string);
            // The code is compared as a string, so both a numeric 200 and the text "200" match.
            String code = jsonObject.optString("code");
            if (code.equals("200")) {
                JSONArray msgarray = jsonObject.getJSONArray("msg");
                JSONObject jobj = msgarray.getJSONObject(0);

                sharedPreferences = getSharedPreferences(VariablesThrill.pref_name, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                // Stores the values the server echoes back. u_name is not written on this path.
                editor1.putString(VariablesThrill.u_id, jobj.optString("fb_id"));
                editor1.putString(VariablesThrill.f_name, jobj.optString("first_name"));
                editor1.putString(VariablesThrill.l_name, jobj.optString("last_name"));
                editor1.putString(VariablesThrill.gender, jobj.optString("gender"));
                editor1.putString(VariablesThrill.u_pic, jobj.optString("profile_pic"));
                editor1.putBoolean(VariablesThrill.islogin, true);
                editor1.commit();

                VariablesThrill.sharedPreferences = getSharedPreferences(VariablesThrill.pref_name, MODE_PRIVATE);
                VariablesThrill.user_id = VariablesThrill.sharedPreferences.getString(VariablesThrill.u_id, "");

                Intent intent = new Intent(CheckLoginDetail.this, FirstScreenActivity.class);
                startActivity(intent);
                finish();
            } else if (code.equals("202")) {
                // Code 202 means the user id is taken. The field turns red, and the suggestions
                // from the reply are listed.
                show_userid_notavlable.setVisibility(View.VISIBLE);
                UserId_edit.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.redcolor)));
                UserId_edit.setTextColor(context.getResources().getColor(R.color.redcolor));

                usersuggestion_datalist = new ArrayList<>();
                usersuggestion_datalist.clear();
                JSONArray msgarray = jsonObject.getJSONArray("msg");
                // The loop runs once per key in msg[0] and reads user_suggestion_1 through
                // user_suggestion_n. For example, three keys give three entries. If msg[0] has any
                // other key, the extra index reads an empty string.
                int lenth = msgarray.getJSONObject(0).length();
                for (int i = 0; i < lenth; i++) {
                    UserSuggestion_Get_Set userSuggestion_get_set = new UserSuggestion_Get_Set();
                    int j = i + 1;
                    JSONObject jobj3 = msgarray.getJSONObject(0);

                    userSuggestion_get_set.usersuggestion = jobj3.optString("user_suggestion_" + j);
                    usersuggestion_datalist.add(userSuggestion_get_set);
                }
                setAdapter(usersuggestion_datalist);

            } else {
                // Any other code shows the reply's msg value as a toast.
                Toast.makeText(CheckLoginDetail.this, "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes logged-out values to the preferences held in VariablesThrill.sharedPreferences: u_id
     * becomes "0", the name and picture become empty, and islogin becomes false. apply writes them
     * in the background. Callers finish this activity after it opens FirstScreenActivity.
     */
    public void Logout() {
        SharedPreferences.Editor editor = VariablesThrill.sharedPreferences.edit();
        editor.putString(VariablesThrill.u_id, "0");
        editor.putString(VariablesThrill.u_name, "");
        editor.putString(VariablesThrill.u_pic, "");
        editor.putBoolean(VariablesThrill.islogin, false);
        editor.apply();

        Intent intent = new Intent(CheckLoginDetail.this, FirstScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to FirstScreenActivity and closes this screen.
        Intent intent = new Intent(CheckLoginDetail.this, FirstScreenActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @SuppressLint("ResourceAsColor")
    public void setAdapter(ArrayList<UserSuggestion_Get_Set> datalist) {
        recylerview_usersggestion.setVisibility(View.VISIBLE);

        // Each 202 reply creates a new adapter that replaces the previous list. Tapping a
        // suggestion's radio button copies its text into the user id field, and the user must
        // press save again to retry.
        userSuggestioAdapter = new UserSuggestioAdapter(context, this, datalist, new UserSuggestioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, UserSuggestion_Get_Set userSuggestion_get_set, View view) {
                if (view.getId() == R.id.radiobutton) {
                    RadioButton radioButton = (RadioButton) view.findViewById(R.id.radiobutton);
                    UserId_edit.setText("" + radioButton.getText().toString());
                }
            }
        });

        recylerview_usersggestion.setAdapter(userSuggestioAdapter);
    }
}
