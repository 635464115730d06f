/*
 * Shows the thanks layout, then after a 2000 ms delay on the main thread calls finishAffinity.
 * That closes this activity and every activity below it in the same task, which ends the app's
 * visible screens.
 */
package com.fennefen.shortvideo.CodeByMe.Activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennefen.shortvideo.R;

public class ThanksExit extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thanks);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finishAffinity();

            }
        }, 2000);

    }
}
