/*
 * Declares what a platform SDK integration supplies: account actions, payment and role-progress
 * reporting, forwarding of activity lifecycle callbacks and results, and a generic pushEvent.
 * SdkHelper forwards its static calls to one registered implementation. ReflectionHelper can call
 * these methods on that same instance when script sends a leading "sdk" parameter.
 */
package com.jalrazo;

import android.content.Intent;

import org.json.JSONException;

public interface ISdkHelper {
    public void onInitSDK();
    public void setParams(String appid, String appkey);
    public void login();
    public void onTestCb(int a, String b);
    public void logout();
    public Boolean exit();
    public void switchAcc();
    /**
     * These methods declare JSONException so that implementations can parse their string arguments
     * as JSON, as SdkHelperBase.pay does.
     */
    public void pay( String productInfo, String extra ) throws JSONException;
    public void pay_up( String productInfo, String extra ) throws JSONException;
    public void create_role( String extra ) throws JSONException;
    public void lv_up( String extra ) throws JSONException;
    public void vip_up( String extra ) throws JSONException;
    public void entry_town( String productInfo ) throws JSONException;
    public void dropRole( String productInfo ) throws JSONException;
    public void offline( String productInfo ) throws JSONException;
    public void unlockAchievementEvent( String productInfo ) throws JSONException;

    public void onStart();
    public void onRestart();
    public void onPause();
    public void onResume();
    public void onStop();
    public void onDestroy();
    public void onNewIntent(Intent intent);
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void pushEvent(String json) throws JSONException;
}
