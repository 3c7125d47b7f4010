// Stand-in for ConsentSDK, a consent library that no registry here serves. No consent service can
// be reached here to say where the user is, so every location counts as unknown: inside the EEA.
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Asks the user for consent to personalised ads in a dialog that names the privacy policy, keeps
 * the answer, and builds ad requests that follow it.
 */
public class ConsentSDK {

    private static final String PREFERENCES = "consent_sdk";
    private static final String NON_PERSONALIZED = "non_personalized";

    private final Context context;
    private final String logTag;
    private final String privacyUrl;
    private final String publisherId;

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        /** The consent dialog last shown. */
        public static Dialog dialog;

        private final Context context;
        private String logTag = "ConsentSDK";
        private String privacyUrl;
        private String publisherId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder addPrivacyPolicy(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context, logTag, privacyUrl, publisherId);
        }
    }

    private ConsentSDK(Context context, String logTag, String privacyUrl, String publisherId) {
        this.context = context;
        this.logTag = logTag;
        this.privacyUrl = privacyUrl;
        this.publisherId = publisherId;
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return true;
    }

    public void checkConsent(final ConsentCallback callback) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                boolean nonPersonalized = which == DialogInterface.BUTTON_NEGATIVE;
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(NON_PERSONALIZED, nonPersonalized).apply();
                Log.d(logTag, "Consent for " + publisherId + ": " + (nonPersonalized ? "non-personalised" : "personalised") + " ads");
                // Always passes true whatever button was pressed; the library passes the location
                // the consent service reported.
                callback.onResult(true);
            }
        };
        // Shows the dialog on every call without checking for a saved answer; the library first
        // asks Google's consent service and may skip the form when consent is already known.
        Builder.dialog = new AlertDialog.Builder(context)
                .setTitle("Your data and ads")
                .setMessage("May we show you ads chosen for you? You can read how we use your data in our privacy policy: " + privacyUrl)
                .setCancelable(false)
                .setPositiveButton("Personalised ads", answer)
                .setNegativeButton("Non-personalised ads", answer)
                .show();
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(NON_PERSONALIZED, false));
    }
}
