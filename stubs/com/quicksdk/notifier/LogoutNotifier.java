package com.quicksdk.notifier;

/**
 * Stand-in for QuickSDK's answer to logout.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String error, String msg);
}
