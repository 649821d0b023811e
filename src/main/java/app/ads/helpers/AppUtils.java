/*
 * Gathers static helpers for an expense-tracking app: ad setup and JSON signals about views,
 * clicks and screens, helpers around futures, argument and index checks, conversion between a
 * display date pattern and an ISO pattern, image scaling and saving, dialogs, preference writes,
 * and lookups from item and icon names to labels and colors. The class holds no fields; the only
 * state its methods share is the private preferences file "sharedpreferences", written by the
 * preference savers and read when the saved language is applied. The view signal builders measure
 * through getScreenLocation, and all the JSON builders pass sizes and positions through
 * convertDipToPx, so a change to either shows up in all of them. The date conversion helpers each
 * build a fresh formatter from the two pattern factories, and the index checks and
 * requireNonNullFormatted build their messages through formatMessage.
 */
package app.ads.helpers;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.export.DismissClickListener;
import app.export.NoOpClickListener;
import app.export.NoOpDialogClickListener;
import app.export.OpenFileClickListener;
import app.export.ShareFileClickListener;
import app.model.ExpenseItem;

import c.c.b.a.e.a.a0;
import c.c.b.a.e.a.an1;
import c.c.b.a.e.a.bp1;
import c.c.b.a.e.a.cp1;
import c.c.b.a.e.a.eo2;
import c.c.b.a.e.a.fb;
import c.c.b.a.e.a.fo2;
import c.c.b.a.e.a.gl;
import c.c.b.a.e.a.go2;
import c.c.b.a.e.a.ho2;
import c.c.b.a.e.a.ip1;
import c.c.b.a.e.a.jf1;
import c.c.b.a.e.a.lo1;
import c.c.b.a.e.a.pn;
import c.c.b.a.e.a.ro1;
import c.c.b.a.e.a.rp1;
import c.c.b.a.e.a.sl2;
import c.c.b.a.e.a.so1;
import c.c.b.a.e.a.tp1;
import c.c.b.a.e.a.vm2;
import c.c.b.a.e.a.vp1;
import c.c.b.a.e.a.wa;
import c.c.b.a.e.a.wp1;
import c.c.b.a.e.a.yo1;
import c.c.b.a.e.a.zo1;
import c.c.b.a.e.d.w3;
import c.c.b.a.e.d.x3;
import c.c.b.a.e.d.y3;

import com.ixlevik.travelexpensemanager.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nonnull;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Builds an already-failed cp1.a_2 that holds the throwable; a null throwable raises
     * NullPointerException through throw null before anything is built.
     */
    public static <V> ip1<V> createFailedFuture(Throwable throwable) {
        if (throwable == null) {
            throw null;
        }
        return new cp1.a_2<>(throwable);
    }

    /**
     * Runs the ads setup under the lock settings.b_4, so concurrent callers take one of three
     * paths in turn: if d is set the listener is only added to list a, if e is set the listener is
     * called at once with settings.a(), and otherwise this call sets d, adds the listener to list
     * a and performs the setup steps itself while still holding the lock.
     */
    public static void initializeAds(Context context, c.c.b.a.a.a0.c_2 onInitializationCompleteListener) {
        fo2 settings = fo2.e();
        synchronized (settings.b_4) {
            if (settings.d) {
                fo2.e().a.add(onInitializationCompleteListener);
            } else if (settings.e) {
                onInitializationCompleteListener.a(settings.a());
            } else {
                // d is set before any remote call, so a caller that gets the lock after this one
                // takes the queuing branch instead of starting the setup again.
                settings.d = true;
                fo2.e().a.add(onInitializationCompleteListener);
                try {
                    // wa.b_4 is created on first use and reused by every later call.
                    if (wa.b_4 == null) {
                        wa.b_4 = new wa();
                    }
                    wa.b_4.b(context, null);
                    settings.d(context);
                    settings.c_4.K3(settings.new a_2(null));
                    settings.c_4.X0(new fb());
                    settings.c_4.N0();
                    final vm2 adsManager = settings.c_4;
                    eo2 initCallback = new eo2(settings, context);
                    adsManager.C7(null, new c.c.b.a.c.b_2<>(initCallback));
                    // The request configuration is sent only when at least one of its two values
                    // differs from -1. It has its own catch, so a failure here is logged and the
                    // remaining setup steps still run.
                    if (settings.g.a != -1 || settings.g.b != -1) {
                        c.c.b.a.a.r requestConfiguration = settings.g;
                        try {
                            settings.c_4.A1(new c.c.b.a.e.a.f_2(requestConfiguration));
                        } catch (RemoteException e) {
                            b.w.u.T2("Unable to set request configuration parcel.", e);
                        }
                    }
                    a0.a(context);
                    // When flag a0.y2 is off and settings.b() does not end in "0", the session
                    // logs that initialization is unavailable, stores a new go2 in h and posts an
                    // ho2 task built from this listener to pn.b.
                    if (!sl2.j.f.a(a0.y2).booleanValue() && !settings.b().endsWith("0")) {
                        b.w.u.q3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settings.h = new go2(settings);
                        pn.b.post(new ho2(settings, onInitializationCompleteListener));
                    }
                } catch (RemoteException e) {
                    b.w.u.Z2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }

    /**
     * Reads the saved language code from the private "sharedpreferences" file, defaulting to "en",
     * and writes a Locale built from it into the configuration of this context's Resources. String
     * lookups through that Resources object after the call use the new locale; saveStringPref
     * writes to the same file.
     */
    public static void applySavedLanguage(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        SharedPreferences settings = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String lang = settings.getString("pref_selected_language_code", "en");
        conf.locale = new Locale(lang.toLowerCase());
        resources.updateConfiguration(conf, dm);
    }

    /**
     * Copies in chunks of 1024 bytes until read returns -1 and returns the number of bytes copied.
     * The finally block closes both streams only when isClose is true, and it runs whether the
     * copy ends normally or throws, so with isClose the caller must not reuse either stream. Close
     * failures are swallowed, so an exception from read or write is the one that reaches the
     * caller.
     */
    @Deprecated
    public static long copyStream(InputStream from, OutputStream to, boolean isClose)
            throws IOException {
        try {
            byte[] buf = new byte[1024];
            long total = 0;
            while (true) {
                int r = from.read(buf, 0, 1024);
                if (r == -1) {
                    break;
                }
                // Only the r bytes actually read are counted and written; a short read of 300
                // bytes adds 300 and writes buf[0..299], never the stale rest of the buffer.
                total += r;
                to.write(buf, 0, r);
            }
            return total;
        } finally {
            if (isClose) {
                if (from != null) {
                    try {
                        from.close();
                    } catch (IOException e) {
                        // close failures are ignored
                    }
                }

                if (to != null) {
                    try {
                        to.close();
                    } catch (IOException e) {
                        // close failures are ignored
                    }
                }
            }
        }
    }

    /**
     * Returns the input itself when it is already done, so no timer is scheduled. Otherwise it
     * wraps the future in an rp1, schedules a tp1 task on the executor after the given delay,
     * keeps the scheduled handle in the wrapper's field j, and also hands the same task to the
     * source future's d method with so1.INSTANCE. The caller gets the wrapper, not the original
     * future.
     */
    public static <V> ip1<V> withTimeout(ip1<V> future, long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutorService) {
        if (future.isDone()) {
            return future;
        }
        rp1 timeoutFuture = new rp1<>(future);
        tp1 timeoutTask = new tp1<>(timeoutFuture);
        timeoutFuture.j = scheduledExecutorService.schedule(timeoutTask, timeout, unit);
        future.d(timeoutTask, so1.INSTANCE);
        return timeoutFuture;
    }

    /**
     * Builds a JSON object of view geometry: a "frame" box relative to the window, a
     * "visible_bounds" box and, when flag a0.k3 is on, a "native_template_type" number. A null
     * view gives an empty object. All sizes and positions pass through convertDipToPx before they
     * are stored.
     */
    public static JSONObject getViewSignals(Context context, View view) {
        JSONObject viewSignals = new JSONObject();
        if (view == null) {
            return viewSignals;
        }
        try {
            int[] locationOnScreen = getScreenLocation(view);
            int[] viewSize = {view.getMeasuredWidth(), view.getMeasuredHeight()};
            // Walks up every ViewGroup ancestor and keeps the smallest measured width and height
            // seen, each axis on its own. Example: a view 800 wide inside a parent 600 wide inside
            // a root 1080 wide ends with a maximum visible width of 600.
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                viewSize[0] = Math.min(((ViewGroup) parent).getMeasuredWidth(), viewSize[0]);
                viewSize[1] = Math.min(((ViewGroup) parent).getMeasuredHeight(), viewSize[1]);
            }

            JSONObject viewBox = new JSONObject();
            viewBox.put("width", convertDipToPx(context, view.getMeasuredWidth()));
            viewBox.put("height", convertDipToPx(context, view.getMeasuredHeight()));
            viewBox.put("x", convertDipToPx(context, locationOnScreen[0]));
            viewBox.put("y", convertDipToPx(context, locationOnScreen[1]));
            viewBox.put("maximum_visible_width", convertDipToPx(context, viewSize[0]));
            viewBox.put("maximum_visible_height", convertDipToPx(context, viewSize[1]));
            viewBox.put("relative_to", "window");
            viewSignals.put("frame", viewBox);

            Rect visibleRect = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible; then a
            // zero-size box at the view's screen position is stored instead, so the
            // "visible_bounds" key is written in both cases.
            if (view.getGlobalVisibleRect(visibleRect)) {
                viewBox = getRectJson(context, visibleRect);
            } else {
                viewBox = new JSONObject();
                viewBox.put("width", 0);
                viewBox.put("height", 0);
                viewBox.put("x", convertDipToPx(context, locationOnScreen[0]));
                viewBox.put("y", convertDipToPx(context, locationOnScreen[1]));
                viewBox.put("relative_to", "window");
            }
            viewSignals.put("visible_bounds", viewBox);
        } catch (Exception e) {
            b.w.u.s3("Unable to get native ad view bounding box");
        }

        // With flag a0.k3 off, the result holds only the frame and visible-bounds keys.
        if (!sl2.j.f.a(a0.k3).booleanValue()) {
            return viewSignals;
        }
        ViewParent parent = view.getParent();
        String templateTypeName = "";
        if (parent != null) {
            try {
                // The parent's class is asked by reflection for a public no-argument
                // getTemplateTypeName method; a class without it leaves the name empty, and other
                // reflection failures are logged and also leave it empty.
                Method getTemplateTypeName = parent.getClass().getMethod("getTemplateTypeName");
                templateTypeName = (String) getTemplateTypeName.invoke(parent);
            } catch (NoSuchMethodException e) {
                // parent has no template type; the name stays empty
            } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                b.w.u.T2("Cannot access method getTemplateTypeName: ", e);
            }
        }
        try {
            // Matches the name with a hashCode pre-check followed by equals, so only the exact
            // strings count. The stored number is 1 for "small_template", 2 for "medium_template"
            // and 0 for any other name, the empty one included.
            int hashCode = templateTypeName.hashCode();
            int i = -1;
            if (hashCode != -2066603854) {
                if (hashCode == 2019754500 && templateTypeName.equals("medium_template")) {
                    i = 1;
                }
            } else if (templateTypeName.equals("small_template")) {
                i = 0;
            }
            // i stays -1 for unmatched names, which takes the inner else branch and stores 0.
            if (i != 0) {
                if (i == 1) {
                    viewSignals.put("native_template_type", 2);
                } else {
                    viewSignals.put("native_template_type", 0);
                }
            } else {
                viewSignals.put("native_template_type", 1);
            }
        } catch (JSONException e) {
            b.w.u.T2("Could not log native template signal to JSON", e);
        }
        return viewSignals;
    }

    /**
     * Shows a dialog with three buttons once a file was written: the neutral button goes to
     * DismissClickListener, the positive one opens the file through OpenFileClickListener with the
     * openAsPdf flag, and the negative one shares it through ShareFileClickListener. Each listener
     * is given the dialog itself along with its other arguments.
     */
    public static void showSavedFileDialog(Context context, File file, boolean openAsPdf) {
        AlertDialog actionFileDialog = new AlertDialog.Builder(context).create();
        actionFileDialog.setTitle(context.getString(R.string.choose_action));
        String message = context.getString(R.string.successfully_created_file_in);
        actionFileDialog.setMessage(message);
        actionFileDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.label_dialog_cancel), new DismissClickListener(actionFileDialog));
        actionFileDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.open), new OpenFileClickListener(openAsPdf, file, context, actionFileDialog));
        actionFileDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.email), new ShareFileClickListener(context, file, actionFileDialog));
        actionFileDialog.show();
    }

    /**
     * Shows the message with one OK button and the system alert icon; it differs from
     * showInfoDialog only in the listener class on that button.
     */
    public static void showErrorDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.ok, new NoOpClickListener());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Passes a zo1 built from the future and the callback to the future's d method together with
     * the executor. A null callback throws NullPointerException at once, before anything is handed
     * to the future.
     */
    public static <V> void addCallback(ip1<V> future, yo1<? super V> callback, Executor executor) {
        if (callback == null) {
            throw null;
        }
        future.d(new zo1<>(future, callback), executor);
    }

    public static void showInfoDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.ok, new NoOpDialogClickListener());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    public static boolean shouldSendRequestFlag(jf1 request) {
        return sl2.j.f.a(a0.V3).booleanValue() && request.I && sl2.j.f.a(a0.X3).booleanValue();
    }

    /**
     * The JSON builders here route their sizes and positions through this one call to sl2.j.a.d,
     * so changing it changes all of them.
     */
    public static int convertDipToPx(Context context, int dip) {
        return sl2.j.a.d(context, dip);
    }

    /**
     * Returns the value from b.w.u.H(future). A failed future's cause is rethrown wrapped: an
     * Error cause in ro1 and anything else in wp1, so callers see neither the ExecutionException
     * nor the raw cause. A null future throws NullPointerException first.
     */
    public static <V> V getFutureResult(Future<V> future) {
        if (future == null) {
            throw null;
        }
        try {
            return b.w.u.H(future);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw new ro1((Error) cause);
            }
            throw new wp1(cause);
        }
    }

    /**
     * Throws unless the calling thread's looper is the main looper; a thread without a looper gets
     * null from myLooper() and so fails the check.
     */
    public static void checkMainThread(String errorMessage) {
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Replaces each "%s" in the template with the next argument, left to right. Example: template
     * "a %s b %s" with the single argument 1 gives "a 1 b %s"; template "x=%s" with arguments 1,
     * 2, 3 gives "x=1 [2, 3]", since arguments left after the last placeholder are appended in
     * brackets. A null template becomes "null".
     */
    public static String formatMessage(@NullableDecl String template, @NullableDecl Object... args) {
        template = String.valueOf(template);
        int argIndex = 0;
        // The first pass turns each argument into text in place, overwriting the caller's array
        // entries: null becomes "null", and a toString that throws is logged as a warning and
        // replaced by a text naming the class, identity hash and exception class, so one bad
        // argument does not stop the message.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String identityHash = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder sb = new StringBuilder(identityHash.length() + className.length() + 1);
                    sb.append(className);
                    sb.append('@');
                    sb.append(identityHash);
                    String objectIdentity = sb.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectIdentity), e);
                    String name = e.getClass().getName();
                    arg = new StringBuilder(name.length() + objectIdentity.length() + 9).append("<").append(objectIdentity).append(" threw ").append(name).append(">").toString();
                }
            }
            args[i] = arg;
        }
        // The capacity reserves 16 characters per argument on top of the template length; it is
        // only a starting size and the builder grows past it.
        StringBuilder stringBuilder = new StringBuilder(template.length() + (args.length * 16));
        int templateStart = 0;
        // Each placeholder found is consumed by skipping its two characters; the loop stops early
        // when the template has no more placeholders, leaving argIndex at the first unused
        // argument.
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            stringBuilder.append(template, templateStart, placeholderStart);
            stringBuilder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }
        stringBuilder.append(template, templateStart, template.length());
        // argIndex below the argument count means some arguments found no placeholder; they are
        // listed after the text as " [a, b]".
        if (argIndex < args.length) {
            stringBuilder.append(" [");
            stringBuilder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                stringBuilder.append(", ");
                stringBuilder.append(args[i]);
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a JSON object with "can_show_on_lock_screen" taken from gl.F(view) and
     * "is_keyguard_locked". A null view gives an empty object; a null context, or a keyguard
     * service that is missing or of another type, reports false for the lock state.
     */
    public static JSONObject getKeyguardSignals(Context context, View view) {
        JSONObject lockScreenSignals = new JSONObject();
        if (view == null) {
            return lockScreenSignals;
        }
        try {
            lockScreenSignals.put("can_show_on_lock_screen", gl.F(view));
            boolean locked = false;
            if (context != null) {
                Object service = context.getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager keyguardManager;
                if (service != null &&
                        service instanceof KeyguardManager) {
                    keyguardManager = (KeyguardManager) service;
                } else {
                    keyguardManager = null;
                }
                if (keyguardManager != null) {
                    locked = keyguardManager.isKeyguardLocked();
                }
            }
            lockScreenSignals.put("is_keyguard_locked", locked);
        } catch (JSONException e) {
            b.w.u.s3("Unable to get lock screen information");
        }
        return lockScreenSignals;
    }

    /**
     * Mirror of checkMainThread: throws only on the thread whose looper is the main looper, so
     * threads without a looper pass.
     */
    public static void checkNotMainThread(String errorMessage) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Returns the display size from gl.b as "width" and "height" after convertDipToPx, or null
     * when a JSON put fails, so callers must handle null as well as a filled object.
     */
    public static JSONObject getScreenSizeJson(@Nonnull Context context) {
        JSONObject screenSize = new JSONObject();
        DisplayMetrics displayMetrics = gl.b((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        try {
            screenSize.put("width", convertDipToPx(context, displayMetrics.widthPixels));
            screenSize.put("height", convertDipToPx(context, displayMetrics.heightPixels));
        } catch (JSONException e) {
            return null;
        }
        return screenSize;
    }

    /**
     * Hashes the string's bytes into an int: starting from 0, it folds in 4-byte blocks, then the
     * 0 to 3 leftover bytes, then the byte length, and ends with shift-and-multiply mixing steps.
     * The same string gives the same value on every call; it is not String.hashCode.
     */
    public static int hashString(String data) {
        byte[] dataBytes;
        try {
            // The bytes are hashed, not the chars, so the result depends on the encoding; if UTF-8
            // were unsupported the platform default charset would be used instead.
            dataBytes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            dataBytes = data.getBytes();
        }
        int length = dataBytes.length;
        // tail is the length rounded down to a multiple of 4 and marks where the leftover bytes
        // start. Example: 6 bytes give tail 4, one full block at 0..3, and tailSize 2 for bytes 4
        // and 5.
        int tail = length & ~3;
        int hash = 0;
        for (int i = 0; i < tail; i += 4) {
            // Block bytes are combined low byte first; the top byte is not masked, but << 24
            // shifts its sign bits out, so the result matches a masked byte.
            int k = ((dataBytes[i] & 255) | ((dataBytes[i + 1] & 255) << 8) | ((dataBytes[i + 2] & 255) << 16)
                    | (dataBytes[i + 3] << 24)) * -862048943;
            int mixed = hash ^ (((k << 15) | (k >>> 17)) * 461845907);
            hash = ((mixed >>> 19) | (mixed << 13)) * 5 - 430675100;
        }
        int tailBits = 0;
        int tailBlock;
        int tailSize = length & 3;
        // Leftover bytes are combined and multiplied like a block but skip the rotate-and-add step
        // on hash; with tailSize 0 none of the branches runs and nothing is folded.
        if (tailSize != 1) {
            if (tailSize != 2) {
                if (tailSize == 3) {
                    tailBits = (dataBytes[tail + 2] & 255) << 16;
                    tailBits |= (dataBytes[tail + 1] & 255) << 8;
                    tailBlock = ((dataBytes[tail] & 255) | tailBits) * -862048943;
                    hash ^= ((tailBlock >>> 17) | (tailBlock << 15)) * 461845907;
                }
            } else {
                tailBits |= (dataBytes[tail + 1] & 255) << 8;
                tailBlock = ((dataBytes[tail] & 255) | tailBits) * -862048943;
                hash ^= ((tailBlock >>> 17) | (tailBlock << 15)) * 461845907;
            }
        } else {
            tailBlock = ((dataBytes[tail] & 255) | tailBits) * -862048943;
            hash ^= ((tailBlock >>> 17) | (tailBlock << 15)) * 461845907;
        }
        // Mixing in the length keeps inputs that differ only by trailing zero bytes apart: one and
        // two leftover bytes whose extra byte is zero fold in the same value, and only the length
        // then tells them apart.
        int hash2 = hash ^ length;
        int mix1 = (hash2 ^ (hash2 >>> 16)) * -2048144789;
        int mix2 = (mix1 ^ (mix1 >>> 13)) * -1028477387;
        return mix2 ^ (mix2 >>> 16);
    }

    /**
     * Returns true unless flag a0.s1 is on, flag a0.t1 is off and the number is above 15299999.
     * Example: 15300000 with s1 on and t1 off gives false; with s1 off any number gives true.
     */
    public static boolean isSdkVersionSupported(int buildNumberValue) {
        return !sl2.j.f.a(a0.s1).booleanValue()
                || sl2.j.f.a(a0.t1).booleanValue()
                || buildNumberValue <= 15299999;
    }

    /**
     * Reports under "contained_in_scroll_view" whether the view sits in a scrolling container,
     * with flag a0.U3 choosing the test: any ScrollView ancestor, or else the nearest AdapterView
     * ancestor giving the view a position other than -1. A null view gives an empty object, and
     * any exception leaves the object without the key.
     */
    public static JSONObject isInScrollView(View view) {
        JSONObject jsonObject = new JSONObject();
        if (view == null) {
            return jsonObject;
        }
        try {
            boolean containedInScrollView = false;
            if (sl2.j.f.a(a0.U3).booleanValue()) {
                ViewParent parent;
                // The loop has no body; it only moves parent up until a ScrollView is found or the
                // chain ends in null.
                for (parent = view.getParent(); parent != null && !(parent instanceof ScrollView); parent = parent.getParent()) {
                    // walk up to the nearest ScrollView
                }
                if (parent != null) {
                    containedInScrollView = true;
                }
            } else {
                ViewParent parent;
                for (parent = view.getParent(); parent != null && !(parent instanceof AdapterView); parent = parent.getParent()) {
                    // walk up to the nearest AdapterView
                }
                // Only the nearest AdapterView is asked; -1 from getPositionForView, or no
                // AdapterView at all, means not contained.
                int position = parent == null ? -1 : ((AdapterView) parent).getPositionForView(view);
                if (position != -1) {
                    containedInScrollView = true;
                }
            }
            jsonObject.put("contained_in_scroll_view", containedInScrollView);
        } catch (Exception ignore) {
            //ignore
        }
        return jsonObject;
    }

    /**
     * Builds window parameters for a wrap-content, transparent window at the top-start corner. The
     * constructor gets 0 for both type and flags, and both are then overwritten: the flags come
     * whole from the a0.W3 value, replacing rather than adding to any bits.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                PixelFormat.TRANSPARENT
        );
        layoutParams.flags = sl2.j.f.a(a0.W3).intValue();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        return layoutParams;
    }

    /**
     * Parses the text with the English "dd MMM yyyy" pattern and returns its day of month. When
     * parsing fails the exception is printed and the calendar still holds the current time, so
     * today's day is returned instead of an error.
     */
    public static int getDayOfMonth(String accountDate) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        try {
            dateFormat = newDisplayDateFormat();
            cal.setTimeInMillis(dateFormat.parse(accountDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.DATE);
    }

    /**
     * Returns a path for a JPEG under the media directory named "MEDIA_" plus the current time
     * down to milliseconds. Only the directory is created, when missing, with the mkdirs result
     * logged; the file itself is not created here. Two calls within the same millisecond give the
     * same name.
     */
    public static File createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss_SSS", Locale.ENGLISH).format(new Date());

        String imageFileName = "MEDIA_" + timeStamp + ".jpg";
        File storageDir = new File(getMediaDirectoryPath(context));
        if (!storageDir.exists()) {
            Log.d("DIR", String.valueOf(new File(getMediaDirectoryPath(context)).mkdirs()));
        }
        return new File(getMediaDirectoryPath(context) + File.separator + imageFileName);
    }

    /**
     * Looks up a drawable id by name in this app's package; Resources.getIdentifier gives 0 when
     * no drawable has that name.
     */
    public static int getDrawableId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName,
                "drawable", context.getPackageName());
    }

    /**
     * Takes the first entry of getExternalFilesDirs, the app's directory on primary external
     * storage; the path is looked up again on every call, not kept.
     */
    public static String getMediaDirectoryPath(Context context) {
        return ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath();
    }

    /**
     * Same parsing as getDayOfMonth but returns Calendar.MONTH, which counts from 0, so the first
     * month of the year is 0. A parse failure gives the current month.
     */
    public static int getMonth(String accountDate) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        try {
            dateFormat = newDisplayDateFormat();
            cal.setTimeInMillis(dateFormat.parse(accountDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.MONTH);
    }

    /**
     * Scales so the longer side equals maxResolution while keeping the aspect ratio. Example:
     * 1000x500 with 500 gives ratio 2 and 500x250; 500x1000 gives ratio 0.5 and 250x500. A square
     * image takes the else branch and becomes maxResolution on both sides. Sizes are cut to int,
     * not rounded, and images below the limit are scaled up too.
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int maxResolution) {
        float xyRatio = (float) sourceBitmap.getWidth() / sourceBitmap.getHeight();
        float newWidth;
        float newHeight;
        if (xyRatio > 1) {
            newHeight = maxResolution / xyRatio;
            newWidth = maxResolution;
        } else {
            newHeight = maxResolution;
            newWidth = (maxResolution * xyRatio);
        }
        return Bitmap.createScaledBitmap(sourceBitmap, (int) newWidth, (int) newHeight, true);
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 1.0E10 becomes "10000000000" with no
     * exponent, while 1.0 keeps its trailing zero as "1.0".
     */
    public static String doubleToPlainString(double amount) {
        return BigDecimal.valueOf(amount).toPlainString();
    }

    /**
     * Same parsing as getDayOfMonth but returns the year; a parse failure gives the current year.
     */
    public static int getYear(String accountDate) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        try {
            dateFormat = newDisplayDateFormat();
            cal.setTimeInMillis(dateFormat.parse(accountDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.YEAR);
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Writes into the same private "sharedpreferences" file that applySavedLanguage reads. apply()
     * updates the in-memory values at once and writes to disk in the background, so a failed disk
     * write is not reported here.
     */
    public static void saveStringPref(Context context, String name, String value) {
        SharedPreferences preferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * Same file and apply() behaviour as saveStringPref, for an int value.
     */
    public static void saveIntPref(Context context, String name, int value) {
        SharedPreferences preferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, value);
        editor.apply();
    }

    /**
     * Writes the bitmap to the file as JPEG at quality 90 and returns a file Uri for it. Open and
     * write errors are only logged and the Uri is returned anyway, so a returned Uri does not
     * prove the file was written.
     */
    public static Uri saveBitmapToFile(Context context, Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }

        return Uri.fromFile(file);
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the photo file at path. Other
     * orientations, or a file whose EXIF data can't be read, give the bitmap unchanged.
     */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return bitmap;
        }
        // Rotation by 90 or 270 swaps the width and height of the result; filtering is on for the
        // resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns the event's raw screen coordinates into coordinates inside the view by subtracting the
     * view's screen position. Example: raw (300, 500) over a view at (100, 200) gives (200, 300).
     * Fractions of the raw values are cut off before subtracting.
     */
    public static Point getTouchPointRelativeToView(MotionEvent motionEvent, View view) {
        int[] location = getScreenLocation(view);
        return new Point((int) motionEvent.getRawX() - location[0], (int) motionEvent.getRawY() - location[1]);
    }

    /**
     * Wraps the task in a vp1, hands that object to the executor and returns the same object, so
     * the caller holds exactly what the executor runs.
     */
    public static <O> ip1<O> submitAsync(lo1<O> task, Executor executor) {
        vp1 futureTask = new vp1<>(task);
        executor.execute(futureTask);
        return futureTask;
    }

    /**
     * Wraps the delegate in x3 when it is Serializable and in y3 otherwise; a delegate that
     * already is an x3 or y3 is returned as it is, so repeated calls do not stack wrappers.
     */
    public static <T> w3<T> makeSafeSerializable(w3<T> delegate) {
        if (delegate instanceof y3 || delegate instanceof x3) {
            return delegate;
        }
        if (delegate instanceof Serializable) {
            return new x3<>(delegate);
        }
        return new y3<>(delegate);
    }

    /**
     * The message is built with formatMessage only when obj is null, so non-null calls pay no
     * formatting cost; the single argument fills the first "%s" in the template, or is appended in
     * brackets if there is none.
     */
    @NonNullDecl
    public static <T> T requireNonNullFormatted(@NonNullDecl T obj, @NullableDecl String errorMessageTemplate, @NullableDecl Object errorMessageArg) {
        if (obj == null) {
            throw new NullPointerException(formatMessage(errorMessageTemplate, errorMessageArg));
        }
        return obj;
    }

    /**
     * Only for futures that have finished: a pending one raises IllegalStateException whose
     * message holds the future's string form. A finished one goes through b.w.u.H, and an
     * ExecutionException from there reaches the caller unwrapped, unlike in getFutureResult.
     */
    public static <V> V getDoneFuture(Future<V> future) throws ExecutionException {
        if (future.isDone()) {
            return b.w.u.H(future);
        }
        throw new IllegalStateException(formatMessage("Future was expected to be done: %s", future));
    }

    /**
     * Stores the up point as "x" and "y" and the down point as "start_x" and "start_y", each
     * through convertDipToPx. A JSON failure is logged and gives null rather than a partial
     * object.
     */
    public static JSONObject getClickSignals(Context context, Point down, Point up) {
        JSONObject clickSignals = new JSONObject();
        try {
            clickSignals.put("x", convertDipToPx(context, up.x));
            clickSignals.put("y", convertDipToPx(context, up.y));
            clickSignals.put("start_x", convertDipToPx(context, down.x));
            clickSignals.put("start_y", convertDipToPx(context, down.y));
        } catch (JSONException e) {
            b.w.u.T2("Error occurred while putting signals into JSON object.", e);
            return null;
        }
        return clickSignals;
    }

    /**
     * Stores width as right minus left and height as bottom minus top, with the top-left corner as
     * the position, all through convertDipToPx and marked relative to "self". Example: a rect from
     * (10, 20) to (110, 70) gives width 100 and height 50 before conversion. JSON failures go to
     * the caller.
     */
    public static JSONObject getRectJson(Context context, Rect rect) throws JSONException {
        JSONObject viewBox = new JSONObject();
        viewBox.put("width", convertDipToPx(context, rect.right - rect.left));
        viewBox.put("height", convertDipToPx(context, rect.bottom - rect.top));
        viewBox.put("x", convertDipToPx(context, rect.left));
        viewBox.put("y", convertDipToPx(context, rect.top));
        viewBox.put("relative_to", "self");
        return viewBox;
    }

    /**
     * Builds one JSON entry per asset key whose view is still reachable, with positions measured
     * from parentView's screen position and marked "ad_view". Entries whose weak reference was
     * cleared are skipped, and a JSON failure drops only that entry. A null asset map or parent
     * view gives an empty object; a null clickable map makes every asset non-clickable.
     */
    public static JSONObject getAssetViewsSignals(Context context, Map<String, WeakReference<View>> assetViewMap, Map<String, WeakReference<View>> clickableViews, View parentView) {
        JSONObject jsonObject = new JSONObject();
        if (assetViewMap != null && parentView != null) {
            int[] parentLocation = AppUtils.getScreenLocation(parentView);
            for (Map.Entry<String, WeakReference<View>> entry : assetViewMap.entrySet()) {
                View view = entry.getValue().get();
                if (view != null) {
                    int[] assetViewLocation = AppUtils.getScreenLocation(view);
                    JSONObject viewJson = new JSONObject();

                    JSONObject frameJson = new JSONObject();
                    try {
                        frameJson.put("width", AppUtils.convertDipToPx(context, view.getMeasuredWidth()));
                        frameJson.put("height", AppUtils.convertDipToPx(context, view.getMeasuredHeight()));
                        // Offset from the parent: an asset at screen (150, 400) in a parent at
                        // (100, 300) gets x 50 and y 100 before convertDipToPx.
                        frameJson.put("x", AppUtils.convertDipToPx(context, assetViewLocation[0] - parentLocation[0]));
                        frameJson.put("y", AppUtils.convertDipToPx(context, assetViewLocation[1] - parentLocation[1]));
                        frameJson.put("relative_to", "ad_view");
                        viewJson.put("frame", frameJson);
                        Rect visibleRect = new Rect();
                        JSONObject visibleJson;
                        // getLocalVisibleRect gives the visible part in the view's own
                        // coordinates, so that box goes through getRectJson as relative to "self";
                        // when nothing is visible a zero-size box at the frame position is stored
                        // instead.
                        if (view.getLocalVisibleRect(visibleRect)) {
                            visibleJson = AppUtils.getRectJson(context, visibleRect);
                        } else {
                            visibleJson = new JSONObject();
                            visibleJson.put("width", 0);
                            visibleJson.put("height", 0);
                            visibleJson.put("x", AppUtils.convertDipToPx(context, assetViewLocation[0] - parentLocation[0]));
                            visibleJson.put("y", AppUtils.convertDipToPx(context, assetViewLocation[1] - parentLocation[1]));
                            visibleJson.put("relative_to", "ad_view");
                        }
                        viewJson.put("visible_bounds", visibleJson);
                        // Text views also report their current color, text size and text under the
                        // same entry.
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            viewJson.put("text_color", textView.getCurrentTextColor());
                            viewJson.put("font_size", textView.getTextSize());
                            viewJson.put("text", textView.getText());
                        }

                        // An asset counts as clickable only when its key is in clickableViews and
                        // the view itself has clicking enabled.
                        boolean isClickable = clickableViews != null
                                && clickableViews.containsKey(entry.getKey())
                                && view.isClickable();
                        viewJson.put("is_clickable", isClickable);
                        jsonObject.put(entry.getKey(), viewJson);
                    } catch (JSONException e) {
                        b.w.u.s3("Unable to get asset views information");
                    }

                }
            }
        }
        return jsonObject;
    }

    /**
     * Stores the points from getClickSignals under "click_point" and the asset key under
     * "asset_id". A failure is logged and the object built so far is returned; when
     * getClickSignals gives null, org.json's put with a null value removes "click_point" instead
     * of storing it.
     */
    public static JSONObject getClickInfoJson(String clickString, Context context, Point down, Point up) {
        JSONObject clickInfoJson = null;
        try {
            clickInfoJson = new JSONObject();
            JSONObject clickPoint = getClickSignals(context, down, up);
            clickInfoJson.put("click_point", clickPoint);
            clickInfoJson.put("asset_id", clickString);
        } catch (Exception e) {
            b.w.u.T2("Error occurred while grabbing click signals.", e);
        }
        return clickInfoJson;
    }

    /**
     * Formats the current date moved by dayOffset days in the display pattern; negative offsets go
     * back, and Calendar.add carries over month and year boundaries.
     */
    public static String getFormattedDateOffset(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        SimpleDateFormat dateFormat = newDisplayDateFormat();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * A null value gives the shared cp1.c_4 instance instead of a new object; any other value is
     * held in a new cp1.
     */
    public static <V> ip1<V> createImmediateFuture(@NullableDecl V value) {
        if (value == null) {
            return (ip1<V>) cp1.c_4;
        }
        return new cp1<>(value);
    }

    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message object is turned into text with String.valueOf only on failure; a null message
     * gives "null".
     */
    public static void checkArgumentWithMessage(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Builds the out-of-range text for an index: a negative index gets the "must not be negative"
     * text, any other the "must not be greater than size" text. It does not compare index and size
     * itself; the callers here call it only after their range check failed. A negative size with a
     * non-negative index throws IllegalArgumentException instead of returning a message.
     */
    public static String getIndexErrorMessage(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return formatMessage("%s (%s) must not be negative", desc, index);
        } else if (size >= 0) {
            return formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
        } else {
            throw new IllegalArgumentException("negative size: " + size);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so both throw; a
     * string of spaces passes.
     */
    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static String checkNotEmptyWithMessage(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * Throws with the fixed text "null reference" and otherwise returns the argument, so it can be
     * used inline in an expression.
     */
    @EnsuresNonNull(value = {"#1"})
    public static <T> T checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException("null reference");
        }
        return t;
    }

    @EnsuresNonNull(value = {"#1"})
    public static <T> T requireNonNullMessage(T t, Object errorMessage) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return t;
    }

    @NonNullDecl
    public static <T> T requireNonNullAnnotated(@NonNullDecl T obj, @NullableDecl Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    /**
     * Splits text into words: runs of letters, digits and combining marks form a word, each CJK or
     * half-width katakana character is a word by itself, and any other character ends the current
     * word. With keepApostrophes a single apostrophe also joins a word. Example: "don't stop"
     * gives ["don't", "stop"] with the flag and ["don", "t", "stop"] without. Null input gives
     * null; text with no word characters gives an empty array.
     */
    public static String[] splitWords(String word, boolean keepApostrophes) {
        if (word == null) {
            return null;
        }

        ArrayList<String> arrayList = new ArrayList<String>();
        char[] charArray = word.toCharArray();

        int wordLength = word.length();
        int i = 0;
        int wordStart = 0;
        boolean inWord = false;
        while (i < wordLength) {
            // The text is walked by code point, not by char, so a character outside the basic
            // plane advances i by 2 and is never cut in half.
            int codePointAt = Character.codePointAt(charArray, i);
            int charCount = Character.charCount(codePointAt);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(codePointAt);
            boolean isCjk = false;
            if (Character.isLetter(codePointAt)) {
                if (block != Character.UnicodeBlock.BOPOMOFO &&
                        block != Character.UnicodeBlock.BOPOMOFO_EXTENDED &&
                        block != Character.UnicodeBlock.CJK_COMPATIBILITY &&
                        block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS &&
                        block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT &&
                        block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS &&
                        block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A &&
                        block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B &&
                        block != Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS &&
                        block != Character.UnicodeBlock.HANGUL_JAMO &&
                        block != Character.UnicodeBlock.HANGUL_SYLLABLES &&
                        block != Character.UnicodeBlock.HIRAGANA &&
                        block != Character.UnicodeBlock.KATAKANA &&
                        block != Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) {
                    isCjk = false;
                } else {
                    isCjk = true;
                }
                // each CJK character (or half-width katakana) is a word of its own
                if (isCjk || (codePointAt >= 65382 && codePointAt <= 65437) || (codePointAt >= 65441 && codePointAt <= 65500)) {
                    // An open word is closed before the single character is added, so "ab"
                    // followed by two CJK characters gives three words.
                    if (inWord) {
                        arrayList.add(new String(charArray, wordStart, i - wordStart));
                    }
                    arrayList.add(new String(charArray, i, charCount));
                    inWord = false;
                    i += charCount;
                    continue;
                }
            }
            // Letters, digits and combining marks start or continue a word.
            if (Character.isLetterOrDigit(codePointAt) || Character.getType(codePointAt) == Character.NON_SPACING_MARK || Character.getType(codePointAt) == Character.COMBINING_SPACING_MARK) {
                if (!inWord) {
                    wordStart = i;
                }
                inWord = true;
            } else if (keepApostrophes && Character.charCount(codePointAt) == 1 && Character.toChars(codePointAt)[0] == '\'') {
                if (!inWord) {
                    wordStart = i;
                }
                inWord = true;
            } else if (inWord) {
                arrayList.add(new String(charArray, wordStart, i - wordStart));
                inWord = false;
            }
            i += charCount;
        }
        // A word that runs to the end of the text is added here, since no separator followed it.
        if (inWord) {
            arrayList.add(new String(charArray, wordStart, i - wordStart));
        }

        String[] stringArray = new String[arrayList.size()];
        return arrayList.toArray(stringArray);
    }

    public static void checkState(boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }

    /**
     * Checks that start..end is a valid range inside 0..size. The message names the first problem
     * found: start first, then end, then their order. Example: start 5, end 3, size 10 passes both
     * range checks and reports "end index (3) must not be less than start index (5)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start < 0 || start > size ? getIndexErrorMessage(start, size, "start index") : (end < 0 || end > size) ? getIndexErrorMessage(end, size, "end index") : formatMessage("end index (%s) must not be less than start index (%s)", end, start));
        }
    }

    /**
     * Like checkState, with the message object turned into text through String.valueOf only on
     * failure.
     */
    public static void checkStateWithMessage(boolean b, Object errorMessage) {
        if (!b) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Adds up the elements' hash codes, with null elements counting 0, so the result does not
     * depend on iteration order; int overflow wraps around. An empty set gives 0, and the double ~
     * cancels out, leaving the sum unchanged.
     */
    public static int computeSetHash(Set<?> set) {
        int hashCode = 0;
        for (Object next : set) {
            hashCode += next != null ? next.hashCode() : 0;
        }
        return ~~hashCode;
    }

    /**
     * Reads the image through the content resolver, scales it so its longer side is 500, and
     * overwrites the file at the Uri's path with a JPEG at quality 90. Gives null when the image
     * cannot be opened.
     */
    public static Uri saveResizedImage(Context context, Uri uri) {
        InputStream imageStream = null;
        try {
            imageStream = context.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The 500 limit passed to scaleBitmap applies to the longer side of the decoded image.
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        bitmap = AppUtils.scaleBitmap(bitmap, 500);

        try {
            // The input is closed before the file at the Uri's path is opened for writing, and the
            // resized JPEG replaces that file's contents.
            imageStream.close();
            FileOutputStream out = new FileOutputStream(new File(uri.getPath()));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }

        // The Uri is rebuilt from the same path and returned even when writing failed, since those
        // errors are only logged.
        return Uri.fromFile(new File(uri.getPath()));
    }

    /**
     * A null view gives {0, 0} rather than an error, so callers subtracting this location get
     * their values unchanged.
     */
    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static <V> bp1<V> combineFutures(Iterable<? extends ip1<? extends V>> futures) {
        return new bp1<>(true, an1.x(futures), null);
    }

    /**
     * Maps a stored English group or item name to its string resource, so the label follows the
     * current language. A name with no case, including any other spelling, comes back unchanged. A
     * null name throws NullPointerException, as any switch on a null String does.
     */
    public static String getLocalizedItemName(Context context, String itemName) {
        // The first seven cases are the group names, clp_1 to clp_7; the blocks after them are
        // items, with resource names of the form clp_<group>_n<item>.
        switch (itemName) {
            case "Pharmacy":
                return context.getResources().getString(R.string.clp_3);
            case "In the handbag":
                return context.getResources().getString(R.string.clp_4);
            case "Documents":
                return context.getResources().getString(R.string.clp_5);
            case "Others":
                return context.getResources().getString(R.string.clp_6);
            case "On SmartPhone":
                return context.getResources().getString(R.string.clp_7);
            case "Clothes and shoes":
                return context.getResources().getString(R.string.clp_1);
            case "Personal Hygiene":
                return context.getResources().getString(R.string.clp_2);

            case "Shoes":
                return context.getResources().getString(R.string.clp_1_n1);
            case "Sneakers":
                return context.getResources().getString(R.string.clp_1_n2);
            case "Slippers":
                return context.getResources().getString(R.string.clp_1_n3);
            case "Pajamas":
                return context.getResources().getString(R.string.clp_1_n4);
            case "Swimwear":
                return context.getResources().getString(R.string.clp_1_n5);
            case "Suit / Blazer":
                return context.getResources().getString(R.string.clp_1_n6);
            case "Bags / Backpacks":
                return context.getResources().getString(R.string.clp_1_n7);
            case "Cap / Hat":
                return context.getResources().getString(R.string.clp_1_n8);
            case "Socks":
                return context.getResources().getString(R.string.clp_1_n9);
            case "Pants":
                return context.getResources().getString(R.string.clp_1_n10);
            case "Skirts / Shorts":
                return context.getResources().getString(R.string.clp_1_n11);
            case "Shirts / T-Shirts":
                return context.getResources().getString(R.string.clp_1_n12);
            case "Dresses":
                return context.getResources().getString(R.string.clp_1_n13);
            case "Coats":
                return context.getResources().getString(R.string.clp_1_n14);
            case "Underwear":
                return context.getResources().getString(R.string.clp_1_n15);
            case "Ties, belts, gloves, scarf":
                return context.getResources().getString(R.string.clp_1_n16);
            case "Necklace, Earrings, Watch":
                return context.getResources().getString(R.string.clp_1_n17);
            case "Sunglasses":
                return context.getResources().getString(R.string.clp_1_n18);

            case "Toothbrush":
                return context.getResources().getString(R.string.clp_2_n1);
            case "Toothpaste":
                return context.getResources().getString(R.string.clp_2_n2);
            case "Floss":
                return context.getResources().getString(R.string.clp_2_n3);
            case "Scissors":
                return context.getResources().getString(R.string.clp_2_n4);
            case "Sunscreen":
                return context.getResources().getString(R.string.clp_2_n5);
            case "Lip protector":
                return context.getResources().getString(R.string.clp_2_n6);
            case "Bar soap":
                return context.getResources().getString(R.string.clp_2_n7);
            case "Shampoo and conditioner":
                return context.getResources().getString(R.string.clp_2_n8);
            case "Razor blade":
                return context.getResources().getString(R.string.clp_2_n9);
            case "Deodorant roll":
                return context.getResources().getString(R.string.clp_2_n10);
            case "Moisturizing":
                return context.getResources().getString(R.string.clp_2_n11);
            case "Quick drying towel":
                return context.getResources().getString(R.string.clp_2_n12);
            case "Condoms":
                return context.getResources().getString(R.string.clp_2_n13);
            case "Shaving kit":
                return context.getResources().getString(R.string.clp_2_n14);
            case "Eye drops":
                return context.getResources().getString(R.string.clp_2_n15);
            case "Comb and hairbrush":
                return context.getResources().getString(R.string.clp_2_n16);
            case "Straps and elastic":
                return context.getResources().getString(R.string.clp_2_n17);
            case "Perfume":
                return context.getResources().getString(R.string.clp_2_n18);
            case "Manicure set":
                return context.getResources().getString(R.string.clp_2_n19);
            case "Cotton swab":
                return context.getResources().getString(R.string.clp_2_n20);
            case "Hair gel":
                return context.getResources().getString(R.string.clp_2_n21);
            case "Contact lenses":
                return context.getResources().getString(R.string.clp_2_n22);
            case "Absorbents":
                return context.getResources().getString(R.string.clp_2_n23);
            case "Make up":
                return context.getResources().getString(R.string.clp_2_n24);
            case "Hair dryer":
                return context.getResources().getString(R.string.clp_2_n25);
            case "Curling iron":
                return context.getResources().getString(R.string.clp_2_n26);

            case "Throat pellet":
                return context.getResources().getString(R.string.clp_3_n1);
            case "Antacids":
                return context.getResources().getString(R.string.clp_3_n2);
            case "Prescription drugs":
                return context.getResources().getString(R.string.clp_3_n3);
            case "Stomach remedy":
                return context.getResources().getString(R.string.clp_3_n4);
            case "Anti-inflammatory":
                return context.getResources().getString(R.string.clp_3_n5);
            case "Analgesics":
                return context.getResources().getString(R.string.clp_3_n6);
            case "Nasal decongestant":
                return context.getResources().getString(R.string.clp_3_n7);
            case "Cold & Flu remedy":
                return context.getResources().getString(R.string.clp_3_n8);
            case "Heartburn remedy":
                return context.getResources().getString(R.string.clp_3_n9);
            case "Muscle relaxant":
                return context.getResources().getString(R.string.clp_3_n10);
            case "Translated remedies":
                return context.getResources().getString(R.string.clp_3_n11);
            case "Cream after sun":
                return context.getResources().getString(R.string.clp_3_n12);
            case "Antiseptics":
                return context.getResources().getString(R.string.clp_3_n13);
            case "Remedy for Nauseants":
                return context.getResources().getString(R.string.clp_3_n14);
            case "Toilet paper":
                return context.getResources().getString(R.string.clp_3_n15);

            case "Mini sunscreen":
                return context.getResources().getString(R.string.clp_4_n1);
            case "Money":
                return context.getResources().getString(R.string.clp_4_n4);
            case "Earphone":
                return context.getResources().getString(R.string.clp_4_n5);
            case "Notebook for notes and pen":
                return context.getResources().getString(R.string.clp_4_n6);
            case "1 change of clothes (shirts, shorts and panties)":
                return context.getResources().getString(R.string.clp_4_n8);
            case "Sleep mask":
                return context.getResources().getString(R.string.clp_4_n9);
            case "Chargers and portable charger":
                return context.getResources().getString(R.string.clp_4_n10);
            case "Cell Phone, Tablet, Camera and Notebook":
                return context.getResources().getString(R.string.clp_4_n11);

            case "Airline tickets":
                return context.getResources().getString(R.string.clp_5_n1);
            case "Unlocked credit cards for international travel":
                return context.getResources().getString(R.string.clp_5_n2);
            case "$ 100 or more in local currency":
                return context.getResources().getString(R.string.clp_5_n3);
            case "Pre-planned script":
                return context.getResources().getString(R.string.clp_5_n4);
            case "Guides and maps":
                return context.getResources().getString(R.string.clp_5_n5);
            case "Passport with visa (and photocopy)":
                return context.getResources().getString(R.string.clp_5_n6);
            case "Copying documents online":
                return context.getResources().getString(R.string.clp_5_n7);
            case "Vouchers printed from air tickets":
                return context.getResources().getString(R.string.clp_5_n8);
            case "Printed hotel reservation vouchers":
                return context.getResources().getString(R.string.clp_5_n9);
            case "Printed Car Rental Vouchers":
                return context.getResources().getString(R.string.clp_5_n10);
            case "Vouchers printed from tickets purchased in advance":
                return context.getResources().getString(R.string.clp_5_n11);
            case "Travel insurance card or voucher":
                return context.getResources().getString(R.string.clp_5_n12);
            case "Health insurance card or voucher":
                return context.getResources().getString(R.string.clp_5_n13);
            case "Dollar Port":
                return context.getResources().getString(R.string.clp_5_n14);
            case "Medical Prescription":
                return context.getResources().getString(R.string.clp_5_n15);
            case "International driver\\'s license":
                return context.getResources().getString(R.string.clp_5_n16);
            case "Loyalty Cards":
                return context.getResources().getString(R.string.clp_5_n17);
            case "Tickets for parks / shows":
                return context.getResources().getString(R.string.clp_5_n18);
            case "Certificate of vaccination":
                return context.getResources().getString(R.string.clp_5_n19);
            case "Authorization for minors":
                return context.getResources().getString(R.string.clp_5_n20);
            case "Transfers (contracted)":
                return context.getResources().getString(R.string.clp_5_n21);

            case "Calendar, notepad and pen":
                return context.getResources().getString(R.string.clp_6_n1);
            case "Neck or pillow cushion":
                return context.getResources().getString(R.string.clp_6_n2);
            case "Earplug":
                return context.getResources().getString(R.string.clp_6_n3);
            case "Books":
                return context.getResources().getString(R.string.clp_6_n4);
            case "Bad Tag":
                return context.getResources().getString(R.string.clp_6_n5);
            case "Plug and Car Adapter":
                return context.getResources().getString(R.string.clp_6_n6);
            case "Plastic bags with ziploc closure":
                return context.getResources().getString(R.string.clp_6_n7);
            case "Identification of suitcases with external tags":
                return context.getResources().getString(R.string.clp_6_n8);
            case "Identification inside the suitcases with personal information and the destination":
                return context.getResources().getString(R.string.clp_6_n9);
            case "Padlocks or luggage seals":
                return context.getResources().getString(R.string.clp_6_n10);
            case "Portable scale for suitcase":
                return context.getResources().getString(R.string.clp_6_n11);

            case "Airline Application (Use airline applications for checking and tickets)":
                return context.getResources().getString(R.string.clp_7_n1);
            case "GPS application (Maps and Google Maps work Offline)":
                return context.getResources().getString(R.string.clp_7_n2);
            case "Application Tripadvisor (allows to consult about the destinations)":
                return context.getResources().getString(R.string.clp_7_n3);
            case "Guides Application (GuidePal City and Sigic Travel are great applications to plan the trip and use as an Electronic guide)":
                return context.getResources().getString(R.string.clp_7_n4);
            case "Online translators application":
                return context.getResources().getString(R.string.clp_7_n5);
            case "International prepaid chip":
                return context.getResources().getString(R.string.clp_7_n6);
            case "Photo of documents / Reservations / Tickets":
                return context.getResources().getString(R.string.clp_7_n7);
            case "Print - Information and emergency telephones":
                return context.getResources().getString(R.string.clp_7_n8);
            case "Print - Important information and addresses":
                return context.getResources().getString(R.string.clp_7_n9);
            case "Print - Address of the Brazilian embassy or consulate with telephone numbers":
                return context.getResources().getString(R.string.clp_7_n10);
            case "Printed discount coupons":
                return context.getResources().getString(R.string.clp_7_n11);
            case "Proof of reservation in restaurants":
                return context.getResources().getString(R.string.clp_7_n12);
            case "Flight Checking":
                return context.getResources().getString(R.string.clp_7_n13);
            case "Telephones and contact addresses":
                return context.getResources().getString(R.string.clp_7_n14);
        }
        return itemName;
    }

    /**
     * Checks whether the default handler for web links belongs to the package
     * reported for the given context.
     */
    public static boolean isDefaultBrowserApp(Context context) {

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        // resolveActivity gives the activity a web link opens by default; the loop then looks for
        // an activity with the same name among the MATCH_DEFAULT_ONLY results, and only on a match
        // compares its package with b.w.u.U2(context). No match, or null from either lookup, gives
        // false.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo launchBrowserResolveInfo = pm.resolveActivity(launchBrowser, 0);

        List<ResolveInfo> launchBrowserResolveInfos = pm.queryIntentActivities(
                launchBrowser, PackageManager.MATCH_DEFAULT_ONLY);
        if (launchBrowserResolveInfos != null && launchBrowserResolveInfo != null) {
            for (int i = 0; i < launchBrowserResolveInfos.size(); i++) {
                ResolveInfo resolveInfo = launchBrowserResolveInfos.get(i);
                if (launchBrowserResolveInfo.activityInfo.name
                        .equals(resolveInfo.activityInfo.name)) {
                    return launchBrowserResolveInfo.activityInfo.packageName
                            .equals(b.w.u.U2(context));
                }
            }
        }

        return false;
    }

    /**
     * Rewrites a date from the display pattern to the ISO pattern; both formatters use English, so
     * month abbreviations parse the same on any device.
     */
    public static String convertToIsoDate(String accountDate) {
        SimpleDateFormat dateFormat;
        SimpleDateFormat readDateFormat;
        Date date = null;
        try {
            readDateFormat = newDisplayDateFormat();
            date = readDateFormat.parse(accountDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateFormat = newIsoDateFormat();
        return dateFormat.format(date);
    }

    /**
     * Valid element indexes run from 0 to size - 1, so index equal to size fails here while
     * checkPositionIndex accepts it. Example: index 5 with size 5 throws "index (5) must be less
     * than size (5)". A negative size throws IllegalArgumentException instead, but only when the
     * index is not negative.
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message = "index";
        if (index >= 0) {
            if (size >= 0) {
                message = formatMessage("%s (%s) must be less than size (%s)", message, index, size);
            } else {
                throw new IllegalArgumentException("negative size: " + size);
            }
        } else {
            message = formatMessage("%s (%s) must not be negative", message, index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The inverse of convertToIsoDate: reads the ISO pattern and writes the display pattern.
     */
    public static String convertFromIsoDate(String accountDate) {
        SimpleDateFormat dateFormat;
        Date readDate = null;
        try {
            dateFormat = newIsoDateFormat();
            readDate = dateFormat.parse(accountDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateFormat = newDisplayDateFormat();
        return dateFormat.format(readDate);
    }

    /**
     * Position indexes may equal size, as for the end of a list; anything outside 0..size throws
     * with the text from getIndexErrorMessage.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return index;
        }
        throw new IndexOutOfBoundsException(getIndexErrorMessage(index, size, "index"));
    }

    /**
     * Parses an ISO date; when parsing fails the exception is printed and the current date and
     * time are returned, so callers never get null.
     */
    public static Date parseIsoDate(String dateRaw) {
        Date accountDate = null;
        try {
            SimpleDateFormat dateFormat = newIsoDateFormat();
            accountDate = dateFormat.parse(dateRaw);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (accountDate == null) {
            accountDate = new Date();
        }
        return accountDate;
    }

    /**
     * Two nulls, or the same object twice, are equal; a null first argument with a non-null second
     * is not; otherwise a.equals(b) decides.
     */
    public static boolean equalsSafe(@NullableDecl Object a, @NullableDecl Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Locale.ENGLISH keeps the decimal point as "." whatever the device locale. Example: 3.14159
     * gives "3.14" and 2.5 gives "2.50".
     */
    public static String formatTwoDecimals(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /**
     * Maps a category icon name to its hex color text; unknown names get "#212121", and a null
     * name throws NullPointerException from the switch.
     */
    public static String getCategoryColor(String iconName) {
        switch (iconName) {
            case "icn_category_baseball":
                return "#EF5350";
            case "icn_category_basketball":
                return "#C62828";
            case "icn_category_bed":
                return "#FF1744";
            case "icn_category_beer":
                return "#C51162";
            case "icn_category_bicycle":
                return "#FF4081";
            case "icn_category_boat":
                return "#D81B60";
            case "icn_category_book":
                return "#BA68C8";
            case "icn_category_bus":
                return "#8E24AA";
            case "icn_category_cake1":
                return "#E040FB";
            case "icn_category_cake2":
                return "#7E57C2";
            case "icn_category_car":
                return "#29B6F6";
            case "icn_category_call_center":
                return "#5E35B1";
            case "icn_category_cloths":
                return "#304FFE";
            case "icn_category_cricket":
                return "#F06292";
            case "icn_category_dress":
                return "#1E88E5";
            case "icn_category_drinks":
                return "#FF9800";
            case "icn_category_dumbell":
                return "#448AFF";
            case "icn_category_education":
                return "#01579B";
            case "icn_category_factory":
                return "#00B0FF";
            case "icn_category_flight":
                return "#0097A7";
            case "icn_category_food":
                return "#006064";
            case "icn_category_football":
                return "#00E5FF";
            case "icn_category_fuel":
                return "#00BFA5";
            case "icn_category_fun":
                return "#009688";
            case "icn_category_gift":
                return "#4DB6AC";
            case "icn_category_glass":
                return "#00796B";
            case "icn_category_headphone":
                return "#00695C";
            case "icn_category_health":
                return "#00C853";
            case "icn_category_home":
                return "#43A047";
            case "icn_category_hotel":
                return "#1B5E20";
            case "icn_category_label":
                return "#64DD17";
            case "icn_category_mechanic":
                return "#558B2F";
            case "icn_category_mechanic_tools":
                return "#33691E";
            case "icn_category_merchandise":
                return "#827717";
            case "icn_category_personal":
                return "#C0CA33";
            case "icn_category_pets":
                return "#69F0AE";
            case "icn_category_pizza":
                return "#FF6E40";
            case "icn_category_plumber":
                return "#546E7A";
            case "icn_category_question":
                return "#FDD835";
            case "icn_category_restaurent":
                return "#795548";
            case "icn_category_restaurent2":
                return "#A1887F";
            case "icn_category_road":
                return "#424242";
            case "icn_category_rugby":
                return "#757575";
            case "icn_category_sandle":
                return "#DD2C00";
            case "icn_category_school":
                return "#FF3D00";
            case "icn_category_scooter":
                return "#BF360C";
            case "icn_category_shoes":
                return "#E64A19";
            case "icn_category_taxi":
                return "#F57F17";
            case "icn_category_telephone":
                return "#FFD600";
            case "icn_category_tickets":
                return "#FBC02D";
            case "icn_category_tip":
                return "#0D47A1";
            case "icn_category_train":
                return "#E65100";
            case "icn_category_transport":
                return "#FFC107";
            case "icn_category_tshirt":
                return "#00E676";
            case "icn_category_bank":
                return "#3BFFEB";
            case "icn_category_computer":
                return "#EB3BFF";
            case "icn_category_laptop":
                return "#B1FF3B";
            default:
                return "#212121";
        }
    }

    /**
     * Each call returns a new SimpleDateFormat, so callers never share one instance across
     * threads; the English locale keeps month abbreviations the same whatever the device language.
     */
    public static SimpleDateFormat newDisplayDateFormat() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    }

    /**
     * Year-month-day pattern; convertToIsoDate, convertFromIsoDate and parseIsoDate read or write
     * through it.
     */
    public static SimpleDateFormat newIsoDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * Calendar months count from 0, so month 0 is the first month. The calendar starts from now
     * and only the three fields are replaced, so an out-of-range day rolls over: day 31 in a
     * 30-day month moves to the 1st of the next month.
     */
    public static String formatDate(int dayOfMonth, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, dayOfMonth);
        SimpleDateFormat dateFormat = newDisplayDateFormat();
        return dateFormat.format(cal.getTime());
    }

    /**
     * Writes one expense in the Excel export's header columns: category, description, payment
     * type, date and the amount after the currency symbol.
     */
    public static void writeExpenseRow(WritableSheet sheet, int row, ExpenseItem item, String currencySymbol) throws WriteException {
        sheet.addCell(new Label(0, row, item.categoryName));
        sheet.addCell(new Label(1, row, item.description));
        sheet.addCell(new Label(2, row, item.paymentType));
        sheet.addCell(new Label(3, row, item.date));
        // The symbol is joined directly before the amount with no space: "$" and "12.50" give
        // "$12.50".
        sheet.addCell(new Label(4, row, currencySymbol.concat(item.amount)));
    }
}
