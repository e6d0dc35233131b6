// Stand-in for Facebook Audience Network: the error handed to AdListener.onError.
package com.facebook.ads;

/**
 * There is no error code here; the real AdError has getErrorCode.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError: " + errorMessage;
    }
}
