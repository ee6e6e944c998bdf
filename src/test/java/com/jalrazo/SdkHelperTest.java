/*
 * Checks SdkHelper's forwarding: each static method that matches an ISdkHelper method reaches the
 * registered helper, and none reaches anything when no helper is set. Also checks that
 * SdkHelperBase works as a plain helper.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.cocos.game.Play;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    @Test
    public void eachCallReachesTheRegisteredHelperAndNoneWithout() throws Exception {
        List<String> reached = new ArrayList<>();
        // A proxy records each method name. It answers true only for methods returning Boolean and
        // null for all others; the add always returns true.
        ISdkHelper recorder = (ISdkHelper) Proxy.newProxyInstance(ISdkHelper.class.getClassLoader(), new Class<?>[]{ISdkHelper.class},
                (proxy, method, args) -> reached.add(method.getName()) && method.getReturnType() == Boolean.class ? true : null);
        for (ISdkHelper registered : new ISdkHelper[]{null, recorder}) {
            SdkHelper.init(registered);
            // SdkHelper must have a public static method with the name and parameter types of each
            // interface method, else getMethod throws. Int parameters get 0 and all others null.
            for (Method method : ISdkHelper.class.getMethods()) {
                if (!method.getName().equals("onTestCb")) {
                    Object ret = SdkHelper.class.getMethod(method.getName(), method.getParameterTypes())
                            .invoke(null, Arrays.stream(method.getParameterTypes()).map(type -> type == int.class ? 0 : null).toArray());
                    // Only exit returns a value: true through the recorder, and false rather than
                    // null with no helper. Every other method returns null.
                    assertEquals(method.getName().equals("exit") ? registered != null : null, ret);
                }
            }
        }
        // The count equals the interface methods less onTestCb, so each was reached once, during
        // the recorder pass.
        assertEquals(ISdkHelper.class.getMethods().length - 1, reached.size());
    }

    @Test
    public void plainHelper() throws Exception {
        Play.startApp();
        SdkHelper.init(new SdkHelperBase());
        Play.call("com/jalrazo/SdkHelper", "login", "[]");
        // SdkHelperBase is expected to log each call's name under its own tag and answer false to
        // exit. pay should accept a JSON order and throw JSONException for text that is not JSON.
        assertEquals("login", ShadowLog.getLogsForTag("SdkHelper=\u6bcd\u5305").get(0).msg);
        assertFalse(SdkHelper.exit());
        SdkHelper.pay("{\"goodsID\":\"g1\"}", "");
        assertThrows(JSONException.class, () -> SdkHelper.pay("not json", ""));
        Play.call("com/jalrazo/ISdkHelper", "onTestCb", "[\"sdk\", 5, \"y\"]");
        assertEquals("[5,\"hello y\"]", Play.lastToScript("on_native_call_cb"));
    }
}
