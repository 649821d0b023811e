package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's timeout task (shrunk name): its rp1 is done from the
 * start, so running it does nothing.
 */
public class tp1<V> implements Runnable {

    public tp1(rp1<V> future) {
    }

    @Override
    public void run() {
    }
}
