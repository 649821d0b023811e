package c.c.b.a.e.a;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Mobile Ads SDK's direct executor (shrunk name): runs each task at once
 * on the calling thread.
 */
public enum so1 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
