/*
 * Launch screen built on QuickSDK's splash activity: it paints a white background and, once the
 * splash stops, opens the Cocos game activity.
 */
package com.cyverex;

import android.content.Intent;
import android.graphics.Color;

import com.cocos.game.AppActivity;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 游戏启动页面
 */
public class SplashActivity extends QuickSdkSplashActivity {
    /**
     * 返回splash背景色
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * splash结束处理
     */
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, AppActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back in the game does not
        // return here.
        this.finish();
    }

}
