package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's future callback (shrunk name).
 */
public interface yo1<V> {

    void a(V result);

    void b(Throwable failure);
}
