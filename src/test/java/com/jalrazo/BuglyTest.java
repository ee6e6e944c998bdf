/*
 * Checks that the Bugly bridge passes the script's crash-report values on to CrashReport, reading
 * each back through CrashReport's getters.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;

import com.cocos.game.AppActivity;
import com.cocos.game.Play;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuglyTest {
    @Test
    public void crashReportsTakeTheScriptsValues() throws Throwable {
        Play.startApp();
        // Reflection clears isYetSetParam before each setParamsEx so the call is not skipped as
        // already done.
        ReflectionHelper.onSetAnyValBool("com/jalrazo/Bugly", "isYetSetParam", false, 100);
        // A parameter object without appid fails with InvocationTargetException and leaves the app
        // id at unknown.
        Play.call("com/jalrazo/Bugly", "setParamsEx", "[\"{\\\"isDebug\\\":false}\"]");
        assertEquals("InvocationTargetException", Play.lastReturn().getString("msg"));
        assertEquals("unknown", CrashReport.getAppID());

        ReflectionHelper.onSetAnyValBool("com/jalrazo/Bugly", "isYetSetParam", false, 100);
        // A null model is accepted; appid, channel and version are expected to reach CrashReport.
        Play.call("com/jalrazo/Bugly", "setParamsEx",
                "[\"{\\\"appid\\\":\\\"app1\\\",\\\"isDebug\\\":false,\\\"channel\\\":\\\"quick\\\",\\\"version\\\":\\\"1.0.0\\\",\\\"model\\\":null}\"]");
        assertEquals("app1", CrashReport.getAppID());
        assertEquals("quick", CrashReport.getAppChannel());
        assertEquals("1.0.0", CrashReport.getAppVer());
        // Parameters are set only once, so setParams after a successful setParamsEx leaves the app
        // id at app1.
        Play.call("com/jalrazo/Bugly", "setParams", "[\"app2\", true]");
        assertEquals("app1", CrashReport.getAppID());

        // The individual setters are expected to apply even after parameters were set; for
        // example, the channel changes from quick to c2.
        Play.call("com/jalrazo/Bugly", "setUserId", "[\"u1\"]");
        Play.call("com/jalrazo/Bugly", "putUserData", "[\"k\", \"v\"]");
        Play.call("com/jalrazo/Bugly", "setAppChannel", "[\"c2\"]");
        Play.call("com/jalrazo/Bugly", "setAppVersion", "[\"2.0\"]");
        Play.call("com/jalrazo/Bugly", "setDeviceId", "[\"d1\"]");
        AppActivity app = AppActivity.getAppActivity();
        assertEquals("u1", CrashReport.getUserId());
        assertEquals("v", CrashReport.getUserData(app, "k"));
        assertEquals("c2", CrashReport.getAppChannel());
        assertEquals("2.0", CrashReport.getAppVer());
        assertEquals("d1", CrashReport.getDeviceID(app));

        // testJavaCrash is expected to throw, and the bridge reports this as
        // InvocationTargetException instead of ending the run.
        Play.call("com/jalrazo/Bugly", "testJavaCrash", "[]");
        assertEquals("InvocationTargetException", Play.lastReturn().getString("msg"));
    }
}
