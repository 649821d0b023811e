package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's immediate future (shrunk name): done with its value
 * from the start. a_2 is done with its failure from the start.
 */
public class cp1<V> extends BasicFuture<V> {

    public static final ip1<?> c_4 = new cp1<>(null);

    public cp1(V value) {
        complete(value, null, false);
    }

    public static class a_2<V> extends BasicFuture<V> {

        public a_2(Throwable failure) {
            complete(null, failure, false);
        }
    }
}
