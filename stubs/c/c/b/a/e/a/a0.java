package c.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's flags (shrunk name): every flag reads as off (false, 0).
 */
public final class a0 {

    public static final Flag<Boolean> y2 = new Flag<>(false);
    public static final Flag<Boolean> k3 = new Flag<>(false);
    public static final Flag<Boolean> V3 = new Flag<>(false);
    public static final Flag<Boolean> X3 = new Flag<>(false);
    public static final Flag<Boolean> s1 = new Flag<>(false);
    public static final Flag<Boolean> t1 = new Flag<>(false);
    public static final Flag<Boolean> U3 = new Flag<>(false);
    public static final Flag<Integer> W3 = new Flag<>(0);

    private a0() {
    }

    /**
     * Would load the flag values; they stay at their defaults.
     */
    public static void a(Context context) {
    }

    /**
     * One flag with its default value.
     */
    public static final class Flag<T> {

        final T value;

        Flag(T value) {
            this.value = value;
        }
    }
}
