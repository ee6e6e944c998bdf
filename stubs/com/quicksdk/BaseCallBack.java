package com.quicksdk;

/**
 * Stand-in for QuickSDK's callback of the channel functions.
 */
public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
