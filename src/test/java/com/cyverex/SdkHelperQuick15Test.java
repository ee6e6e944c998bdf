/*
 * Tests the QuickSDK helper through the paths the game uses: script calls through Play.call, SDK
 * notifiers fired by hand, and lines in the log under Sdk.TAG. role builds a player record in
 * which every value is its key plus -v, so a logged map shows which script key fed which SDK
 * field. Switches on the SDK classes, such as setAnswerPaid, setShowExitDialog and
 * setFunctionSupported, are shared state, so each test turns them back off in a finally block.
 */
package com.cyverex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.cocos.game.AppActivity;
import com.cocos.game.Play;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.notifier.InitNotifier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperQuick15Test {
    /**
     * The seventeen keys the helper is expected to read from a role; roleReportsCarryAllKeys
     * counts one = sign per key in each report.
     */
    private static final String[] ROLE_KEYS = {"serverIDStr", "serverName", "gameRoleName", "gameRoleID", "gameRoleBalanceStr",
            "vipLevelStr", "gameRoleLevelStr", "societyName", "roleCreateTimeStr", "societyId", "gameRoleGender", "combat_numStr",
            "partyRoleId", "partyRoleName", "professionId", "profession", "friendlist"};

    private static JSONObject role() throws Exception {
        JSONObject role = new JSONObject();
        for (String key : ROLE_KEYS) {
            role.put(key, key + "-v");
        }
        return role;
    }

    @Test
    public void sdkInitIsSetOnceAndRetriedWithTheKeptCredentials() throws Exception {
        AppActivity app = Play.startApp().get();
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        // A second setParam is expected to change neither the product code nor the init notifier,
        // so parameters are set only once per process.
        SdkHelperQuick15.setParam("other", "other");
        assertEquals("YOUR_PRODUCT_CODE", SdkHelperQuick15.ProductCode);
        assertSame(notifier, QuickSDK.getInstance().getInitNotifier());

        // Init with empty credentials logs the empty values at once. The test then expects one
        // retry with the code and key kept from the first start: nothing new at 2999 ms, and the
        // retry exactly at 3000 ms.
        Sdk.getInstance().init(app, "", "");
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertTrue(Play.sdkLog().endsWith("init  \n"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(Play.sdkLog().endsWith("init  \ninit YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY\n"));
    }

    @Test
    public void overlayPromptAsksUntilAllowed() throws Exception {
        // The prompt is expected only when IsYetSetParam starts false.
        // noOverlayPromptWithThePermission shows that the prompt is skipped when drawing over
        // other apps is already allowed.
        SdkHelperQuick15.IsYetSetParam = false;
        AppActivity app = Play.startApp().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("母包需要权限", shadowOf(prompt).getTitle());
        // Refusing is expected to close this prompt and show a new one, so the game does not go on
        // until the permission is allowed.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, again);
        assertTrue(again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Accepting is expected to open the overlay settings screen for this package through
        // startActivityForResult with request code 95270.
        ShadowActivity.IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(95270, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:com.brirabex.quick15", asked.intent.getDataString());
    }

    @Test
    public void noOverlayPromptWithThePermission() throws Exception {
        SdkHelperQuick15.IsYetSetParam = false;
        ShadowSettings.setCanDrawOverlays(true);
        Play.startApp();
        // getLatestAlertDialog gives null because no alert dialog was shown in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginSwitchAndLogoutReachTheScript() throws Exception {
        AppActivity app = Play.startApp().get();
        // In the login payload, element 2 is expected to be 0- plus the product key, and element 3
        // is guest_ plus the first eight characters of element 0. Element 4 is null.
        Play.call("com/jalrazo/SdkHelper", "login", "[]");
        JSONArray login = new JSONArray(Play.lastToScript("sdk.login_call"));
        assertEquals("0-YOUR_PRODUCT_KEY", login.getString(2));
        assertEquals("guest_" + login.getString(0).substring(0, 8), login.getString(3));
        assertTrue(login.isNull(4));
        // Switching account is expected to log in again and send a new first element, so two
        // different values reach the script.
        User.getInstance().switchAccount(app);
        shadowOf(getMainLooper()).idle();
        assertFalse(login.getString(0).equals(new JSONArray(Play.lastToScript("sdk.login_call")).getString(0)));

        // Cancel is expected to send sdk.login_failed_call with an empty array. The log holds
        // exactly two signed in lines, from the login and the switch, so the hand-fired
        // onSuccess(null) adds none.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        shadowOf(getMainLooper()).idle();
        assertEquals("[]", Play.lastToScript("sdk.login_failed_call"));
        assertEquals(2, Play.sdkLog().split("signed in").length - 1);

        // logout is expected to tell the script at once with an empty array. A failed logout sends
        // the SDK's error code with a fixed text through sdk.remoteLog and shows a toast.
        Play.call("com/jalrazo/SdkHelper", "logout", "[]");
        assertEquals("[]", Play.lastToScript("sdk.logout_call"));
        QuickSDK.getInstance().getLogoutNotifier().onFailed("e1", "m1");
        shadowOf(getMainLooper()).idle();
        assertEquals("[\"e1\",\"logout exception\"]", Play.lastToScript("sdk.remoteLog"));
        assertEquals("注销失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payHandsTheOrderToBilling() throws Exception {
        Play.startApp();
        JSONObject role = role();
        // count is a string here while amount is a number; the logged amount=6.0 shows the helper
        // reads amount as a double.
        JSONObject order = new JSONObject().put("orderid", "G1").put("goodsName", "gem").put("goodsDesc", "d")
                .put("count", "2").put("amount", 6).put("goodsID", "g1");
        // pay takes two strings, the role JSON and the order JSON, packed as a JSON array of
        // strings.
        String params = new JSONArray().put(role.toString()).put(order.toString()).toString();
        Play.call("com/jalrazo/SdkHelper", "pay", params);
        // By default Payment does not answer as paid, so pay_failed goes through sdk.remoteLog
        // with the SDK order id first. The same id appears in the pay log line, and extrasParams
        // repeats the game's order id.
        JSONArray unpaid = new JSONArray(Play.lastToScript("sdk.remoteLog"));
        assertEquals("pay_failed", unpaid.getString(1));
        assertTrue(Play.sdkLog().contains("pay " + unpaid.getString(0) + " {cpOrderID=G1, goodsName=gem, goodsDesc=d, count=2, "
                + "amount=6.0, goodsID=g1, extrasParams=G1} {serverID=serverIDStr-v, serverName=serverName-v"));

        // setAnswerPaid is shared Payment state, so finally resets it even if the call fails.
        Payment.getInstance().setAnswerPaid(true);
        try {
            Play.call("com/jalrazo/SdkHelper", "pay", params);
        } finally {
            Payment.getInstance().setAnswerPaid(false);
        }
        // A paid answer reaches sdk.pay_call as the SDK order id followed by the game's order id.
        JSONArray paid = new JSONArray(Play.lastToScript("sdk.pay_call"));
        assertEquals("G1", paid.getString(1));
        assertTrue(Play.sdkLog().contains("pay " + paid.getString(0) + " "));

        // Without goodsID the call fails inside the helper and the bridge answers
        // InvocationTargetException. No third pay line appears, so the order is rejected before it
        // reaches Payment.
        order.remove("goodsID");
        Play.call("com/jalrazo/SdkHelper", "pay", new JSONArray().put(role.toString()).put(order.toString()).toString());
        assertEquals("InvocationTargetException", Play.lastReturn().getString("msg"));
        assertEquals(2, Play.sdkLog().split("\npay ").length - 1);
    }

    @Test
    public void roleReportsCarryAllKeys() throws Exception {
        Play.startApp();
        String params = new JSONArray().put(role().toString()).toString();
        Play.call("com/jalrazo/SdkHelper", "create_role", params);
        Play.call("com/jalrazo/SdkHelper", "lv_up", params);
        Play.call("com/jalrazo/SdkHelper", "entry_town", params);
        // Splitting on the report prefix gives the text before the first report plus one piece per
        // report, hence four pieces for three reports.
        String[] reports = Play.sdkLog().split("setGameRoleInfo ");
        assertEquals(4, reports.length);
        for (int n = 1; n < 4; n++) {
            // Seventeen = signs show every key was mapped; each map is expected to start with
            // serverID and end with friendlist.
            assertEquals(17, reports[n].split("=").length - 1);
            assertTrue(reports[n].startsWith("{serverID=serverIDStr-v, ") && reports[n].contains(", friendlist=friendlist-v} "));
            // Only the first report, from create_role, ends with true; the reports from lv_up and
            // entry_town end with false.
            assertTrue(reports[n].endsWith(n == 1 ? " true\n" : " false\n"));
        }
        // JSONObject.put with null removes friendlist. The call then fails with
        // InvocationTargetException and adds no fourth report.
        Play.call("com/jalrazo/SdkHelper", "lv_up", new JSONArray().put(role().put("friendlist", null).toString()).toString());
        assertEquals("InvocationTargetException", Play.lastReturn().getString("msg"));
        assertEquals(3, Play.sdkLog().split("setGameRoleInfo").length - 1);
    }

    @Test
    public void exitAsksLocallyOrThroughTheChannel() throws Exception {
        Play.startApp();
        // Without the channel's exit dialog the helper is expected to answer true and show its own
        // alert. The negative button only closes that alert, and nothing reaches the script.
        Play.call("com/jalrazo/SdkHelper", "exit", "[]");
        assertTrue(Play.lastReturn().getBoolean("ret"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出 确定退出吗？ 退出 再玩会", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + " "
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(Play.lastToScript("sdk.exit"));

        // When the channel shows its own exit dialog, the helper is expected to send sdk.exit with
        // an empty array and show no alert. The latest dialog is therefore still the first one.
        QuickSDK.getInstance().setShowExitDialog(true);
        try {
            Play.call("com/jalrazo/SdkHelper", "exit", "[]");
        } finally {
            QuickSDK.getInstance().setShowExitDialog(false);
        }
        assertEquals("[]", Play.lastToScript("sdk.exit"));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void channelFunctionsReachExtend() throws Exception {
        AppActivity app = Play.startApp().get();
        // getDeviceID is expected to return the ANDROID_ID from Settings.Secure.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        Play.call("com/cyverex/SdkHelperQuick15", "getDeviceID", "[]");
        assertEquals("a1", Play.lastReturn().getString("ret"));
        // Function 105 reports unsupported until setFunctionSupported switches it on further down.
        Play.call("com/cyverex/SdkHelperQuick15", "isFunctionSupported", "[105]");
        assertFalse(Play.lastReturn().getBoolean("ret"));
        Play.call("com/cyverex/SdkHelperQuick15", "uploadNode", "[\"k\", \"v\"]");
        Play.call("com/cyverex/SdkHelperQuick15", "callPlugin", "[3, \"a\", \"b\", \"c\", \"d\"]");
        // callFunctionWithParams2 is expected to log under callFunctionWithParams, with its two
        // values as a list.
        Play.call("com/cyverex/SdkHelperQuick15", "callFunctionWithParams2", "[4, \"x\", 5]");
        // The eight strings are expected in one map logged under function id 108, with keys from
        // title to extenal in that order.
        Play.call("com/cyverex/SdkHelperQuick15", "callFunctionWithParamsShare", "[\"1\", \"2\", \"3\", \"4\", \"5\", \"6\", \"7\", \"8\"]");
        assertTrue(Play.sdkLog().contains("uploadNode k v\n"));
        assertTrue(Play.sdkLog().contains("callPlugin 3 [a, b, c, d]\n"));
        assertTrue(Play.sdkLog().contains("callFunctionWithParams 4 [x, 5]\n"));
        assertTrue(Play.sdkLog().contains("callFunctionWithParams 108 [{title=1, content=2, imgPath=3, imgUrl=4, url=5, type=6, shareTo=7, extenal=8}]\n"));

        // An unsupported function is expected to send no callback. Once 105 is switched on, the
        // callback carries a result text and the function id.
        Play.call("com/cyverex/SdkHelperQuick15", "callFunctionWithParamsCallBack", "[105]");
        assertNull(Play.lastToScript("sdk_callFunctionWithParamsCallBack_cb"));
        Extend.getInstance().setFunctionSupported(105, true);
        try {
            Play.call("com/cyverex/SdkHelperQuick15", "callFunctionWithParamsCallBack", "[105]");
        } finally {
            Extend.getInstance().setFunctionSupported(105, false);
        }
        assertEquals("[\"done 105\",105]", Play.lastToScript("sdk_callFunctionWithParamsCallBack_cb"));
    }
}
