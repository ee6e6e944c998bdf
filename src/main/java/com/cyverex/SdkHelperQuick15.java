/*
 * Bridges the Cocos game to QuickSDK: game-side requests for login, logout, payment, role
 * reporting, exit and lifecycle events become QuickSDK calls made against AppActivity's static
 * instance, and results flow back to script through ReflectionHelper.callJs under names such as
 * sdk.login_call, sdk.pay_call and sdk.logout_call. Setup runs from onInitSDK into setParam, which
 * stores the product code and key in static fields once, then registers every notifier and may
 * prompt for overlay permission. Those statics are shared state: the notifiers read the key when
 * building login results and the code when retrying init. The static Extend wrappers pass channel
 * queries, plugin calls and share requests straight through.
 */
package com.cyverex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.ISdkHelper;
import com.jalrazo.ReflectionHelper;
import com.cocos.game.AppActivity;
import com.cocos.lib.CocosActivity;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.ShareInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelperQuick15 implements ISdkHelper {

    public Activity activity = null;
    /**
     * Latch set by the first setParam call; every later call sees true and changes nothing, so the
     * first code and key pair wins for the life of the process.
     */
    public static boolean IsYetSetParam = false;
    /**
     * Read by the delayed init retry and by both login-result callbacks; it keeps its initial
     * value until setParam runs.
     */
    public static String ProductCode = "";
    public static String ProductKey = "";

    @Override
    public void onInitSDK() {
        // Because of the IsYetSetParam latch, only the first call into this method has any effect,
        // and repeated init requests from the game are harmless no-ops.
        SdkHelperQuick15.setParam("YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
    }

    public static void alertWindow(){
        // The prompt is limited to channel type 0 and to the case where the app cannot yet draw
        // over other apps; every other channel returns without any dialog.
        if(Extend.getInstance().getChannelType() == 0 ) {
            if (!Settings.canDrawOverlays(AppActivity.getAppActivity())) {
                // Building or showing the dialog may throw; any Throwable is printed and the
                // player simply sees no prompt.
                try {
                    new AlertDialog.Builder(CocosActivity.getContext())
                        .setTitle("母包需要权限")
                        .setMessage("母包测试需要悬浮窗权限，android.permission.SYSTEM_ALERT_WINDOW，仅仅母包才会需要，子包不会提示。子包可以去除该权限。")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The intent targets this package's own entry in the system
                                // overlay settings, built from the package name of AppActivity.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppActivity.getAppActivity().getPackageName()));
                                // Started from AppActivity so the result returns to that activity;
                                // the request code reaches onActivityResult below, which hands it
                                // to Sdk with all other results.
                                AppActivity.getAppActivity().startActivityForResult(intent, 95270);
                            }
                        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refusing reruns the whole check, so while permission is still
                            // missing the same dialog is shown again.
                            alertWindow();
                        }
                    }).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Registers one listener per QuickSDK result type; each turns SDK results into script calls.
     * setParam calls it right after storing the code and key, which these listeners read later.
     */
    public static void setQuickNotifier(){
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e("aaaaaa", "初始化成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e("bbbbbbbbbbbb", "初始化失败,重试中...");
                // A Handler created with no arguments binds to the Looper of the thread running
                // this callback, so the retry runs on that same thread 3000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟重新初始化
                        if(!"".equals(ProductCode)){
                            Log.e("cccccccccccccc", ProductCode);
                            Log.e("ddddddddddddddd", ProductKey);
                            Sdk.getInstance().init(AppActivity.getAppActivity(), ProductCode, ProductKey);
                        }
                    }
                }, 3000);

            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                // A null user sends nothing to script, so the game receives neither a success nor
                // a failure for that callback.
                if (user != null) {
                    Log.e("eeeeeeeeee", "登录成功");
                    // Arguments are uid, token, a channel-and-key string, user name and the
                    // channelId extras value; with channel type 7 and key K the third argument is
                    // "7-K".
                    ReflectionHelper.callJs("sdk.login_call", user.getUID(), user.getToken(),
                        Extend.getInstance().getChannelType() + "-" + ProductKey,
                        user.getUserName(), SdkHelperQuick15.getExtrasConfig("channelId") );
                }
            }

            @Override
            public void onCancel() {
                Log.e("fffffffff", "登录取消");
                // Cancel and failure both map to the same argument-less sdk.login_failed_call, so
                // script cannot tell them apart.
                ReflectionHelper.callJs("sdk.login_failed_call");
            }

            @Override
            public void onFailed(String error, String msg) {
                Log.e("ggggggggggg", "登录失败");
                ReflectionHelper.callJs("sdk.login_failed_call");
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e("hhhhhhhhhh", "注销成功");
                ReflectionHelper.callJs("sdk.logout_call");
            }

            @Override
            public void onFailed(String error, String msg) {
                // A failed logout is reported to script only as a remote log entry carrying the
                // error code, and the player is told through a long toast.
                ReflectionHelper.callJs("sdk.remoteLog", error, "logout exception");
                Toast.makeText(CocosActivity.getContext(), "注销失败!", Toast.LENGTH_LONG).show();
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                if(user != null) {
                    Log.e("iiiiiiiii", "切换账号成功的回调");
                    // The new account is reported through sdk.login_call with exactly the same
                    // arguments as a fresh login, so script handles both paths alike; cancel and
                    // failure below send nothing.
                    ReflectionHelper.callJs("sdk.login_call", user.getUID(), user.getToken(),
                            Extend.getInstance().getChannelType() + "-" +ProductKey,
                            user.getUserName(), SdkHelperQuick15.getExtrasConfig("channelId") );
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String error, String msg) {
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderID, String extrasParams, String serverCallbackInfo) {
                // Only a successful payment reaches sdk.pay_call, with the SDK order id, the
                // extras and the server callback info in that order.
                ReflectionHelper.callJs("sdk.pay_call", orderID, extrasParams, serverCallbackInfo );
            }

            @Override
            public void onCancel(String orderID) {
                // Cancel and failure both become an sdk.remoteLog entry tagged pay_failed with the
                // order id; script gets no dedicated payment-failure event.
                ReflectionHelper.callJs("sdk.remoteLog", orderID, "pay_failed");
            }

            @Override
            public void onFailed(String orderID, String extrasParams, String error) {
                ReflectionHelper.callJs("sdk.remoteLog", orderID, "pay_failed");
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The SDK's own exit flow ends with sdk.exit on the script side; a failed exit
                // sends nothing.
                ReflectionHelper.callJs("sdk.exit");
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }


    public static void  setParam(String productCode, String productKey){

         // Order matters here: the static fields are stored before setQuickNotifier registers the
         // listeners that read them, and alertWindow runs last, reading AppActivity.
         if(!IsYetSetParam){
            ProductCode = productCode;
            ProductKey = productKey;
            IsYetSetParam = true;
            Log.e("1111111111", productCode);
            Log.e("2222222222", productKey);
            setQuickNotifier();
            alertWindow();
         }

    }

    @Override
    public void login() {
        Log.e("1111111111", "aaaaaaaaaaaaaaaaaaaaaaaaa");
        // Only starts the SDK login; the outcome arrives later through the login notifier, as
        // sdk.login_call or sdk.login_failed_call.
        User.getInstance().login(AppActivity.getAppActivity());
        Log.e("1111111111", "bbbbbbbbbbbbbbbbbbbbb");
    }

    @Override
    public void switchAcc() {
    }

    @Override
    public void logout() {
        // The outcome arrives through the logout notifier: sdk.logout_call on success, a remote
        // log entry and a toast on failure.
        User.getInstance().logout(AppActivity.getAppActivity());
    }

    @Override
    public void offline(String roleInfo) throws JSONException {
    }

    @Override
    public Boolean exit() {

        // When the channel supplies its own exit dialog the SDK runs it and the exit notifier
        // later sends sdk.exit; otherwise a local confirm dialog is shown instead.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(AppActivity.getAppActivity());
        } else {
            //不使用渠道推荐的退出dialog
            new AlertDialog.Builder(CocosActivity.getContext())
                    .setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming ends the process directly, bypassing the exit notifier,
                            // so script never receives sdk.exit on this path.
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("再玩会", null).show();

        }
        // Returned right after starting either flow, before the player has made any choice.
        return true;

    }

    @Override
    public void pay(String roleInfo, String orderInfo) throws JSONException {
        // Both arguments are JSON strings; any missing key, or a non-numeric count or amount,
        // throws JSONException to the caller before Payment.pay runs, so no partial order is sent.
        JSONObject jsonObject =new JSONObject(roleInfo);
        // Role info here carries only server, name, id, level, vip, balance, party name and create
        // time, fewer fields than create_role reports.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(jsonObject.getString("serverIDStr")); //角色所属服务器id
        gameRoleInfo.setServerName(jsonObject.getString("serverName")); //角色所属服务器名称
        gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName")); //角色名称
        gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));//角色id
        gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevelStr")); //角色等级
        gameRoleInfo.setVipLevel(jsonObject.getString("vipLevelStr"));//角色vip等级
        gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalanceStr"));//角色余额
        gameRoleInfo.setPartyName(jsonObject.getString("societyName"));//帮会名

        gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTimeStr"));//角色创建时间
        JSONObject orderObj = new JSONObject(orderInfo);
        OrderInfo orderInfo1 = new OrderInfo();
        // The game's order id fills both the CP order id and the pass-through extras field, so the
        // same id travels with the order twice.
        orderInfo1.setCpOrderID(orderObj.getString("orderid"));
        orderInfo1.setGoodsName(orderObj.getString("goodsName"));//商品名称
        orderInfo1.setGoodsDesc(orderObj.getString("goodsDesc"));
        // getInt truncates a fractional count, so 2.9 in the JSON becomes 2.
        orderInfo1.setCount(orderObj.getInt("count"));//购买数量
        // The amount is read as a double, so 6 and 6.0 in the JSON both give 6.0.
        orderInfo1.setAmount(orderObj.getDouble("amount"));//支付金额
        orderInfo1.setGoodsID(orderObj.getString("goodsID"));//游戏计费点ID
        orderInfo1.setExtrasParams(orderObj.getString("orderid"));//透传字段
        Payment.getInstance().pay(AppActivity.getAppActivity(), orderInfo1, gameRoleInfo);
    }

    @Override
    public void pay_up(String roleInfo, String orderInfo) {

    }

    /**
     * 角色提交 creatrole
     */
    @Override
    public void create_role(String roleInfo) throws JSONException {
        Log.e("6666666", "创角");
        // Parses the full role record, including gender, power, party role, profession and friend
        // list, and reports it with the flag set to true; lv_up and entry_town build the identical
        // object but pass false. A missing key throws JSONException before anything is reported.
        JSONObject jsonObject =new JSONObject(roleInfo);
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(jsonObject.getString("serverIDStr")); //角色所属服务器id
        gameRoleInfo.setServerName(jsonObject.getString("serverName")); //角色所属服务器名称
        gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName")); //角色名称
        gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));//角色id
        gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalanceStr"));//角色余额
        gameRoleInfo.setVipLevel(jsonObject.getString("vipLevelStr"));//角色vip等级
        gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevelStr")); //角色等级
        gameRoleInfo.setPartyName(jsonObject.getString("societyName"));//帮会名
        gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTimeStr"));//角色创建时间
        gameRoleInfo.setPartyId(jsonObject.getString("societyId"));//帮会ID
        gameRoleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));//性别
        gameRoleInfo.setGameRolePower(jsonObject.getString("combat_numStr"));//战力
        gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));//角色帮会ID
        gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));//角色帮会名称
        gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));//职业ID
        gameRoleInfo.setProfession(jsonObject.getString("profession"));//职业名称
        gameRoleInfo.setFriendlist(jsonObject.getString("friendlist"));
        User.getInstance().setGameRoleInfo(AppActivity.getAppActivity(), gameRoleInfo,true);
    }

    /**
     * 角色提交 lv up
     */
    @Override
    public void lv_up(String roleInfo) throws JSONException {
        Log.e("6666666", "角色升级");
        // Same parsing as create_role; it differs only in passing false, as entry_town does.
        JSONObject jsonObject =new JSONObject(roleInfo);
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(jsonObject.getString("serverIDStr")); //角色所属服务器id
        gameRoleInfo.setServerName(jsonObject.getString("serverName")); //角色所属服务器名称
        gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName")); //角色名称
        gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));//角色id
        gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalanceStr"));//角色余额
        gameRoleInfo.setVipLevel(jsonObject.getString("vipLevelStr"));//角色vip等级
        gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevelStr")); //角色等级
        gameRoleInfo.setPartyName(jsonObject.getString("societyName"));//帮会名
        gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTimeStr"));//角色创建时间
        gameRoleInfo.setPartyId(jsonObject.getString("societyId"));//帮会ID
        gameRoleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));//性别
        gameRoleInfo.setGameRolePower(jsonObject.getString("combat_numStr"));//战力
        gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));//角色帮会ID
        gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));//角色帮会名称
        gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));//职业ID
        gameRoleInfo.setProfession(jsonObject.getString("profession"));//职业名称
        gameRoleInfo.setFriendlist(jsonObject.getString("friendlist"));
        User.getInstance().setGameRoleInfo(AppActivity.getAppActivity(), gameRoleInfo, false);
    }

    /**
     * 角色提交 congfirm
     */
    @Override
    public void entry_town(String roleInfo) throws JSONException {
        Log.e("6666666", "进入游戏");
        // Identical to lv_up, flag included; only the log message differs, so the SDK receives no
        // field that tells level-up and game entry apart.
        JSONObject jsonObject =new JSONObject(roleInfo);
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(jsonObject.getString("serverIDStr")); //角色所属服务器id
        gameRoleInfo.setServerName(jsonObject.getString("serverName")); //角色所属服务器名称
        gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName")); //角色名称
        gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));//角色id
        gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalanceStr"));//角色余额
        gameRoleInfo.setVipLevel(jsonObject.getString("vipLevelStr"));//角色vip等级
        gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevelStr")); //角色等级
        gameRoleInfo.setPartyName(jsonObject.getString("societyName"));//帮会名
        gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTimeStr"));//角色创建时间
        gameRoleInfo.setPartyId(jsonObject.getString("societyId"));//帮会ID
        gameRoleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));//性别
        gameRoleInfo.setGameRolePower(jsonObject.getString("combat_numStr"));//战力
        gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));//角色帮会ID
        gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));//角色帮会名称
        gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));//职业ID
        gameRoleInfo.setProfession(jsonObject.getString("profession"));//职业名称
        gameRoleInfo.setFriendlist(jsonObject.getString("friendlist"));
        User.getInstance().setGameRoleInfo(AppActivity.getAppActivity(), gameRoleInfo, false);
    }

    /**
     * 角色提交 dropRole
     */
    @Override
    public void dropRole(String roleInfo) throws JSONException {
        //QUICK在线暂不支持
    }


    /**
     * 角色提交 vip up
     */
    @Override
    public void vip_up(String roleInfo) {
        //QUICK在线暂不支持
    }

    @Override
    public void onStart() {
        // These lifecycle hooks forward to Sdk with AppActivity's static instance rather than a
        // passed-in activity, so they rely on AppActivity having been created.
        Sdk.getInstance().onStart(AppActivity.getAppActivity());
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(AppActivity.getAppActivity());
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(AppActivity.getAppActivity());
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(AppActivity.getAppActivity());
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(AppActivity.getAppActivity());
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(AppActivity.getAppActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Unlike the other hooks, only the intent is forwarded here, with no activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to Sdk unfiltered, including the overlay-settings request started
        // by alertWindow.
        Sdk.getInstance().onActivityResult(AppActivity.getAppActivity(), requestCode, resultCode, data);
    }

    public void phoneBind() {
        //QUICK在线暂不支持
    }

    public boolean isMobileBind() {
        //QUICK在线暂不支持
        return false;
    }

    @Override
    public void pushEvent(String eventInfo) throws JSONException {

    }

    @Override
    public void setParams(String key, String value) {

    }

    @Override
    public void unlockAchievementEvent(String achievementValue) {

    }

    private HashMap<String, Object> JsonObjectToHashMap(JSONObject json) throws JSONException {
        HashMap<String, Object> result = new HashMap<>();

        return result;
    }

    @Override
    public void onTestCb(int what, String msg) {
        // The callback id is passed back unchanged and the message gets a prefix, so msg "ping"
        // arrives in script as "hello ping".
        ReflectionHelper.callJsCb( what, "hello " + msg);
    }

    /**
     * 获取渠道Id
     *
     * @return 渠道id
     */
    public static int getChannelType() {
        // Plain pass-through to Extend; both login callbacks combine this same value with
        // ProductKey.
        return Extend.getInstance().getChannelType();
    }

    /**
     * 获取上层渠道Id
     *
     * @return 上层渠道Id
     */
    public static int getParentChannelType() {
        return Extend.getInstance().getParentChannelType();
    }

    /**
     * 获取设备Id
     *
     * @return 设备id
     */
    public static String getDeviceID() {
        // The device id is read through AppActivity's static instance.
        return Extend.getInstance().getDeviceID( AppActivity.getAppActivity());
    }

    /**
     * 扩展上报接口
     *
     * @param key 类型
     * @param value 上报内容
     */
    public static void uploadNode(String key, String value) {
        Extend.getInstance().uploadNode( AppActivity.getAppActivity(), key, value);
    }

    /**
     * 获取渠道扩展配置
     *
     * @param key 配置的key
     * @return key对应的值
     */
    public static String getExtrasConfig(String key) {
        // Both login-result callbacks use this with key "channelId" to fill the last argument of
        // sdk.login_call.
        return Extend.getInstance().getExtrasConfig(key);
    }

    /**
     * extend设备功能拓展接口：判断渠道是否支持
     *
     * @param function 功能类型
     * @return boolean
     */
    public static boolean isFunctionSupported(int function) {
        // callFunctionWithParamsCallBack runs this same check itself; the other call wrappers here
        // call Extend without checking.
        return Extend.getInstance().isFunctionSupported(function);
    }

    /**
     * extend设备功能拓展接口：调用渠道功能
     *
     * @param function 功能类型
     * @return 调用结果
     */
    public static String callFunction(int function) {
        return Extend.getInstance().callFunction( AppActivity.getAppActivity(), function);
    }

    /**
     * extend功能拓展接口：调用渠道插件
     *
     * @param code 插件功能码
     */
    public static void callPlugin(int code, String arg1, String arg2, String arg3, String arg4) {
        // This cast and call are not wrapped in a try, so a context that is not an Activity throws
        // ClassCastException to the caller.
        Extend.getInstance().callPlugin((Activity) CocosActivity.getContext(), code, arg1, arg2, arg3, arg4);
    }

    /**
     * extend功能拓展接口：渠道功能接口调用（无参数）
     *
     * @param code 渠道方的功能码
     */
    public static void callFunctionWithParams(int code) {
        // Same unguarded cast as callPlugin; errors propagate to the caller.
        Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), code);
    }

    /**
     * extend功能拓展接口：渠道功能接口调用（1个参数）
     *
     * @param code 渠道方的功能码
     */
    public static void callFunctionWithParams1(int code,Object obj) {
        try {
            // Any Throwable, including a failed Activity cast, is printed and swallowed, so the
            // caller gets no sign of failure.
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), code ,obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * extend功能拓展接口：渠道功能接口调用（2个参数）
     *
     * @param code1 渠道方的功能码
     */
    public static void callFunctionWithParams2(int code1,Object obj1,Object obj2) {
        try {
            // Same print-and-swallow handling as the one-argument form, with both objects
            // forwarded in order.
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), code1 ,obj1,obj2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void callFunctionWithParams3(int code1,Object obj1,Object obj2,Object obj3) {
        try {
            // Three objects are forwarded in order, with the same print-and-swallow handling.
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), code1, obj1, obj2, obj3);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param code1 渠道方的功能码
     */
    public static void callFunctionWithParams4(int code1, Object obj1, Object obj2, Object obj3, Object obj4) {
        try {
            // Four objects are forwarded in order, with the same print-and-swallow handling.
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), code1, obj1, obj2, obj3, obj4);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * extend功能拓展接口：分享（功能码108）
     */
    public static void callFunctionWithParamsShare(
            String title, String content, String imgPath, String imgUrl,
            String navigationHide, String productDetailsShare, String envParams, String funcParms) {
        try {
            // Fields are filled by position, regardless of parameter names: the fifth argument
            // becomes the URL, the sixth the type, the seventh the share target and the eighth the
            // external field.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setContent(content);
            shareInfo.setImgPath(imgPath);
            shareInfo.setImgUrl(imgUrl);
            shareInfo.setUrl(navigationHide);
            shareInfo.setType(productDetailsShare);
            shareInfo.setShareTo(envParams);
            shareInfo.setExtenal(funcParms);
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), 108, shareInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * extend功能拓展接口：渠道功能接口回调(无参数)
     */
    public static void callFunctionWithParamsCallBack(final int code) {

        // When the channel lacks the function nothing happens at all, not even a script callback.
        if (Extend.getInstance().isFunctionSupported(code)) {
            Extend.getInstance().callFunctionWithParamsCallBack(AppActivity.getAppActivity(), code,
                    new BaseCallBack() {

                        @Override
                        public void onSuccess(Object... args) {
                            // Null or empty results are dropped; otherwise only the first value is
                            // sent, as its toString, along with the code, so any further values
                            // are lost.
                            if (args == null || args.length <= 0) {
                                return;
                            }

                            // Any failure here, including a null first value, is swallowed without
                            // logging.
                            try {
                                ReflectionHelper.callJs( "sdk_callFunctionWithParamsCallBack_cb", args[0].toString(), code);
                            } catch (Throwable e) {

                            }

                        }

                        // Failure sends nothing to script.
                        @Override
                        public void onFailed(Object... args) {
                        }
                    });
        }
    }

}
