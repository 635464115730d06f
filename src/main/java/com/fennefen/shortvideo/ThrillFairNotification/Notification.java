/*
 * The service behind the push topic "mstatus" (Thrill subscribes to it and starts this service).
 * Each message shows a notification with the data's "title" and "message"; tapping it opens
 * Splash_A with the data's "Notification_Url", which Splash_A hands on to the main screen.
 */
package com.fennefen.shortvideo.ThrillFairNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennefen.shortvideo.R;
import com.fennefen.shortvideo.Splash_A;

import java.util.Map;

public class Notification extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Each message gets its own id, so earlier notifications keep their own url.
        int id = (int) System.currentTimeMillis();

        Intent intent = new Intent(this, Splash_A.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Notification_Url", data.get("Notification_Url"));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("mstatus", "Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mstatus")
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
