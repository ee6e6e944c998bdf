package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's answer to pay.
 */
public interface PayNotifier {
    void onSuccess(String orderID, String extrasParams, String serverCallbackInfo);

    void onCancel(String orderID);

    void onFailed(String orderID, String extrasParams, String error);
}
