package c.c.b.a.e.a;

import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the Google Mobile Ads SDK's timeout task (shrunk name): run when the delegate of
 * its rp1 is done, or when the time is up.
 */
public class tp1<V> implements Runnable {

    private final rp1<V> future;

    public tp1(rp1<V> future) {
        this.future = future;
    }

    @Override
    public void run() {
        if (future.isDone()) {
            return;
        }
        if (future.delegate.isDone()) {
            future.completeFrom(future.delegate);
            if (future.j != null) {
                future.j.cancel(false);
            }
        } else {
            future.complete(null, new TimeoutException("Timed out"), false);
            future.delegate.cancel(true);
        }
    }
}
