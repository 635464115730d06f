/*
 * The sign-in screen. The sign-in provider is not part of this app, so the account comes from a
 * plain form: the e-mail is the account id (sent as typed) and the names prefill the sign-up form.
 * CheckLoginDetail gets every extra it reads and then finds the account on the server or signs
 * it up.
 */
package com.fennefen.shortvideo.Thrill_Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fennefen.shortvideo.R;

public class Login extends AppCompatActivity {
    EditText email_edit, firstname_edit, lastname_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email_edit = findViewById(R.id.email_edit);
        firstname_edit = findViewById(R.id.firstname_edit);
        lastname_edit = findViewById(R.id.lastname_edit);

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = email_edit.getText().toString().trim();
                if (email.indexOf('@') < 1) {
                    Toast.makeText(Login.this, "Enter your e-mail", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The part before @ is the suggested user id; picture must be non-empty, because
                // CheckLoginDetail loads it with Picasso and compares it on save.
                Intent intent = new Intent(Login.this, CheckLoginDetail.class);
                intent.putExtra("mainid", email);
                intent.putExtra("user_id", email.substring(0, email.indexOf('@')));
                intent.putExtra("f_name", firstname_edit.getText().toString().trim());
                intent.putExtra("l_name", lastname_edit.getText().toString().trim());
                intent.putExtra("singnup_type", "email");
                intent.putExtra("picture", "android.resource://" + getPackageName() + "/drawable/profile_image_placeholder");
                startActivity(intent);
                finish();
            }
        });
    }
}
