package c.c.b.a.e.d;

import java.io.Serializable;

/**
 * Stand-in for the Google Mobile Ads SDK's serializable memoizing supplier (shrunk name): holds
 * its delegate.
 */
public class x3<T> implements w3<T>, Serializable {

    public final w3<T> a;

    public x3(w3<T> delegate) {
        this.a = delegate;
    }
}
