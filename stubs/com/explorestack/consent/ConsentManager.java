// Stand-in for the Stack consent SDK's ConsentManager (com.explorestack.consent), which no registry reached here serves.
// There is no consent server here: the zone is kept in this stand-in's own SharedPreferences ("stack_consent", key "zone")
// and is UNKNOWN until something writes it there.
package com.explorestack.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentManager {
    private final SharedPreferences preferences;

    private ConsentManager(Context context) {
        preferences = context.getSharedPreferences("stack_consent", Context.MODE_PRIVATE);
    }

    public static ConsentManager getInstance(Context context) {
        return new ConsentManager(context);
    }

    public Consent.Zone getConsentZone() {
        return Consent.Zone.valueOf(preferences.getString("zone", Consent.Zone.UNKNOWN.name()));
    }
}
