package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's future combiner (shrunk name): holds the futures to
 * combine.
 */
public class bp1<V> {

    public final boolean a;
    public final an1<? extends ip1<? extends V>> b;

    public bp1(boolean allMustSucceed, an1<? extends ip1<? extends V>> futures, Object unused) {
        this.a = allMustSucceed;
        this.b = futures;
    }
}
