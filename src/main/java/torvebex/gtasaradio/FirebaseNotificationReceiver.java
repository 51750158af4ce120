/*
 * Turns each incoming push message into a system notification that shows the message body, opens
 * Control when tapped and then clears itself. The fixed id 0 passed to notify makes each new
 * message replace the one shown before.
 */
package torvebex.gtasaradio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotificationReceiver extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //creating Intent
        Intent intent = new Intent(this, Control.class);
        // If Control is already in the task, the activities above it are finished and it is
        // brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        //creating notification
        Notification.Builder notification = new Notification.Builder(this);
        notification.setContentTitle("GTA:SA Radio");
        notification.setContentText(remoteMessage.getNotification().getBody());
        notification.setAutoCancel(true);
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setContentIntent(pIntent);
        //initializing notification manager
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        //delivering notification to user
        notificationManager.notify(0,notification.build());
    }
}
