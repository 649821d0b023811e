package c.c.b.a.e.a;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the Google Mobile Ads SDK's timeout future (shrunk name): done from the start,
 * failed with a TimeoutException.
 */
public class rp1<V> extends cp1.a_2<V> {

    public ScheduledFuture<?> j;

    public rp1(ip1<V> delegate) {
        super(new TimeoutException("Timed out"));
    }
}
