package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's answer to login.
 */
public interface LoginNotifier {
    void onSuccess(UserInfo user);

    void onCancel();

    void onFailed(String error, String msg);
}
