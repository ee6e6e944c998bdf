/*
 * Application subclass whose startup only defers to QuickSdkApplication's own onCreate.
 */
package com.cyverex;

import com.quicksdk.QuickSdkApplication;

public class Quick15Application extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
