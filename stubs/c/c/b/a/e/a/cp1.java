package c.c.b.a.e.a;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Google Mobile Ads SDK's immediate future (shrunk name): done with its value
 * from the start. a_2 is done with its failure from the start.
 */
public class cp1<V> implements ip1<V> {

    public static final ip1<?> c_4 = new cp1<>(null);

    private final V value;

    public cp1(V value) {
        this.value = value;
    }

    @Override
    public void d(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }

    public static class a_2<V> extends cp1<V> {

        private final Throwable failure;

        public a_2(Throwable failure) {
            super(null);
            this.failure = failure;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(failure);
        }
    }
}
