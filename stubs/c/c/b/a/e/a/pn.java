package c.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's client utilities (shrunk name): the main-thread Handler.
 */
public final class pn {

    public static final Handler b = new Handler(Looper.getMainLooper());

    private pn() {
    }
}
