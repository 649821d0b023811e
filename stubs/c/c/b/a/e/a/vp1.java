package c.c.b.a.e.a;

/**
 * Stand-in for the Google Mobile Ads SDK's future task (shrunk name): when run, calls its
 * callable and completes as the future it returns does.
 */
public class vp1<O> extends BasicFuture<O> implements Runnable {

    private final lo1<O> task;

    public vp1(lo1<O> task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        try {
            final ip1<O> result = task.a();
            result.d(new Runnable() {
                @Override
                public void run() {
                    completeFrom(result);
                }
            }, so1.INSTANCE);
        } catch (Exception e) {
            complete(null, e, false);
        }
    }
}
