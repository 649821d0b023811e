package c.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's initialization-complete callback (shrunk name): holds
 * nothing, as the stand-in manager never calls it.
 */
public class eo2 {

    public eo2(fo2 settings, Context context) {
    }
}
