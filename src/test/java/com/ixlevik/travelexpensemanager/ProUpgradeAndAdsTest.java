/*
 * Robolectric tests that check the app shows or holds back ads, and runs the pro upgrade,
 * according to the stored "pref_pro_app_purchased" flag and the network state. Each screen is
 * opened through open(), which builds, sets up and idles the activity and records its controller
 * in started, so that assertNoAds can later pause and stop every screen. setNetwork replaces the
 * shadow ConnectivityManager's active network, and only screens or clicks that come after the call
 * see the change. interstitialOf reads a screen's public interstitialAd field by reflection.
 */
package com.ixlevik.travelexpensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.ixlevik.travelexpensemanager.utils.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProUpgradeAndAdsTest {
    /**
     * Action of the service bind that the upgrade click is expected to start; the first test
     * registers a Binder for it so the bind can complete under Robolectric.
     */
    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Screens that have an interstitialAd field; the other screens that openEveryScreen opens are
     * checked for their banner only.
     */
    private static final List<Class<? extends Activity>> INTERSTITIAL_SCREENS = List.of(
            TripExpensesActivity.class, TripExpenseAddActivity.class, TripEditActivity.class);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity opened through open(), so assertNoAds can send them all to the
     * background and then empty the list.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void upgradeSaysWhenOfflineAndOnlineTheUnpaidPurchaseLeavesTheAppFree() {
        Intent bind = new Intent(BILLING_BIND).setPackage("com.android.vending");
        // Without this mapping Robolectric has no binder to deliver, and billingService would stay
        // null after idling.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), new Binder());
        TripExpensesActivity trip = (TripExpensesActivity) open(TripExpensesActivity.class, trip());
        ((DrawerLayout) trip.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        trip.upgradeLayout.performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();

        // The network is switched only after the upgrade dialog is open, so only the button's own
        // check sees the offline state.
        setNetwork(false);
        upgrade.findViewById(R.id.buttonUpgrade).performClick();
        // The newest dialog is now the error dialog, not the upgrade dialog.
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.InterconnOffline),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // A null result means that no service was started while offline.
        assertNull(shadowOf(trip).getNextStartedService());

        setNetwork(true);
        upgrade.findViewById(R.id.buttonUpgrade).performClick();
        assertFalse(upgrade.isShowing());
        assertEquals(BILLING_BIND, shadowOf(trip).getNextStartedService().getAction());
        // Idling runs the queued service connection callback, which is what assigns
        // billingService.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(trip.billingService);
        // The default "false" also covers an absent key, so the test passes as long as nothing
        // wrote "true".
        assertEquals("false", prefs().getString("pref_pro_app_purchased", "false"));
        assertEquals(View.VISIBLE, trip.upgradeLayout.getVisibility());
        assertEquals(View.VISIBLE, trip.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void everyScreenShowsItsBannerOnceItsAdLoads() throws Exception {
        // With default prefs and network, each of the nine screens must show its banner; the
        // screen's class name labels the failure.
        for (Activity screen : openEveryScreen()) {
            assertEquals(screen.getClass().getSimpleName(), View.VISIBLE,
                    screen.findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void everyFifthOpeningLoadsAnInterstitial() throws Exception {
        // One trip Intent is shared, so all fifteen openings use the same trip.
        Intent trip = trip();
        for (Class<? extends Activity> screen : INTERSTITIAL_SCREENS) {
            for (int opening = 1; opening <= 5; opening++) {
                InterstitialAd ad = interstitialOf(open(screen, trip));
                // Each screen has its own count: openings 1 to 4 must leave the ad null or
                // unloaded, and only opening 5 (opening == 5 is true) must have a loaded
                // interstitial.
                assertEquals(screen.getSimpleName() + " " + opening, opening == 5, ad != null && ad.isLoaded());
            }
        }
    }

    @Test
    public void proFlagOrNoNetworkRequestsNoAd() throws Exception {
        // The flag is static, so it is reset here so that the check at the end of assertNoAds
        // reflects only this test.
        AppOpenManager.isShowingAd = false;
        // The first pass uses the pro flag while the network keeps its default state.
        prefs().edit().putString("pref_pro_app_purchased", "true").commit();
        assertNoAds();

        // The key is removed so that the app's free default applies, leaving the lost network as
        // the only reason to hold back ads.
        prefs().edit().remove("pref_pro_app_purchased").commit();
        setNetwork(false);
        assertNoAds();
    }

    private void assertNoAds() throws Exception {
        // Each counter is set to 4, so the next opening of each interstitial screen is its fifth,
        // the one that loads an interstitial in the test above; a null ad therefore shows the ad
        // was actually suppressed.
        prefs().edit().putInt("pref_ads_trip_expense_activity", 4).putInt("pref_ads_add_expense_activity", 4)
                .putInt("pref_ads_trip_edit_activity", 4).commit();
        for (Activity screen : openEveryScreen()) {
            assertEquals(screen.getClass().getSimpleName(), View.GONE,
                    screen.findViewById(R.id.adView).getVisibility());
            if (INTERSTITIAL_SCREENS.contains(screen.getClass())) {
                assertNull(screen.getClass().getSimpleName(), interstitialOf(screen));
            }
        }
        // The app-open manager belongs to the application, so its ad must stay unloaded as well.
        AppOpenManager appOpen = ((TravelExpenseApplication) app).appOpenManager;
        assertNull(appOpen.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        // The app goes to the background, so the next screen opened brings it back to the front.
        started.forEach(controller -> controller.pause().stop());
        // Emptied so the second call does not pause and stop controllers that were already
        // stopped.
        started.clear();
    }

    /**
     * Opens nine screens in a fixed order: four with an empty Intent, four with a new trip's
     * TRIP_ID, and the expense edit screen with that trip's id plus an EXPENSE_ID. Each call
     * stores a fresh trip and expense.
     */
    private List<Activity> openEveryScreen() {
        Intent trip = trip();
        String tripId = trip.getStringExtra("TRIP_ID");
        // new Intent(trip) copies TRIP_ID and adds the id of a Taxi expense stored for that trip.
        Intent expense = new Intent(trip).putExtra("EXPENSE_ID",
                TestData.addExpense(app, tripId, "12", "2024-05-02", "1", "Taxi"));
        List<Activity> screens = new ArrayList<>();
        screens.add(open(TripListActivity.class, new Intent()));
        screens.add(open(TripAddActivity.class, new Intent()));
        screens.add(open(CategoryManagementActivity.class, new Intent()));
        screens.add(open(CurrencyActivity.class, new Intent()));
        screens.add(open(TripExpensesActivity.class, trip));
        screens.add(open(TripEditActivity.class, trip));
        screens.add(open(TripExpenseAddActivity.class, trip));
        screens.add(open(TripExpenseReceiptsGalleryActivity.class, trip));
        screens.add(open(TripExpenseEditActivity.class, expense));
        return screens;
    }

    private Intent trip() {
        // Stores a new trip and returns an Intent with only its id; open() sets the target class
        // on a copy.
        return new Intent().putExtra("TRIP_ID", TestData.addTrip(app, "Rome", "500", "2024-05-01", "2024-05-10"));
    }

    private Activity open(Class<? extends Activity> screen, Intent extras) {
        // The Intent is copied so that setClass never changes the caller's Intent, which lets one
        // extras Intent serve several screens. setup() runs the activity through create, start and
        // resume.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen, new Intent(extras).setClass(app, screen)).setup();
        started.add(controller);
        // Runs posted work, such as ad callbacks, before the caller inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static InterstitialAd interstitialOf(Activity screen) throws Exception {
        // getField finds only public fields, inherited ones included, and throws if the screen has
        // no such field.
        return (InterstitialAd) screen.getClass().getField("interstitialAd").get(screen);
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network with subtype 0, marked available, whose detailed state and connected
        // flag both follow the argument.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    private SharedPreferences prefs() {
        // The preferences file that holds the pro flag and the ad counters used above.
        return app.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }
}
