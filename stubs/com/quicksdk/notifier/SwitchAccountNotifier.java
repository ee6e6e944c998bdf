package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for QuickSDK's answer to a switch of account.
 */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo user);

    void onCancel();

    void onFailed(String error, String msg);
}
