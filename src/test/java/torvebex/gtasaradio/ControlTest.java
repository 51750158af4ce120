package torvebex.gtasaradio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    private static final String[] STATIONS = {"Playback FM", "K-Rose", "K-DST", "Bounce FM", "SF-UR",
            "Radio Los Santos", "Radio X", "CSR 103.9", "K-Jah West", "Master Sounds 98.3", "WCTR", "Stop"};

    private MediaPlayer player;

    @Before
    public void registerStreams() {
        // The host knows each station's stream, as a device reaches it over the network.
        RadioUri uri = new RadioUri();
        for (String u : new String[]{uri.getURI_PLAYBACK(), uri.getURI_KROSE(), uri.getURI_KDST()})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(u), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
    }

    /** The README's start command: the launcher starts Control and the screen is printed. */
    @Test
    public void launcherStartsControl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        assertTrue(activity instanceof Control);
        System.out.println("Screen: " + activity.getTitle());
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        assertEquals(STATIONS.length, group.getChildCount());
        for (int i = 0; i < STATIONS.length; i++) {
            String label = ((RadioButton) group.getChildAt(i)).getText().toString();
            System.out.println("  ( ) " + label);
            assertEquals(STATIONS[i], label);
        }
        TextView label = activity.findViewById(R.id.textView);
        System.out.println("Label: \"" + label.getText() + "\"");
        assertEquals("", label.getText().toString());
        assertTrue(activity.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
    }

    /** With no network a warning that cannot be cancelled shows, and OK finishes Control. */
    @Test
    public void noNetworkWarnsAndOkFinishes() {
        Control activity = Robolectric.buildActivity(Control.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No network connection", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Can't access to server", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiConnectingShowsNoWarning() {
        ActivityController<Control> controller = Robolectric.buildActivity(Control.class);
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        controller.setup();

        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A checked station streams its own address with its own label; another one switches. */
    @Test
    public void stationPlaysAndAnotherSwitches() {
        Control activity = Robolectric.buildActivity(Control.class).setup().get();
        RadioUri uri = new RadioUri();

        check(activity, R.id.btn1);
        assertPlays(activity, "K-Rose", uri.getURI_KROSE());

        check(activity, R.id.btn2);
        assertPlays(activity, "K-DST", uri.getURI_KDST());

        // The stream ends by itself, as when the network drops it: the next station still plays, on
        // a player that from now on fails the test on each call that a device refuses in its state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(player).invokeCompletionListener();
        check(activity, R.id.btn1);
        assertPlays(activity, "K-Rose", uri.getURI_KROSE());
    }

    /** When a stream fails, the progress dialog closes and the user is told. */
    @Test
    public void failedStreamClosesProgressAndTellsUser() {
        RadioUri uri = new RadioUri();
        ShadowMediaPlayer.addException(DataSource.toDataSource(uri.getURI_BOUNCE()), new IOException("refused"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.getURI_SFUR()), new ShadowMediaPlayer.MediaInfo(60000, 10000));
        Control activity = Robolectric.buildActivity(Control.class).setup().get();

        // The player refuses the address.
        check(activity, R.id.btn3);
        assertFailed(1);

        // The player takes the address, but the server does not answer while it prepares.
        check(activity, R.id.btn4);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFailed(2);
    }

    /** Across a rotation, the old screen's player is released and only the new one plays. */
    @Test
    public void rotationReleasesOldPlayer() {
        ActivityController<Control> controller = Robolectric.buildActivity(Control.class).setup();
        check(controller.get(), R.id.btn1);
        MediaPlayer old = player;

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertTrue(player.isPlaying());
    }

    /** Stop silences the player and clears the label. */
    @Test
    public void stopSilencesAndClearsLabel() {
        Control activity = Robolectric.buildActivity(Control.class).setup().get();
        check(activity, R.id.btn);
        assertPlays(activity, "Playback FM", new RadioUri().getURI_PLAYBACK());

        check(activity, R.id.btn11);
        assertFalse(player.isPlaying());
        assertEquals("", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }

    private static void check(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertFailed(int toasts) {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("Can't play this station", ShadowToast.getTextOfLatestToast());
    }

    private void assertPlays(Activity activity, String name, String address) {
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(progress).isCancelable());
        assertEquals(name, ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(DataSource.toDataSource(address), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The progress thread sees the player play and closes the dialog through the main looper.
        for (long end = System.currentTimeMillis() + 5000; progress.isShowing() && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }
}
