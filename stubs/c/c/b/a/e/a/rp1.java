package c.c.b.a.e.a;

import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the Google Mobile Ads SDK's timeout future (shrunk name): completes as its delegate
 * does, or fails with a TimeoutException when tp1 fires first.
 */
public class rp1<V> extends BasicFuture<V> {

    final ip1<V> delegate;
    public ScheduledFuture<?> j;

    public rp1(ip1<V> delegate) {
        this.delegate = delegate;
    }
}
