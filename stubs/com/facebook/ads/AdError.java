// Stand-in for Facebook Audience Network's AdError: here every load fails with "no fill".
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
