package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's task that tells a listener the initialization status
 * (shrunk name).
 */
public class ho2 implements Runnable {

    private final fo2 settings;
    private final c.c.b.a.a.a0.c_2 listener;

    public ho2(fo2 settings, c.c.b.a.a.a0.c_2 listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(settings.a());
    }
}
