package b.w;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Stand-in for static helpers of the Google Mobile Ads SDK that the shrinker merged into this
 * class: logging through android.util.Log, an uninterruptible Future.get and the package name.
 */
public final class u {

    private static final String TAG = "Ads";

    private u() {
    }

    public static void T2(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void Z2(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void q3(String message) {
        Log.i(TAG, message);
    }

    public static void s3(String message) {
        Log.w(TAG, message);
    }

    /**
     * Waits for the future without giving up on interrupts; the interrupt is kept for the caller.
     */
    public static <V> V H(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static String U2(Context context) {
        return context.getPackageName();
    }
}
