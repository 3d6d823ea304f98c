// Stand-in for the Stack consent SDK's ConsentManagerException; the stand-in form never fails, so nothing throws it.
package com.explorestack.consent.exception;

public class ConsentManagerException extends Exception {
    public ConsentManagerException(String reason) {
        super(reason);
    }

    public String getReason() {
        return getMessage();
    }
}
