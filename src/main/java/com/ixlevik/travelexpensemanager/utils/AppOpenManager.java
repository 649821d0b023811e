package com.ixlevik.travelexpensemanager.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixlevik.travelexpensemanager.R;

import ads.AdRequestFactory;
import app.ads.helpers.AppUtils;
import app.export.AppOpenCallback;

/**
 * Loads an app open ad and shows it when the app comes to the foreground, that is when the number
 * of started activities goes from 0 to 1.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /** True while an app open ad is on screen; set and cleared by {@link AppOpenCallback}. */
    public static boolean isShowingAd = false;

    /** The loaded ad, or null when none is held. */
    public AppOpenAd appOpenAd = null;

    /**
     * Last activity to start; used as the host when an ad is shown.
     */
    public final Application application;
    public Activity currentActivity;
    /**
     * Starts minus stops, so 0 means nothing is on screen and 0 to 1 means the app came to the
     * foreground.
     */
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        // Each instance registers itself, so each one receives every activity lifecycle event from
        // here on.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Ads are allowed online while the stored pro flag reads "false", as at every ad site.
     */
    private boolean adsAllowed() {
        // The flag is stored as a string: a missing key counts as "false", and any other value
        // turns ads off.
        String isProAppPurchased = application.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getString("pref_pro_app_purchased", "false");
        return AppUtils.isNetworkConnected(application) && isProAppPurchased.equals("false");
    }

    /**
     * Requests an ad unless one is already held or ads are not allowed.
     */
    public void fetchAd() {
        if (appOpenAd != null || !adsAllowed()) {
            return;
        }
        AppOpenAd.load(application, application.getString(R.string.ads_id_app_open), AdRequestFactory.createAdRequest(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Only success is handled; after a failed load appOpenAd stays null, so
                        // the next foreground or fetchAd call requests again.
                        appOpenAd = ad;
                    }
                });
    }

    /**
     * Shows the held ad unless one is showing or ads are not allowed; without an ad, requests one
     * for the next time.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && appOpenAd != null && adsAllowed()) {
            appOpenAd.show(currentActivity, new AppOpenCallback(this));
        } else {
            // This branch also runs when an ad is held but cannot be shown; fetchAd then returns
            // at once because appOpenAd is not null.
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set before the count check so an ad shown from here uses the activity that just started.
        currentActivity = activity;
        startedActivities++;
        // Moving between the app's own activities does not trigger this, because the next activity
        // starts before the previous one stops.
        if (startedActivities == 1) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Another activity may have started since this one, so clear only a reference that still
        // points at this one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
