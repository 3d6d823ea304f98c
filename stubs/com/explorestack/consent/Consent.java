// Stand-in for the Stack consent SDK's Consent: the person's answer given in the stand-in ConsentForm.
package com.explorestack.consent;

public class Consent {
    public enum Zone { UNKNOWN, NONE }

    public enum Status { PERSONALIZED, NON_PERSONALIZED }

    private final Status status;

    Consent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
