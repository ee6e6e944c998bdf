/*
 * getContext returns the most recently created activity.
 */
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos engine's activity (the engine is not rebuilt): no engine, no GL view.
 * It only keeps the running activity for getContext().
 */
public class CocosActivity extends Activity {
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
