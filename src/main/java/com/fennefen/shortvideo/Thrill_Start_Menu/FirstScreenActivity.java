/*
 * The main screen: shows ShowVideo_F in R.id.MainMenuFragment, handing on Splash_A's
 * "Notification_Url" extra as its "notiurl" argument. The feeds replace that container with
 * profiles, comments and tagged videos on this activity's back stack. Back pops those first, then
 * lets ShowVideo_F's current page take it, and otherwise leaves through ThanksExit.
 */
package com.fennefen.shortvideo.Thrill_Start_Menu;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennefen.shortvideo.CodeByMe.Activity.ThanksExit;
import com.fennefen.shortvideo.R;

public class FirstScreenActivity extends AppCompatActivity {
    /**
     * likehua: whether the last like tap in a feed liked its video. share: whether the pending
     * download-or-share action is a share (true) or a download (false).
     */
    public static boolean likehua, share;
    ShowVideo_F mainMenuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        mainMenuFragment = new ShowVideo_F();
        Bundle bundle = new Bundle();
        bundle.putString("notiurl", getIntent().getStringExtra("Notification_Url"));
        mainMenuFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.MainMenuFragment, mainMenuFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (!mainMenuFragment.onBackPressed()) {
            startActivity(new Intent(this, ThanksExit.class));
            finish();
        }
    }
}
