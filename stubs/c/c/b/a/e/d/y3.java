package c.c.b.a.e.d;

/**
 * Stand-in for the Google Mobile Ads SDK's non-serializable memoizing supplier (shrunk name):
 * holds its delegate.
 */
public class y3<T> implements w3<T> {

    public final w3<T> a;

    public y3(w3<T> delegate) {
        this.a = delegate;
    }
}
