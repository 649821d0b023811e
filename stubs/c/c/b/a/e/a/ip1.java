package c.c.b.a.e.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for the Google Mobile Ads SDK's listenable future (shrunk name).
 */
public interface ip1<V> extends Future<V> {

    /**
     * Runs the listener on the executor once the future is done (at once if it already is).
     */
    void d(Runnable listener, Executor executor);
}
