/*
 * Tests ReflectionHelper as the tests use it: a script call becomes a reflected call, and the
 * result comes back in native_call_return. Results can also be pushed on an object stack. Stack
 * entries are then passed back as stack_idx_N arguments or used as the target of instance calls
 * and field access. An int argument of 100 is expected to mean a static target, while other values
 * pick a stack entry, with -1 the top.
 */
package com.jalrazo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.cocos.game.AppActivity;
import com.cocos.game.Play;
import com.cyverex.SdkHelperQuick15;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectionHelperTest {
    @Test
    public void scriptCallsAnswerInNativeCallReturn() throws Exception {
        Play.startApp();
        Play.call("com/cyverex/SdkHelperQuick15", "getChannelType", "[]");
        // A successful call answers isSuc true with the return value under ret.
        assertEquals("{\"isSuc\":true,\"ret\":0}", Play.lastReturn().toString());
        Play.call("com/jalrazo/ISdkHelper", "onTestCb", "[\"sdk\", 7, \"x\"]");
        assertEquals("[7,\"hello x\"]", Play.lastToScript("on_native_call_cb"));
        // An extra parameter gives NoSuchMethodException, so methods are expected to be matched by
        // parameter count as well as name.
        Play.call("com/jalrazo/SdkHelper", "login", "[\"extra\"]");
        assertEquals("NoSuchMethodException", Play.lastReturn().getString("msg"));
        Play.call("com/jalrazo/Nothing", "login", "[]");
        assertEquals("ClassNotFoundException", Play.lastReturn().getString("msg"));
        // Empty objects make pay itself fail; the bridge reports the thrown exception as
        // InvocationTargetException.
        Play.call("com/jalrazo/SdkHelper", "pay", "[\"{}\", \"{}\"]");
        assertEquals("InvocationTargetException", Play.lastReturn().getString("msg"));
    }

    @Test
    public void methodExistsCheck() throws Exception {
        Play.startApp();
        JSONObject name = new JSONObject().put("className", "com/jalrazo/SdkHelper").put("method", "login");
        // The argument is a JSON string with className and method. An existing method gives true,
        // and an unknown name gives false without throwing.
        Play.call("com/jalrazo/ReflectionHelper", "onAnyStaticMethodIsExist", new JSONArray().put(name.toString()).toString());
        assertTrue(Play.lastReturn().getBoolean("ret"));
        assertFalse(ReflectionHelper.onAnyStaticMethodIsExist(name.put("method", "signIn").toString()));
    }

    @Test
    public void objectStackPushesReadsAndWrites() throws Throwable {
        Play.startApp();
        ReflectionHelper.clearStack();
        // Both parsed rects are pushed: index 0 is 0 0 4 4 and index 1 is 5 0 9 4.
        ReflectionHelper.onAnyStaticMethodEx("android/graphics/Rect", "unflattenFromString", "[\"0 0 4 4\"]", 100, true);
        ReflectionHelper.onAnyStaticMethodEx("android/graphics/Rect", "unflattenFromString", "[\"5 0 9 4\"]", 100, true);
        Play.call("com/jalrazo/ReflectionHelper", "getStackSize", "[]");
        assertEquals(2, Play.lastReturn().getInt("ret"));
        // Rect.intersects is static and takes both stack entries. Left 5 is not below right 4, so
        // they do not meet.
        assertEquals(false, ReflectionHelper.onAnyStaticMethodEx("android/graphics/Rect", "intersects", "[\"stack_idx_0\", \"stack_idx_1\"]", 100, false));
        // Target -1 sets left on the top entry, making it 3 0 9 4, which now overlaps 0 0 4 4.
        ReflectionHelper.onSetAnyValInt("android/graphics/Rect", "left", 3, -1);
        assertEquals(true, ReflectionHelper.onAnyStaticMethodEx("android/graphics/Rect", "intersects", "[\"stack_idx_0\", \"stack_idx_1\"]", 100, false));
        // Target 0 calls width on the first rect: 4 minus 0 gives 4.
        assertEquals(4, ReflectionHelper.onAnyStaticMethodEx("android/graphics/Rect", "width", "[]", 0, false));
        // Reads left from entry 1, which is 3, and pushes it, so the stack grows to three entries.
        assertEquals(3, ReflectionHelper.onGetAnyVal("android/graphics/Rect", "left", 1, true));
        assertEquals(3, ReflectionHelper.getStackSize());

        // The handle goes to index 3 and the activity to index 4. Value -1 (the activity) is then
        // written into the activity field of entry 3 (the handle).
        ReflectionHelper.onGetAnyVal("com/jalrazo/ReflectionHelper", "handle", 100, true);
        ReflectionHelper.onAnyStaticMethodEx("com/cocos/game/AppActivity", "getAppActivity", "[]", 100, true);
        ReflectionHelper.onSetAnyValStack("com/cyverex/SdkHelperQuick15", "activity", -1, 3);
        assertSame(AppActivity.getAppActivity(), ((SdkHelperQuick15) ReflectionHelper.handle).activity);
        ReflectionHelper.onSetAnyValStr("com/cyverex/SdkHelperQuick15", "ProductCode", "code2", 100);
        assertEquals("code2", SdkHelperQuick15.ProductCode);
        // The static fields are restored because they are shared by the later tests in the
        // process.
        ReflectionHelper.onSetAnyValStr("com/cyverex/SdkHelperQuick15", "ProductCode", "YOUR_PRODUCT_CODE", 100);
        ReflectionHelper.onSetAnyValBool("com/cyverex/SdkHelperQuick15", "IsYetSetParam", true, 100);
        assertTrue(SdkHelperQuick15.IsYetSetParam);

        // popStack removes the activity at index 4, leaving four entries. Reading handle with push
        // false then adds nothing.
        ReflectionHelper.popStack();
        assertSame(ReflectionHelper.handle, ReflectionHelper.onGetAnyVal("com/jalrazo/ReflectionHelper", "handle", 100, false));
        assertEquals(4, ReflectionHelper.getStackSize());
        ReflectionHelper.clearStack();
        assertEquals(0, ReflectionHelper.getStackSize());
    }

    @Test
    public void nativeMessagesReachTheScript() throws Throwable {
        Play.startApp();
        // callJs is expected to send at once. Once IsYetJsCall is cleared, callJsCb and
        // callJsCbOnly are expected to send nothing.
        ReflectionHelper.callJs("sdk.remoteLog", 1, "a");
        ReflectionHelper.onSetAnyValBool("com/jalrazo/ReflectionHelper", "IsYetJsCall", false, 100);
        ReflectionHelper.callJsCb(2, "b");
        ReflectionHelper.callJsCbOnly(3);
        shadowOf(getMainLooper()).idle();
        assertEquals("[1,\"a\"]", Play.lastToScript("sdk.remoteLog"));
        assertNull(Play.lastToScript("on_native_call_cb"));
        assertNull(Play.lastToScript("on_native_call_cb_only"));

        // A script call arms the callbacks again, so afterwards both the test callback and
        // callJsCbOnly reach the script.
        Play.call("com/jalrazo/SdkHelper", "onTestCb", "[4, \"c\"]");
        ReflectionHelper.callJsCbOnly(3);
        shadowOf(getMainLooper()).idle();
        assertEquals("[4,\"hello c\"]", Play.lastToScript("on_native_call_cb"));
        assertEquals("[3]", Play.lastToScript("on_native_call_cb_only"));
    }
}
