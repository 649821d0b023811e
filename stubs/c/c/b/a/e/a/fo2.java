package c.c.b.a.e.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's settings manager singleton (shrunk name): its manager
 * (set by d) does nothing, so SDK start-up ends in the "unavailable" branch that tells the
 * listener at once.
 */
public class fo2 {

    private static fo2 instance;

    public final Object b_4 = new Object();
    public boolean d;
    public boolean e;
    public final List<c.c.b.a.a.a0.c_2> a = new ArrayList<>();
    public vm2 c_4;
    public c.c.b.a.a.r g = new c.c.b.a.a.r();
    public go2 h;

    public static synchronized fo2 e() {
        if (instance == null) {
            instance = new fo2();
        }
        return instance;
    }

    /**
     * The initialization status.
     */
    public go2 a() {
        return h;
    }

    /**
     * The version string.
     */
    public String b() {
        return "stand-in";
    }

    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new vm2() {
                @Override
                public void K3(a_2 listener) {
                }

                @Override
                public void X0(fb adapterCreator) {
                }

                @Override
                public void N0() {
                }

                @Override
                public void C7(String adUnitId, c.c.b.a.c.b_2<?> initCallback) {
                }

                @Override
                public void A1(f_2 requestConfiguration) {
                }
            };
        }
    }

    /**
     * The manager's initialization listener.
     */
    public class a_2 {

        public a_2(Object unused) {
        }
    }
}
