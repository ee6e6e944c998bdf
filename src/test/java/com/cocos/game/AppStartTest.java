/*
 * Checks the start path end to end under Robolectric: the launcher splash opens AppActivity, which
 * registers the helper and the bridge. It also checks that each lifecycle callback reaches the SDK
 * log in Android's order.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.cyverex.Quick15Application;
import com.cyverex.SdkHelperQuick15;
import com.jalrazo.ReflectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensTheGameWhichRegistersTheSdkAndTheBridge() throws Exception {
        AppActivity app = Play.startApp().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Quick15Application);
        ViewGroup content = Play.splash.findViewById(android.R.id.content);
        // The splash's first content child is expected to have an opaque white background. The
        // splash is expected to be finishing once it has started the game.
        assertEquals(0xffffffff, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertTrue(Play.splash.isFinishing());
        assertSame(app, AppActivity.getAppActivity());
        assertTrue(ReflectionHelper.handle instanceof SdkHelperQuick15);
        // sdkLog collects only lines logged under Sdk.TAG, so this proves the init call in
        // onCreate ran with the helper's product code and key.
        assertTrue(Play.sdkLog().contains("init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY"));
        // The call goes in as the script would send it, and the answer is read back from the last
        // native_call_return message.
        Play.call("com/cyverex/SdkHelperQuick15", "getParentChannelType", "[]");
        assertEquals(0, Play.lastReturn().getInt("ret"));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        ActivityController<? extends AppActivity> controller = Play.startApp();
        // setup in startApp already gave the first onStart and onResume. restart then brings
        // onRestart, onStart and onResume again, which is why those names appear twice in the
        // expected log.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        controller.get().startActivityForResult(new Intent("ask"), 1);
        // receiveResult answers the intent started just above, so onActivityResult gets request
        // code 1 and the result intent.
        shadowOf(controller.get()).receiveResult(new Intent("ask"), Activity.RESULT_OK, new Intent("result"));
        controller.pause().stop().destroy();
        // endsWith skips the earlier init lines. -1 is Activity.RESULT_OK, and each intent prints
        // through Intent.toString.
        assertTrue(Play.sdkLog().endsWith("onStart\nonResume\nonPause\nonStop\nonRestart\nonStart\nonResume\n"
                + "onNewIntent Intent { act=again }\nonActivityResult 1 -1 Intent { act=result }\n"
                + "onPause\nonStop\nonDestroy\n"));
    }
}
