/*
 * Builds and shows the app's modal dialogs: an exit prompt, a no-internet prompt, a
 * bottom-anchored video report form, an update prompt, a share sheet and a video approval notice.
 * Each show method inflates a layout into a new Dialog, stretches its window to full width with
 * wrapped height, wires buttons to dismiss or navigate, then shows it. The report flow chains the
 * most steps. SendReport binds the form views into instance fields through inti_view, and the send
 * button validates the text before calling insert_report_in_Db. That method POSTs JSON with Volley
 * and, on success, swaps the form panel for a confirmation panel. Instance fields keep each dialog
 * and its views so listeners can reach them later, while the update dialog and the selected report
 * position are static.
 */
package com.fennefen.shortvideo.CodeByMe.Java;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;
import com.fennefen.shortvideo.Thrill.VariablesThrill;
import com.fennefen.shortvideo.Thrill_Home.Home_Get_Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds dialogs and report-form views as fields so that anonymous click listeners and the network
 * callback can reach them after the show method returns. Showing a second dialog of the same kind
 * from one instance overwrites the earlier reference.
 */
public class Thrill_All_Diologe {
    /**
     * One field per dialog kind. Each is replaced on every call to its show method, so dismiss
     * listeners always target the most recent dialog of that kind.
     */
    Dialog dialog, sharediologe, videorejectapproved, dialog2;
    TextView termandcon;
    EditText discu, contact;
    /**
     * Static because Update_Avilable is static and its listeners dismiss the dialog through this
     * field.
     */
    public static Dialog dialog4;

    /**
     * Set by the send-button listener just before insert_report_in_Db reads them into the request
     * body.
     */
    String report_catogoty, message, contactdetails;
    String[] items = null;
    /**
     * Static, so the last spinner position picked in any instance is the one insert_report_in_Db
     * uses to index items.
     */
    public static int pos;

    /**
     * firstshow holds the form and successfull holds the confirmation; inti_view starts them
     * visible and invisible, and a successful send swaps them.
     */
    RelativeLayout firstshow, crosskro, successfull;
    Button buttonsendreport, okBUTTON;
    Spinner spinner;
    Dialog nointernet_dialog;

    public Thrill_All_Diologe() {
    }

    /**
     * Shows the exit prompt; only the No button is wired here, and it just dismisses the dialog.
     */
    public void showExitPopup(final Activity context) {
        dialog = new Dialog(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the current window attributes so that only width and height change when they are
        // written back.
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        Button btn_no = (Button) dialog
                .findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers Reload, which dismisses the dialog and starts Splash_A on top of context, or Exit,
     * which calls finishAffinity to finish this activity and those below it in the task that share
     * its affinity.
     */
    public void No_InternetConnection(Activity context) {
        nointernet_dialog = new Dialog(context);
        nointernet_dialog = new Dialog(context);
        nointernet_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nointernet_dialog.setContentView(R.layout.diologe_no_internet);
        nointernet_dialog.setCancelable(true);
        nointernet_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = nointernet_dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Button reloadacticity = (Button) nointernet_dialog.findViewById(R.id.reload);
        Button exitacticity = (Button) nointernet_dialog.findViewById(R.id.exit);
        reloadacticity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nointernet_dialog.dismiss();
                Intent i = new Intent(context, Splash_A.class);
                context.startActivity(i);
            }
        });
        exitacticity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finishAffinity();
            }
        });
        nointernet_dialog.show();
    }

    /**
     * Builds the report form for item. inti_view must run right after setContentView because the
     * listeners below use the fields it fills, which would otherwise be null or still point at
     * views of an earlier dialog.
     */
    public void SendReport(final Activity context, final Home_Get_Set item) {
        dialog2 = new Dialog(context, R.style.diologe);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.report_video_by_user);
        inti_view(dialog2);
        dialog2.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Gravity is set before copyFrom so the copied attributes carry BOTTOM into setAttributes,
        // which keeps the form at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(context, R.array.report_cat,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // This adapter replaces the resource-backed one set just above, so the spinner lists these
        // strings and a spinner position indexes straight into items.
        items = new String[]{"Obscene", "Nudity ", "sexual content", "Harassment ", "Harassment ", " Harmful and dangerous content", "Hate groups", "Violent extremist organizations", "Homicide", "Human trafficking", "Organ trafficking", "Arms trafficking", "Drug trafficking", "Kidnapping", "Extortion", "Blackmailing", "Money laundering", "Fraud", "Cybercrime", "Other"};
        ArrayAdapter adp = new ArrayAdapter(context, android.R.layout.simple_spinner_item, items);
        spinner.setAdapter(adp);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("item", (String) parent.getItemAtPosition(position));
                // Keeps both the category text and its position; insert_report_in_Db reads the
                // category back through items[pos].
                report_catogoty = items[position];
                pos = position;
                spinner.setSelection(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        buttonsendreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText().toString() yields an empty string rather than null for an empty field,
                // so the emptiness checks are what decide this branch.
                message = discu.getText().toString();
                contactdetails = contact.getText().toString();
                if (message == null || message.isEmpty() || contactdetails == null || contactdetails.isEmpty()) {
                    Toast.makeText(context, "fill all the information first", Toast.LENGTH_LONG).show();
                } else if (message.length() > 19) {
                    insert_report_in_Db(context, item);
                } else {
                    Toast.makeText(context, "explain your reason atleast in 20 characters", Toast.LENGTH_LONG).show();
                }

            }
        });
        // okBUTTON sits on the confirmation panel and closes the whole dialog.
        okBUTTON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        crosskro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        termandcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(context);
            }
        });
        dialog2.show();
    }

    /**
     * Looks up every form view in dialog and resets the panels so each new dialog opens on the
     * form rather than the confirmation. It must follow setContentView, or the lookups find
     * nothing.
     */
    public void inti_view(Dialog dialog) {
        spinner = dialog.findViewById(R.id.cato);
        contact = dialog.findViewById(R.id.contectdetails);
        discu = dialog.findViewById(R.id.dis);
        buttonsendreport = dialog.findViewById(R.id.button_send_report);
        termandcon = dialog.findViewById(R.id.termandcon);
        crosskro = dialog.findViewById(R.id.cross);
        successfull = dialog.findViewById(R.id.successfull);
        successfull.setVisibility(View.INVISIBLE);
        firstshow = dialog.findViewById(R.id.firstshow);
        firstshow.setVisibility(View.VISIBLE);
        okBUTTON = dialog.findViewById(R.id.okBUTTON);
    }


    //-----------------------------insert_report in db
    private void insert_report_in_Db(final Context context, Home_Get_Set get_set) {
        JSONObject sendDataJObj = new JSONObject();
        try {
            // The video URL is passed through Thrill_Utility.Check_need_dep with the context, and
            // its result goes out as videourl.
            String url = Thrill_Utility.Check_need_dep(get_set.video_url, context);
            sendDataJObj.put("username", get_set.first_name + get_set.sound_name);
            sendDataJObj.put("contactdetails", contactdetails);
            sendDataJObj.put("description", message);
            sendDataJObj.put("category", items[pos]);
            sendDataJObj.put("fb_id", get_set.fb_id);
            sendDataJObj.put("videourl", url);
            sendDataJObj.put("videoid", get_set.video_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp-home", sendDataJObj.toString());
        Log.d("resp-home", VariablesThrill.report);
        try {
            // A new queue is made for each report and stopped in both callbacks, so its dispatcher
            // threads end once this one request finishes.
            RequestQueue queue = Volley.newRequestQueue(context);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.POST, VariablesThrill.sendreport,
                    sendDataJObj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jObj) {
                    queue.stop();
                    Toast.makeText(context, "Report Submited Succesfully", Toast.LENGTH_SHORT).show();
                    // The Handler is created on the thread delivering the response, which is the
                    // main thread by Volley's default. The panel swap therefore runs there half a
                    // second after the success toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstshow.setVisibility(View.INVISIBLE);
                            successfull.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    Toast.makeText(context, "Report not sent ! try again", Toast.LENGTH_SHORT).show();
                }
            });
            // Sets a 120000 ms initial timeout with one retry and a backoff multiplier of 1.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    120000, 1, 1f));
            queue.getCache().clear();
            queue.add(jsonObjReq);
        } catch (Exception exc) {

        }
    }

    /**
     * Opens the privacy link from string resources in a viewer app when the network is available;
     * otherwise only a toast appears. A failure to start the viewer is caught without any
     * feedback.
     */
    public void openLink(Context context) {
        if (Thrill_Utility.isNetworkAvailable(context)) {
            try {
                String link = context.getString(R.string.privacy);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(intent);
            } catch (Exception exc) {
            }
        } else {
            Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it can be called without an instance. Any exception while building the dialog is
     * caught, and the prompt may then not appear.
     */
    public static void Update_Avilable(final Activity context) {
        try {
            dialog4 = new Dialog(context);
            dialog4 = new Dialog(context);
            dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog4.setContentView(R.layout.updateavailable);
            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog4.getWindow();
            lp.copyFrom(window.getAttributes());
            // This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            ImageView iv_close = (ImageView) dialog4
                    .findViewById(R.id.iv_close);
            Button btn_yes = (Button) dialog4
                    .findViewById(R.id.btn_yes);
            Button btn_no = (Button) dialog4
                    .findViewById(R.id.btn_no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After Thrill_Utility.launchMarket is called, version_code is read with 28 as
                    // the default and written back. After a first tap with no stored value, the
                    // preference therefore holds 28.
                    Thrill_Utility.launchMarket(context);
                    android.content.SharedPreferences settings = Thrill_Utility
                            .getRms(context);
                    int vCode = settings.getInt("version_code", 28);
                    settings.edit().putInt("version_code", vCode).apply();
                    dialog4.dismiss();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog4.dismiss();
                }
            });
            dialog4.show();
        } catch (Exception exc) {
        }
    }

    /**
     * Share sheet with only the close icon wired, and tapping it dismisses the dialog.
     */
    public void ShareVideoDiologe(Activity context) {
        sharediologe = new Dialog(context);
        sharediologe = new Dialog(context);
        sharediologe.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharediologe.setContentView(R.layout.sharenewdiologe);
        sharediologe.setCancelable(true);

        sharediologe.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = sharediologe.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ImageView iv_close = (ImageView) sharediologe.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharediologe.dismiss();
            }
        });
        sharediologe.show();
    }

    /**
     * A status of "1", in any letter case, shows the rejected title. Every other value, such as
     * "0" or "2", shows the approved title, and a null status throws NullPointerException at
     * equalsIgnoreCase. Both branches set the same body text.
     */
    public void video_reject_approved(Activity context, String status) {
        videorejectapproved = new Dialog(context);
        videorejectapproved.requestWindowFeature(Window.FEATURE_NO_TITLE);
        videorejectapproved.setContentView(R.layout.video_reject_diologe);
        videorejectapproved.setCancelable(true);
        videorejectapproved.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = videorejectapproved.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ImageView iv_close = (ImageView) videorejectapproved.findViewById(R.id.iv_close);
        TextView texttile = (TextView) videorejectapproved.findViewById(R.id.tv_dia_title);
        TextView textviewshow = (TextView) videorejectapproved.findViewById(R.id.texttoshow);

        if (status.equalsIgnoreCase("1")) {
            texttile.setText("Your Uploaded Video Rejected");
            textviewshow.setText("For more information check support section which is under Notification Tab");
        } else {
            texttile.setText("Your Uploaded Video Approved");
            textviewshow.setText("For more information check support section which is under Notification Tab");
        }
        videorejectapproved.show();
    }
}
