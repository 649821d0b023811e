package ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the banner and interstitial ad requests, and the string builders of the support e-mail.
 */
public final class AdRequestFactory {
    private AdRequestFactory() {
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static StringBuilder createBuilder(String s) {
        return new StringBuilder(s);
    }
}
