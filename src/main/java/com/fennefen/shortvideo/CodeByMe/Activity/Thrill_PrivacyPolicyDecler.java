/*
 * Gates entry to Splash_A behind a one-time privacy consent dialog. A preference flag that
 * defaults to true decides at startup whether the dialog is shown or Splash_A opens at once. The
 * dialog loads the bundled policy HTML into a WebView. Confirming with the box ticked clears the
 * flag, closes the dialog and this activity and opens Splash_A, while cancelling closes the whole task.
 */
package com.fennefen.shortvideo.CodeByMe.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennefen.shortvideo.CodeByMe.ThrillServer.Thrill_Utility;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;

public class Thrill_PrivacyPolicyDecler extends AppCompatActivity {
    SharedPreferences sh;
    Dialog dialog;
    WebView webView;
    CheckBox checkBox;
    Button cancle, Conform;
    TextView aagree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_decler);

        sh = Thrill_Utility.getRms(this);
        // The key defaults to true, so a first launch, or any launch before consent is stored,
        // shows the dialog. Once it is false, later launches skip straight to Splash_A.
        if (sh.getBoolean("showprivaycclass", true)) {

            privacy_policyshow(Thrill_PrivacyPolicyDecler.this);
        } else {
            openAct();
        }
    }

    public void privacy_policyshow(Activity activity) {

        // custom dialog

        final Activity context = activity;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.privacy_show_diologe);
        dialog.setCancelable(true);
        // The view fields are looked up right after the dialog gets its layout. The code below
        // dereferences them, so moving this call later would cause null pointer failures.
        int_view(dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // The current window attributes are copied first so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        //show data

        webView.loadUrl("file:///android_asset/privacy_policy.html");
        aagree.setText("I Read " + context.getResources().getString(R.string.tagname) + " Privacy Policy");

        // Consent counts only when the box is ticked. apply() stores the flag asynchronously, and
        // Splash_A opens right away without waiting for the write.
        Conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    sh.edit().putBoolean("showprivaycclass", false).apply();
                    dialog.dismiss();
                    openAct();


                } else {

                    Toast.makeText(context, "please tick check box if you accept our term or service and privacy policy", Toast.LENGTH_LONG).show();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and the ones below it in the task, so
                // declining leaves the app.
                context.finishAffinity();

            }
        });
        dialog.show();


    }

    /**
     * The IDs must exist in privacy_show_diologe. Otherwise findViewById returns null for that
     * field.
     */
    public void int_view(Dialog dialog) {

        webView = dialog.findViewById(R.id.webview);
        checkBox = dialog.findViewById(R.id.checkBox);
        cancle = dialog.findViewById(R.id.cancle);

        Conform = dialog.findViewById(R.id.confrom);
        aagree = dialog.findViewById(R.id.agreetext);


    }

    /**
     * Starts Splash_A with a slide-in-from-right transition and finishes this activity, so Back
     * does not return to it.
     */
    public void openAct() {

        startActivity(new Intent(Thrill_PrivacyPolicyDecler.this, Splash_A.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();

    }
}
