package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for QuickSDK's sign-in: a local test account, made at the first login, with a new token
 * at each login. switchAccount stands for the player switching account in the channel's own UI.
 */
public class User {
    private static final User instance = new User();
    private String uid;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.d(Sdk.TAG, "login");
        // No login screen is shown here; the account and token are made locally, unlike QuickSDK,
        // which signs in through the channel.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        QuickSDK.getInstance().getLoginNotifier().onSuccess(signIn());
    }

    public void switchAccount(Activity activity) {
        Log.d(Sdk.TAG, "switchAccount");
        uid = UUID.randomUUID().toString();
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(signIn());
    }

    public void logout(Activity activity) {
        Log.d(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + roleInfo + " " + isCreateRole);
    }

    private UserInfo signIn() {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setUserName("guest_" + uid.substring(0, 8));
        user.setToken(UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "signed in " + user.getUID() + " " + user.getUserName());
        return user;
    }
}
