package com.quicksdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for QuickSDK's base application (QuickSDK is not served): it only logs its start.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(Sdk.TAG, "application onCreate");
    }
}
