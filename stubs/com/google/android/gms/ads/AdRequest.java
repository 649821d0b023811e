package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class AdRequest: a request that carries nothing, as
 * nothing is fetched.
 */
public final class AdRequest {

    AdRequest() {
    }

    /**
     * Builds an empty request.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
