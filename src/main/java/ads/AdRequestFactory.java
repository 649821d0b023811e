package ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the banner and interstitial ad requests.
 */
public final class AdRequestFactory {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AdRequestFactory() {
    }

    /**
     * Each call returns a new request built with no options set.
     */
    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
