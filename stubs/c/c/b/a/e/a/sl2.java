package c.c.b.a.e.a;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the Google Mobile Ads SDK's client singletons (shrunk name): the flag reader f and
 * the display helper a.
 */
public class sl2 {

    public static sl2 j = new sl2();

    public final FlagReader f = new FlagReader();
    public final DisplayHelper a = new DisplayHelper();

    /**
     * Reads each flag's default value.
     */
    public static final class FlagReader {

        public <T> T a(a0.Flag<T> flag) {
            return flag.value;
        }
    }

    public static final class DisplayHelper {

        /**
         * Converts dip to pixels with the context's display metrics.
         */
        public int d(Context context, int dip) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                    context.getResources().getDisplayMetrics());
        }
    }
}
