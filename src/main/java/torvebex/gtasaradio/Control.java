/*
 * Plays one of eleven looping MP3 stations chosen through a radio group, showing the station's
 * name, a spinner while a stream loads, and banner and interstitial ads. onCreate requests the
 * ads, creates the single MediaPlayer, label and address holder, checks connectivity and then
 * listens to the group. Each station selection shows the spinner, resets the shared player and
 * calls streamMp3, which starts asynchronous preparation. onPrepared starts playback, which ends
 * the spinner's polling thread, while onError and onDestroy close the spinner through pDialog. The
 * last button stops playback and may show the interstitial.
 */
package torvebex.gtasaradio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Method;

public class Control extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private RadioGroup rGroup;
    /**
     * One player serves every station: each selection resets it before the next source, and
     * onDestroy releases it. The spinner's polling thread also reads it.
     */
    private MediaPlayer mPlayer;
    private RadioUri radioUri;
    private TextView tView;
    /**
     * Loaded once in onCreate and shown only from the stop button, and only if that load has
     * finished.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Written on the main thread and read by each polling thread; volatile makes a replacement or
     * null visible to those threads so their loops can end.
     */
    private volatile ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.activity_control);
        // Ads are requested first. initialize must follow setContentView because it looks up
        // views, and the listener is registered last since the callback uses rGroup, mPlayer and
        // tView, which initialize sets.
        requestInterstitialAd();
        requestBannerAd();
        initialize();
        checkConnection();

        rGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // The player is freed, and a recreated screen makes its own.
        closeProgress();
        // closeProgress comes first so a waiting polling thread sees pDialog change; if that
        // thread still calls isPlaying on the released player, the IllegalStateException is caught
        // in loadProgress.
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int i) {
        // The id is read back from the group rather than taken from i; it is -1 when no button is
        // checked, which matches no case and does nothing.
        int checkedId = rGroup.getCheckedRadioButtonId();

        switch (checkedId) {
            case R.id.btn:
                // Spinner first, then reset, which puts the player back in the idle state that
                // setDataSource requires; without it a second station would make streamMp3 throw
                // and end up in onError.
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.playback_fm);
                    streamMp3(radioUri.getURI_PLAYBACK());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.playback_fm);
                    streamMp3(radioUri.getURI_PLAYBACK());
                }
                break;

            case R.id.btn1:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.k_rose);
                    streamMp3(radioUri.getURI_KROSE());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.k_rose);
                    streamMp3(radioUri.getURI_KROSE());
                }
                break;

            case R.id.btn2:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.k_dst);
                    streamMp3(radioUri.getURI_KDST());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.k_dst);
                    streamMp3(radioUri.getURI_KDST());
                }
                break;

            case R.id.btn3:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.bounce_fm);
                    streamMp3(radioUri.getURI_BOUNCE());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.bounce_fm);
                    streamMp3(radioUri.getURI_BOUNCE());
                }
                break;

            case R.id.btn4:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.sf_ur);
                    streamMp3(radioUri.getURI_SFUR());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.sf_ur);
                    streamMp3(radioUri.getURI_SFUR());
                }
                break;

            case R.id.btn5:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.radio_los_santos);
                    streamMp3(radioUri.getURI_RADIOLOS());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.radio_los_santos);
                    streamMp3(radioUri.getURI_RADIOLOS());
                }
                break;

            case R.id.btn6:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.radio_x);
                    streamMp3(radioUri.getURI_RADIOX());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.radio_x);
                    streamMp3(radioUri.getURI_RADIOX());
                }
                break;

            case R.id.btn7:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.csr_103_9);
                    streamMp3(radioUri.getURI_CSR());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.csr_103_9);
                    streamMp3(radioUri.getURI_CSR());
                }
                break;

            case R.id.btn8:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.k_jah_west);
                    streamMp3(radioUri.getURI_KJAH());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.k_jah_west);
                    streamMp3(radioUri.getURI_KJAH());
                }
                break;

            case R.id.btn9:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.master_sounds_98_3);
                    streamMp3(radioUri.getURI_MASTERSOUNDS());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.master_sounds_98_3);
                    streamMp3(radioUri.getURI_MASTERSOUNDS());
                }
                break;

            case R.id.btn10:
                if (mPlayer.isPlaying()) {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.wctr);
                    streamMp3(radioUri.getURI_WCTR());
                } else {
                    loadProgress();
                    mPlayer.reset();
                    tView.setText(R.string.wctr);
                    streamMp3(radioUri.getURI_WCTR());
                }
                break;

            case R.id.btn11:
                // Stop button: reset halts playback and drops the source, and the empty label
                // shows nothing is tuned; no spinner is shown here.
                mPlayer.reset();
                tView.setText("");

                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();

                break;

        }
    }

    /**
     * Sets the address and returns at once, and playback starts later in onPrepared. An exception
     * from any of these calls, such as setDataSource on a player that was not reset, goes to
     * onError with MEDIA_ERROR_UNKNOWN and extra 0, which closes the spinner and shows the toast.
     */
    private void streamMp3(String u) {
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(u);
            // Looping restarts the file from its start when it ends, so a station keeps playing
            // until another button is chosen.
            mPlayer.setLooping(true);
            mPlayer.prepareAsync();
            // MediaPlayer delivers the prepared callback through the main thread's message queue,
            // and this method runs on that thread, so registering the listener after prepareAsync
            // still receives it, as does the error listener.
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);

        } catch (Exception exc) {
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Shows a spinner that the user cannot dismiss. A background thread polls isPlaying() until it
     * is true, then closes the dialog; onError and onDestroy end it early through closeProgress.
     */
    private void loadProgress() {
        // Kept final and local so the thread compares pDialog against its own dialog. Example:
        // choosing station A and then B before A plays publishes B's dialog. A's thread then sees
        // pDialog no longer equal, leaves its loop and dismisses only A's dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        pDialog = progressDialog;
        progressDialog.setTitle("In Progress");
        progressDialog.setMessage("Retrieving data from the server");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so only the polling thread or closeProgress can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //wait until the media player starts playing, or pDialog no longer is this dialog
                try {
                    // Spins without sleeping; the loop ends on the first check where playback has
                    // started or this dialog was replaced or cleared.
                    while (pDialog == progressDialog && !mPlayer.isPlaying()) {
                    }
                } catch (IllegalStateException released) {
                    // onDestroy released the player between the two checks
                }
                progressDialog.dismiss();
            }
        }).start();
    }

    /** Closes the spinner, if any, and clears pDialog, which ends its polling thread. */
    private void closeProgress() {
        // pDialog is null before the first selection and after an earlier close, so a repeated
        // call dismisses nothing.
        if (pDialog != null)
            pDialog.dismiss();
        // Clearing makes pDialog differ from the thread's dialog, so its loop exits even if
        // playback never starts.
        pDialog = null;
    }

    /**
     * Shows a non-cancelable alert whose OK button finishes this activity when Wi-Fi is neither
     * connected nor connecting and the reflected mobile data flag is false.
     */
    private void checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //check for mobile data
        boolean mobileDataEnabled = false;
        try {
            // getDeclaredMethod finds only methods declared on this exact runtime class, not
            // inherited ones; if the lookup or the call fails, mobileDataEnabled stays false and
            // Wi-Fi alone decides.
            Class<?> cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
        }
        //check for wifi
        // A Wi-Fi link that is still connecting counts as on.
        boolean isWifiOn = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

        // Either flag being true skips the alert: Wi-Fi off with mobile data enabled passes, and
        // so does Wi-Fi on with a failed reflection lookup.
        if (!isWifiOn && !mobileDataEnabled) {
            //create alert window
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setIcon(R.drawable.ic_warning_black_24dp);
            aBuilder.setTitle("No network connection");
            aBuilder.setMessage("Can't access to server");
            aBuilder.setCancelable(false);
            //closing application if user pressed ok
            aBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int i) {
                    finish();
                }
            });
            AlertDialog alert = aBuilder.create();
            alert.show();
        }
    }

    /**
     * Starts the ads SDK with the app id, then loads a banner into the layout's adView, which
     * needs setContentView to have run so findViewById finds it.
     */
    private void requestBannerAd() {
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Starts one interstitial load per activity creation; nothing here reloads it after it is
     * shown.
     */
    private void requestInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void initialize() {
        radioUri = new RadioUri();
        rGroup = findViewById(R.id.radioGroup);
        mPlayer = new MediaPlayer();
        tView = findViewById(R.id.textView);
    }

    /**
     * Starting here makes isPlaying true, which ends the spinner's polling loop and dismisses its
     * dialog.
     */
    @Override
    public void onPrepared(MediaPlayer m) {
        m.start();
    }

    /** The stream could not be loaded, or broke off: close the spinner and tell the user. */
    @Override
    public boolean onError(MediaPlayer m, int what, int extra) {
        closeProgress();
        Toast.makeText(this, "Can't play this station", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener. streamMp3 also calls this directly for exceptions it catches.
        return true;
    }
}
