/*
 * Static facade that forwards account, payment, progress, lifecycle and event calls to one
 * ISdkHelper registered through init. Every forwarding method does nothing while no handle is
 * registered, so calls made before init are dropped, not queued, and exit returns false. Because
 * the methods are static, ReflectionHelper can reach them from script by class and method name.
 */
package com.jalrazo;

import android.content.Intent;

import org.json.JSONException;

public class SdkHelper {
    /**
     * Assigned only by init and null until then; every forwarding method checks it first.
     */
    private static ISdkHelper handle;

    /**
     * Stores the same builder here and as ReflectionHelper.handle, so direct calls and script
     * calls marked "sdk" reach one instance. Calling init again replaces both references, and
     * passing null turns forwarding off.
     */
    public static void init(ISdkHelper builder)
    {
        handle = builder;
        ReflectionHelper.handle = builder;
    }

    public static void onInitSDK() {
        if(handle!=null)
            handle.onInitSDK();
    };

    public static void setParams(String appid, String appkey) {
        if(handle!=null)
            handle.setParams(appid, appkey);
    };

    public static void login() {
        if(handle!=null)
            handle.login();
    }

    public static void logout(){
        if(handle!=null)
            handle.logout();
    }

    /**
     * Returns false when no handle is registered. Otherwise it returns the handle's Boolean, which
     * can itself be null.
     */
    public static Boolean exit(){
        if(handle!=null)
            return handle.exit();
        return false;
    }

    public static void switchAcc(){
        if(handle!=null)
            handle.switchAcc();
    }

    public static void pay( String productInfo, String extra ) throws JSONException {
        if(handle!=null)
            handle.pay(productInfo, extra);
    }

    public static void pay_up( String productInfo, String extra ) throws JSONException {
        if(handle!=null)
            handle.pay_up(productInfo, extra);
    }

    public static void create_role( String extra ) throws JSONException {
        if(handle!=null)
            handle.create_role(extra);
    }

    public static void lv_up( String extra ) throws JSONException {
        if(handle!=null)
            handle.lv_up(extra);
    }

    public static void vip_up( String extra ) throws JSONException {
        if(handle!=null)
            handle.vip_up(extra);
    }

    public static void entry_town( String productInfo ) throws JSONException {
        if(handle!=null)
            handle.entry_town(productInfo);
    }

    public static void dropRole( String productInfo ) throws JSONException {
        if(handle!=null)
            handle.dropRole(productInfo);
    }

    public static void offline( String productInfo ) throws JSONException{
        if(handle!=null)
            handle.offline(productInfo);
    }

    public static void unlockAchievementEvent( String productInfo ) throws JSONException {
        if(handle!=null)
            handle.unlockAchievementEvent(productInfo);
    }


    public static void onStart(){
        if(handle!=null)
            handle.onStart();
    }

    public static void onRestart(){
        if(handle!=null)
            handle.onRestart();
    }

    public static void onPause(){
        if(handle!=null)
            handle.onPause();
    }

    public static void onResume(){
        if(handle!=null)
            handle.onResume();
    }

    public static void onStop(){
        if(handle!=null)
            handle.onStop();
    }

    public static void onDestroy(){
        if(handle!=null)
            handle.onDestroy();
    }

    public static void onNewIntent(Intent intent){
        if(handle!=null)
            handle.onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if(handle!=null)
            handle.onActivityResult(requestCode, resultCode, data);
    }

    public static void pushEvent(String json) throws JSONException {
        if(handle!=null)
            handle.pushEvent(json);
    }

    /**
     * Bypasses the handle and replies directly to script callback a with "hello " plus b; for
     * example, (3, "x") sends [3,"hello x"]. It sends nothing until a reflective call has set
     * IsYetJsCall.
     */
    public static void onTestCb(int a, String b){
        ReflectionHelper.callJsCb(a, "hello "+b);
    }
}
