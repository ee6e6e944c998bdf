/*
 * Wraps the Bugly CrashReport SDK for the game activity. Initialization goes through either
 * setParams or setParamsEx, and the shared isYetSetParam flag lets only the first of the two take
 * effect. The other static methods pass user, device and app details straight to CrashReport, each
 * using the activity returned by AppActivity.getAppActivity(), so that activity must exist when
 * they are called.
 */
package com.jalrazo;

import com.cocos.game.AppActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class Bugly {
    /**
     * Shared by both init paths, so only the first call to setParams or setParamsEx initializes
     * CrashReport; later calls to either one return at once.
     */
    private static Boolean isYetSetParam = false;

    static void setParams(String appid, Boolean isDebug)
    {
        if(isYetSetParam)
        {
            return;
        }
        isYetSetParam = true;
        CrashReport.initCrashReport(AppActivity.getAppActivity(), appid, isDebug);
    }

    /**
     * appid and isDebug are required, because getString and getBoolean throw JSONException when a
     * key is absent. deviceId, model, channel, version, trace and stack are optional and are
     * applied only when present and non-null. Example: {"appid":"x","isDebug":false,"channel":"c"}
     * sets only the channel on the strategy.
     */
    static void setParamsEx(String json) throws JSONException {
        if(isYetSetParam)
        {
            return;
        }
        isYetSetParam = true;

        JSONObject jobj = new JSONObject(json);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(AppActivity.getAppActivity());
        if (!jobj.isNull("deviceId")) {
            strategy.setDeviceID(jobj.getString("deviceId"));
        }
        if (!jobj.isNull("model")) {
            strategy.setDeviceModel(jobj.getString("model"));
        }
        if (!jobj.isNull("channel")) {
            strategy.setAppChannel(jobj.getString("channel"));
        }
        if (!jobj.isNull("version")) {
            strategy.setAppVersion(jobj.getString("version"));
        }
        if (!jobj.isNull("trace")) {
            strategy.setEnableCatchAnrTrace(jobj.getBoolean("trace"));
        }
        if (!jobj.isNull("stack")) {
            strategy.setEnableRecordAnrMainStack(jobj.getBoolean("stack"));
        }

        CrashReport.initCrashReport(AppActivity.getAppActivity(), jobj.getString("appid"), jobj.getBoolean("isDebug"), strategy);
    }

    static void setUserId(String userId){
        CrashReport.setUserId(userId);
    }

    /**
     * Posts the test crash to the UI thread, so the crash is raised there and not on the thread
     * that called this method.
     */
    static void testJavaCrash(){
        AppActivity.getAppActivity().runOnUiThread(()->{
            CrashReport.testJavaCrash();
        });
    }

    static void setDeviceId( String deviceId )
    {
        CrashReport.setDeviceId(AppActivity.getAppActivity(), deviceId);
    }

    static void setDeviceModel( String model )
    {
        CrashReport.setDeviceModel(AppActivity.getAppActivity(), model);
    }

    static void setAppChannel( String channel )
    {
        CrashReport.setAppChannel(AppActivity.getAppActivity(), channel);
    }

    static void setAppVersion( String appversion )
    {
        CrashReport.setAppVersion(AppActivity.getAppActivity(), appversion);
    }

    static void setAllThreadStackEnable( boolean enable, boolean upload )
    {
        CrashReport.setAllThreadStackEnable(AppActivity.getAppActivity(), enable, upload);
    }

    static void putUserData( String strKey, String strVal )
    {
        CrashReport.putUserData(AppActivity.getAppActivity(), strKey, strVal);
    }

    /**
     * Always passes true, so this class can mark the device as a development device but cannot
     * clear that mark.
     */
    static void setIsDevelopmentDevice() {
        CrashReport.setIsDevelopmentDevice(AppActivity.getAppActivity(), true);
    }

    public static void onInitSDK() {

    }
}
