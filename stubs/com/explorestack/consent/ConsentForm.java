// Stand-in for the Stack consent SDK's ConsentForm: instead of the SDK's own form page it shows the person a plain
// choice between personalized and non-personalized ads, whose answer reaches onConsentFormClosed.
package com.explorestack.consent;

import android.app.AlertDialog;
import android.content.Context;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Here loading completes at once and cannot fail, so onConsentFormLoaded runs inside this
     * call, whereas the SDK's form fetches its page first and may report onConsentFormError.
     */
    public void load() {
        loaded = true;
        listener.onConsentFormLoaded();
    }

    public void showAsActivity() {
        listener.onConsentFormOpened();
        new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("May the ads you see be chosen from your data?")
                .setCancelable(false)
                .setPositiveButton("Personalized", (dialog, which) -> listener.onConsentFormClosed(new Consent(Consent.Status.PERSONALIZED)))
                .setNegativeButton("Non-personalized", (dialog, which) -> listener.onConsentFormClosed(new Consent(Consent.Status.NON_PERSONALIZED)))
                .show();
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
