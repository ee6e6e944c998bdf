/*
 * Keeps one static reference to the running activity, which getAppActivity hands to the rest of
 * the program. onCreate fixes the start-up order. Each forwarded callback calls the superclass
 * first, so SdkHelper sees a lifecycle step only after Android has finished it.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.cyverex.SdkHelperQuick15;
import com.jalrazo.ReflectionHelper;
import com.jalrazo.SdkHelper;
import com.quicksdk.Sdk;

/**
 * The game's activity: registers the QuickSDK helper and the script bridge, starts the SDK, and
 * forwards each lifecycle callback to SdkHelper.
 */
public class AppActivity extends CocosActivity {
    /**
     * Null before the first onCreate. This class sets it only in onCreate and never clears it, so
     * after onDestroy it still points at the finished activity.
     */
    private static AppActivity appActivity = null;

    public static AppActivity getAppActivity() {
        return appActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        // The helper is registered before ReflectionHelper.init and onInitSDK. QuickSDK starts
        // last and reads the product code and key at that moment; the tests expect its init log
        // line to carry exactly those two values.
        SdkHelper.init(new SdkHelperQuick15());
        ReflectionHelper.init();
        SdkHelper.onInitSDK();
        Sdk.getInstance().init(this, SdkHelperQuick15.ProductCode, SdkHelperQuick15.ProductKey);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }
}
