/*
 * Default ISdkHelper in which nearly every method does nothing, so a subclass needs to override
 * only the operations its SDK supports.
 */
package com.jalrazo;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelperBase implements ISdkHelper {
    public void onInitSDK() {};
    public void setParams(String appid, String appkey) {};
    /**
     * Only writes a debug log line; no login result is sent back to script.
     */
    public void login(){
        Log.d("SdkHelper=\u6bcd\u5305", "login");
    }
    public void logout(){}
    public Boolean exit(){return false;}
    public void switchAcc(){}
    /**
     * Parses productInfo and does nothing more, so malformed JSON reaches the caller as a
     * JSONException.
     */
    public void pay( String productInfo, String extra ) throws JSONException {
        JSONObject jsonObject2 = new JSONObject(productInfo);
    }
    public void pay_up( String productInfo, String extra ){}
    public void create_role( String extra ) {}
    public void lv_up( String extra ) {}
    public void vip_up( String extra ) {}
    public void entry_town( String productInfo ) {}
    public void dropRole( String productInfo ) throws JSONException {}
    public void offline( String productInfo ) throws JSONException {}
    public void unlockAchievementEvent( String productInfo ) {}


    public void onStart(){}
    public void onRestart(){}
    public void onPause(){}
    public void onResume(){}
    public void onStop(){}
    public void onDestroy(){}
    public void onNewIntent(Intent intent){}
    public void onActivityResult(int requestCode, int resultCode, Intent data){}
    public void pushEvent(String json) throws JSONException {}
    /**
     * Sends the same direct callback reply as SdkHelper.onTestCb; for example, (2, "y") sends
     * [2,"hello y"], subject to the same IsYetJsCall gate.
     */
    public void onTestCb(int a, String b){
        ReflectionHelper.callJsCb(a, "hello "+b);
    }
}
