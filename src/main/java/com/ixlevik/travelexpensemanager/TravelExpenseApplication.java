package com.ixlevik.travelexpensemanager;

import android.app.Application;

import com.ixlevik.travelexpensemanager.utils.AppOpenManager;

/**
 * The app's Application class, named in the manifest. It creates the app open ad manager.
 */
public class TravelExpenseApplication extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per process and held here so it lives as long as the application.
        appOpenManager = new AppOpenManager(this);
    }
}
