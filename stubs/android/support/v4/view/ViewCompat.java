package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library class ViewCompat, which the hellocharts jar calls: hands on to
 * View.postInvalidateOnAnimation.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
