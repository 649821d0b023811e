package c.c.b.a.e.a;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the Google Mobile Ads SDK's ad utilities (shrunk name).
 */
public final class gl {

    private gl() {
    }

    /**
     * Whether the ad may show on the lock screen: never here, as nothing is shown.
     */
    public static boolean F(View view) {
        return false;
    }

    public static DisplayMetrics b(WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
