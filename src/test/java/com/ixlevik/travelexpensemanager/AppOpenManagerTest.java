/*
 * Checks the app open ad cycle under Robolectric through the manager held by the application. The
 * manager starts empty. Launching the first activity requests an ad, which is present once the
 * main looper has run. Bringing the app back to the foreground shows that same ad. Stopping again
 * clears the showing flag and leaves no ad held until the looper runs a fresh load.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixlevik.travelexpensemanager.utils.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void foregroundShowsTheLoadedAdAndItsDismissalLoadsTheNext() {
        // isShowingAd is static, so it keeps its value across tests in the same JVM and must be
        // reset before this test relies on it.
        AppOpenManager.isShowingAd = false;
        AppOpenManager manager = ((TravelExpenseApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        assertNull(manager.appOpenAd);

        ActivityController<TripListActivity> controller = Robolectric.buildActivity(TripListActivity.class).setup();
        // Runs pending main-looper work, which this test relies on to deliver the loaded ad into
        // appOpenAd.
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        // Loading alone does not show the ad, because showing happens only when the
        // started-activity count goes from 0 to 1 with an ad already held.
        assertFalse(AppOpenManager.isShowingAd);

        // Stopping drops the started count to 0 and restarting brings it back to 1. That is the
        // foreground transition that calls showAdIfAvailable.
        controller.pause().stop();
        controller.restart().resume();
        assertTrue(AppOpenManager.isShowingAd);
        // Showing keeps the same ad object in the manager.
        assertSame(first, manager.appOpenAd);

        // Stopping while the ad shows is expected to clear the flag and release the ad at once. A
        // different ad arrives only after the looper idles.
        controller.pause().stop();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }
}
