/*
 * Opening screen: it shows a consent prompt when needed, plays a muted splash video, then shows a
 * full-screen interstitial ad and moves on to LBRT_StartActivity. The consent prompt appears only
 * when no earlier consent is stored, a network is up and the user is located in the EEA; its
 * callback stores the consent flag before the video starts. When the video ends an interstitial is
 * loaded, and closing it or failing to load it both open the start screen and finish this one.
 */
package com.galnevex.liveearthcam2020;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class LBRT_SplashActivity extends AppCompatActivity {

    /**
     * Set to 1 on every creation of the splash screen; not read in this class.
     */
    public static int checkAds = 0;
    private ConsentSDK consentSDK;
    VideoView vv;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbrt_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkAds = 1;
        initConsentSDK(this);
        // The checks short-circuit left to right, so the EEA location lookup runs only when no
        // consent is stored and a network is available.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(LBRT_SplashActivity.this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // The flag is stored whatever the callback's argument is, so the prompt is not
                    // shown again on later launches.
                    setPref();
                    // Closes the consent dialog through the static field on ConsentSDK.Builder
                    // before moving on.
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }
    }

    /**
     * Plays the bundled splash video, addressed by an android.resource URI of the package name and
     * raw resource id.
     */
    private void loadEarth() {
        vv = findViewById(R.id.vv);
        String path = "android.resource://" + getPackageName() + "/" + R.raw.lbrt_splash;
        vv.setVideoURI(Uri.parse(path));
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Mutes the player before starting, so the splash plays silently.
                mp.setVolume(0, 0);
                vv.start();
            }

        });

        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The interstitial is requested only after the video finishes, so navigation waits
                // for the whole clip.
                loadInterstitial();
            }
        });

    }

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(getString(R.string.admob_publisher_id))
                .build();
    }

    private void goToMain() {
        loadEarth();
    }

    void setPref() {
        // The file and key names must match those in isConsentDone.
        SharedPreferences settings = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * Returns false on first launch, when the preference has never been written.
     */
    boolean isConsentDone() {
        SharedPreferences settings;
        settings = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return settings.getBoolean("isDone", false);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only with an active network that reports itself connected; no active network counts
        // as offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Loads one interstitial and shows it as soon as it loads. Closing it or a load failure both
     * start LBRT_StartActivity and finish the splash, so this screen is left only through one of
     * those two callbacks.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_splash_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Intent intent = new Intent(LBRT_SplashActivity.this, LBRT_StartActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(LBRT_SplashActivity.this, LBRT_StartActivity.class);
                startActivity(intent);
                finish();
            }
        });
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
