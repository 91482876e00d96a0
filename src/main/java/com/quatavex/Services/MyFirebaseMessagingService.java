/*
 * Receives Firebase Cloud Messaging traffic for the app: new registration tokens are saved, and
 * incoming messages are split by payload. A non-empty data map enqueues a one-time MyWorker job
 * through WorkManager. A notification payload is shown as a system notification that opens
 * QuataVexActivity and carries the data value "moredata" as the extra "notification_condition".
 * onMessageReceived always calls sendNotification after the data check, and sendNotification
 * returns early itself, so a data-only message schedules work but shows nothing.
 */
package com.quatavex.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quatavex.QuataVexActivity;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message can carry both a data map and a notification payload; when it does, both
        // branches run and the work is scheduled before the notification is built.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Data payloads are handed off to WorkManager.
            scheduleJob();
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Called for every message; messages without a notification payload are dropped inside
        // sendNotification.
        sendNotification(remoteMessage);
    }

    /**
     * Called when a new FCM registration token is issued for this app instance.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // The key "token" is the same string as AppENUM.KeyName.TOKEN and
        // AppENUM.ValuesForSAVE.TOKEN, so code reading with either constant finds this value.
        AppStorePreferences.putString(this, "token", token);
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        // Each data message enqueues a new request with no constraints and no input data, so
        // MyWorker receives nothing from the message itself.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Intent intent = new Intent(this, QuataVexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Map.get returns null when "moredata" is absent, so the activity can receive a null
        // extra.
        intent.putExtra("notification_condition",remoteMessage.getData().get("moredata"));
        // Every notification uses request code 0; FLAG_UPDATE_CURRENT makes a still-pending intent
        // take the newest message's extras, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The same id is given to the builder and to the channel created below; on Android O and
        // later a notification is posted only to an existing channel, so the two must stay equal.
        String channelId = "BusyBees_channel";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "BusyBees_channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists keeps the existing channel, so repeating
            // this for every message does not reset user settings.
            notificationManager.createNotificationChannel(channel);
        }

        // Notification id 0 is fixed, so each new message replaces the one already shown instead
        // of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
