package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's future task (shrunk name): done from the start with no
 * value, so running it does nothing.
 */
public class vp1<O> extends cp1<O> implements Runnable {

    public vp1(lo1<O> task) {
        super(null);
    }

    @Override
    public void run() {
    }
}
