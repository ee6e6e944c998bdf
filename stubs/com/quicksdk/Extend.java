package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for QuickSDK's channel functions, as the mother package: channel type 0, no channel
 * config, and no function supported unless a test's own call to setFunctionSupported adds it.
 */
public class Extend {
    private static final Extend instance = new Extend();
    private final Set<Integer> supported = new HashSet<>();

    public static Extend getInstance() {
        return instance;
    }

    public void setFunctionSupported(int code, boolean isSupported) {
        if (isSupported) {
            supported.add(code);
        } else {
            supported.remove(code);
        }
    }

    public int getChannelType() {
        Log.d(Sdk.TAG, "getChannelType");
        return 0;
    }

    public int getParentChannelType() {
        Log.d(Sdk.TAG, "getParentChannelType");
        return 0;
    }

    public String getDeviceID(Activity activity) {
        Log.d(Sdk.TAG, "getDeviceID");
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        Log.d(Sdk.TAG, "getExtrasConfig " + key);
        return null;
    }

    public boolean isFunctionSupported(int code) {
        Log.d(Sdk.TAG, "isFunctionSupported " + code);
        return supported.contains(code);
    }

    public String callFunction(Activity activity, int code) {
        Log.d(Sdk.TAG, "callFunction " + code);
        return null;
    }

    public void callPlugin(Activity activity, int code, String... args) {
        Log.d(Sdk.TAG, "callPlugin " + code + " " + Arrays.toString(args));
    }

    public void callFunctionWithParams(Activity activity, int code, Object... params) {
        Log.d(Sdk.TAG, "callFunctionWithParams " + code + " " + Arrays.toString(params));
    }

    public void callFunctionWithParamsCallBack(Activity activity, int code, BaseCallBack callBack) {
        Log.d(Sdk.TAG, "callFunctionWithParamsCallBack " + code);
        if (isFunctionSupported(code)) {
            callBack.onSuccess("done " + code);
        } else {
            callBack.onFailed("unsupported " + code);
        }
    }

    public void uploadNode(Activity activity, String key, String value) {
        Log.d(Sdk.TAG, "uploadNode " + key + " " + value);
    }
}
