/*
 * sendToScript only records messages in toScript; callFromScript passes straight to the last
 * callback set.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos engine's script bridge. Its script side is callFromScript, through which a
 * call from the game's script reaches the callback, and toScript, which keeps each message sent to
 * the script, in order, as {name, payload}.
 */
public class JsbBridge {
    public interface ICallback {
        void onScript(String name, String payload);
    }

    public static final List<String[]> toScript = new ArrayList<>();
    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    public static void sendToScript(String name, String payload) {
        toScript.add(new String[]{name, payload});
    }

    public static void callFromScript(String name, String payload) {
        callback.onScript(name, payload);
    }
}
