/*
 * Drives the app for the tests and for the script runner. startApp boots the launcher splash and
 * the activity it starts. call feeds one script call through JsbBridge and drains the main looper.
 * lastToScript, lastReturn and sdkLog read back what the app sent. play reads the script file and,
 * after each call, prints only what is new, using three counters as cursors into the message list,
 * the shown dialogs and the toast count.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.cocos.lib.JsbBridge;
import com.quicksdk.Sdk;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command's runner (no test): starts the app as Android does, then plays the script file
 * given by -Dscript, one call from the game's script a line: className method params.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * The launcher activity of the last startApp, kept so tests can inspect it after it has handed
     * over to the game.
     */
    public static Activity splash;

    /**
     * Launches the manifest's launcher activity, then the activity that the splash starts. Bugly's
     * uploads go to this machine.
     */
    public static ActivityController<? extends AppActivity> startApp() throws Exception {
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        // toScript is static and outlives each test, so messages from an earlier run are dropped
        // here; otherwise lastToScript could return a stale payload.
        JsbBridge.toScript.clear();
        // The launcher intent comes from the package manager, as Android would resolve it, so the
        // splash class is whatever the manifest names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the main looper by one second so a delayed start of the next activity has run.
        // If the splash waits longer, getNextStartedActivity gives null and the next line throws
        // NullPointerException.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started class must be AppActivity or a subclass, else asSubclass throws
        // ClassCastException. setup runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(AppActivity.class), next).setup();
    }

    /** A call from the game's script, as JsbBridge hands it on; the main looper then runs until idle. */
    public static void call(String className, String method, String params) throws Exception {
        // className and method are packed as a JSON string in the name argument, and params goes
        // in as the payload; that is the pair the registered callback receives.
        JsbBridge.callFromScript(new JSONObject().put("className", className).put("method", method).toString(), params);
        // Idling runs whatever the call posted to the main looper, including work passed through
        // CocosHelper.runOnGameThread, before the caller checks results.
        shadowOf(getMainLooper()).idle();
    }

    /** The payload of the last message of that name sent to the script, or null. */
    public static String lastToScript(String name) {
        // Every message is scanned and the payload is overwritten on each match, so the last one
        // wins. For example, messages a:1, b:2, a:3 give 3 for a.
        String payload = null;
        for (String[] message : JsbBridge.toScript) {
            if (message[0].equals(name)) {
                payload = message[1];
            }
        }
        return payload;
    }

    /** What the last script call answered in native_call_return. */
    public static JSONObject lastReturn() throws Exception {
        // The payload is a JSON array whose first element is itself a JSON object string, so it is
        // parsed twice. With no such message the null payload makes the JSONArray constructor
        // throw.
        return new JSONObject(new JSONArray(lastToScript("native_call_return")).getString(0));
    }

    /** What the QuickSDK stand-in logged, a line each. */
    public static String sdkLog() {
        StringBuilder log = new StringBuilder();
        // Each message is followed by a newline, so tests can match whole lines with contains and
        // endsWith.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Sdk.TAG)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Cursors for printNew: how many messages, dialogs and toasts were already printed. They live
     * in the instance, so they start at zero for each play run.
     */
    private int messages = 0;
    private int dialogs = 0;
    private int toasts = 0;

    @Test
    public void play() throws Exception {
        // Routes Android log output to the console, so the run shows it beside the printed script
        // lines.
        ShadowLog.stream = System.out;
        startApp();
        printNew();
        // The path comes from the script system property. Without that property, Paths.get
        // receives null and throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            // Blank lines and lines starting with # are not calls.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A limit of three parts keeps the JSON params whole even when they contain spaces. A
            // missing params part becomes an empty array, and a one-word line makes parts[1]
            // throw.
            String[] parts = line.split("\\s+", 3);
            System.out.println("script: " + line);
            call(parts[0], parts[1], parts.length > 2 ? parts[2] : "[]");
            printNew();
        }
    }

    private void printNew() {
        // The cursor persists between calls, so each pass prints only messages added since the
        // last pass.
        for (; messages < JsbBridge.toScript.size(); messages++) {
            System.out.println("to script: " + JsbBridge.toScript.get(messages)[0] + " " + JsbBridge.toScript.get(messages)[1]);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            // Every shown dialog is cast to AlertDialog; a dialog of another type would throw
            // ClassCastException here.
            AlertDialog dialog = (AlertDialog) shown.get(dialogs);
            StringBuilder buttons = new StringBuilder();
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                // Buttons that are absent or have empty text are left out, and the remaining
                // labels are joined with a slash.
                if (button != null && button.getText().length() > 0) {
                    buttons.append(buttons.length() > 0 ? " / " : "").append(button.getText());
                }
            }
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage() + " | " + buttons);
        }
        // ShadowToast exposes only the latest text, so the loop runs at most once per pass. If two
        // toasts appear between prints, it prints the second and the cursor jumps from 0 to 2.
        for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
