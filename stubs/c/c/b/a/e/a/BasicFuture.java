package c.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Shared base of the future stand-ins below (the Google Mobile Ads SDK's futures): completes once,
 * with a value, a failure or a cancellation, then runs its listeners.
 */
public abstract class BasicFuture<V> implements ip1<V> {

    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private V value;
    private Throwable failure;
    private boolean cancelled;

    boolean complete(V value, Throwable failure, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done.getCount() == 0) {
                return false;
            }
            this.value = value;
            this.failure = failure;
            this.cancelled = cancelled;
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    /**
     * Completes as the given future, which is done, completed.
     */
    void completeFrom(Future<? extends V> future) {
        try {
            complete(future.get(), null, false);
        } catch (ExecutionException e) {
            complete(null, e.getCause(), false);
        } catch (CancellationException e) {
            complete(null, null, true);
        } catch (InterruptedException e) {
            complete(null, e, false);
        }
    }

    @Override
    public void d(final Runnable listener, final Executor executor) {
        synchronized (this) {
            if (done.getCount() != 0) {
                listeners.add(new Runnable() {
                    @Override
                    public void run() {
                        executor.execute(listener);
                    }
                });
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    @Override
    public boolean isCancelled() {
        return isDone() && cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
