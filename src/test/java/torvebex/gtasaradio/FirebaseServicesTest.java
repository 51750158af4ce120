/*
 * Tests that the app's Firebase services turn host messages into a notification and log token
 * refreshes without the token. hostStarts looks up, through the manifest, which service class
 * handles an action, builds it with Robolectric and starts it with an intent whose extras carry
 * the message body or token. The tests then inspect the shadow NotificationManager and ShadowLog.
 */
package torvebex.gtasaradio;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the service that the manifest registers for the action, as the Firebase host does. */
    private void hostStarts(String action, String extra, String value) throws Exception {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // A null value leaves the extra out, so getStringExtra later yields null, which is how a
        // refresh without a token is sent.
        if (value != null)
            intent.putExtra(extra, value);
        // resolveService returns null when no service in the package matches the action, so this
        // line fails if the manifest does not register one.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // startCommand calls onStartCommand, which passes the intent on to the app's
        // onMessageReceived or onTokenRefresh override.
        Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
    }

    /** Each message becomes notification 0, which opens Control; a second one replaces the first. */
    @Test
    public void messageBecomesNotification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        hostStarts("com.google.firebase.MESSAGING_EVENT", "body", "First");
        hostStarts("com.google.firebase.MESSAGING_EVENT", "body", "New stations");

        // Two messages were posted but only one entry remains, because both use id 0 and the
        // second replaces the first.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(0);
        assertNotNull(n);
        assertEquals("GTA:SA Radio", shadowOf(n).getContentTitle().toString());
        assertEquals("New stations", shadowOf(n).getContentText().toString());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Control.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** A refresh logs whether a token exists, never the token. */
    @Test
    public void tokenRefreshLogsPresenceOnly() throws Exception {
        hostStarts("com.google.firebase.INSTANCE_ID_EVENT", "token", "secret-token-42");
        // This refresh carries no token, so the service sees null.
        hostStarts("com.google.firebase.INSTANCE_ID_EVENT", "token", null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("REGISTRY_TOKEN_ID");
        assertEquals(2, logs.size());
        assertEquals("Token refreshed", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("No token available", logs.get(1).msg);
        // Scans every tag, not just REGISTRY_TOKEN_ID; String.valueOf keeps a null message from
        // throwing.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(String.valueOf(item.msg).contains("secret-token-42"));
    }
}
