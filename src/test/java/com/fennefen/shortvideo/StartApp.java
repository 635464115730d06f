package com.fennefen.shortvideo;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app as Android does, through the manifest's launcher
 * activity (with the Application class), against the server stand-in on loopback; saves a
 * screenshot of the screen it reaches and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHost {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<?> activity = Class.forName(launcher.activityInfo.name);
        Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class),
                main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup();
        waitFor(() -> true);
        System.out.println("screenshot: " + screenshot("start").getAbsolutePath());
        for (String text : visibleTexts()) System.out.println("text: " + text);
    }
}
