package c.c.b.a.e.a;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Stand-in for the Google Mobile Ads SDK's callback listener (shrunk name): hands the value or the
 * failure of its future, which is done, to the callback.
 */
public class zo1<V> implements Runnable {

    private final Future<V> future;
    private final yo1<? super V> callback;

    public zo1(Future<V> future, yo1<? super V> callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.a(b.w.u.H(future));
        } catch (ExecutionException e) {
            callback.b(e.getCause());
        }
    }
}
