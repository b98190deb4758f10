/*
 * Builds and posts the reminder notification, and also checks whether a launch intent is pending.
 * showNotification wraps an intent for ActivitySplash in a back stack and registers a
 * high-importance channel on Android O and later. It then clears every notification of the app
 * before posting under the fixed id 1, so at most one of its reminders is visible at a time.
 */
package com.torreren.workout.yoga.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torreren.workout.yoga.ActivitySplash;
import com.torreren.workout.yoga.ActivityStart;
import com.wh.workout.yoga.R;

public class NotificationScheduler {

    public static void showNotification(Context context,int id, String time) {
        Intent notifyIntent = new Intent(context, ActivitySplash.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notifyIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across calls and
        // replaces its extras.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(1,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.addLine(context.getResources().getString(R.string.reminder_msg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the same channel id again on every call is allowed; the builder below must
            // use this same id for the notification to appear on Android O and later.
            NotificationChannel notificationChannel = new NotificationChannel("123channel", "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "123channel")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.daily_reminder) + " " + time)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher).setStyle(inboxStyle)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher_round)).setContentText(context.getResources().getString(R.string.reminder_msg));
        notificationManager.cancelAll();

        notificationManager.notify(1, builder.build());


    }


    public static boolean isNotificationVisible(Context ctx, int notificationId) {
        Intent notificationIntent = new Intent(ctx, ActivityStart.class);
        // FLAG_NO_CREATE only looks up an existing PendingIntent for ActivityStart with this
        // request code, and returns null instead of creating one.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, notificationIntent, PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent == null)
            return false;
        else
            return true;
    }
}
