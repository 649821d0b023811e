package c.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's mediation adapter initializer (shrunk name): there are
 * no adapters to start.
 */
public class wa {

    public static wa b_4;

    public wa() {
    }

    public void b(Context context, String unused) {
    }
}
