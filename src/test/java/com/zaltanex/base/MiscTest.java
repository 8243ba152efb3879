/*
 * Groups small checks of helpers that need an Android context: ProcessInfo's memory figures,
 * SharedPreferencesUtil, PLog switching, JsonHelper, CallbackBaseInfo's JSON and two JniUtils
 * calls. Only the memory test uses a custom shadow; there the process memory query is answered by
 * ShadowProcessMemory, while the system figures are set on Robolectric's shadow ActivityManager.
 * The other tests run against the shared application context.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;

import com.torsavel.base.sdk.CallbackBaseInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;

/** Memory, preferences, logging, JSON, the callback message and the native calls. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** Robolectric has no process memory: this process uses 2048 KB. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPrivateDirty = 2048;
            return new Debug.MemoryInfo[] {info};
        }
    }

    @Test
    @Config(shadows = ShadowProcessMemory.class)
    public void memoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 × 1024³ = 3221225472 bytes, which HumanReadable must show as "3.0 GB".
        memory.availMem = 3L * 1024 * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        ProcessInfo info = new ProcessInfo(am, context);
        assertTrue(info.getTotalMemLong() > 0);
        // The instance and static totals must agree.
        assertEquals(info.getTotalMemLong(), ProcessInfo.getTotalMemoryLong());
        assertEquals(memory.availMem, info.getAvailMemoryLong());
        // The text ends with the available memory and the process's Dalvik memory, joined by
        // dashes; the message shows the whole text when it fails.
        assertTrue(info.getMemoryInfo(), info.getMemoryInfo().endsWith("-3.0 GB-2048KB"));
        // Below 1024 the value is whole bytes; 1536 is 1.5 KB, while 200 KB and 5 MB are asserted
        // as "200 KB" and "5.0 MB".
        assertEquals("512 B", info.HumanReadable(512));
        assertEquals("1.5 KB", info.HumanReadable(1536));
        assertEquals("200 KB", info.HumanReadable(200 * 1024));
        assertEquals("5.0 MB", info.HumanReadable(5L * 1024 * 1024));
        assertEquals("3.0 GB", info.HumanReadable(memory.availMem));
    }

    @Test
    public void sharedPreferences() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(context, "game");
        // Each put returns true on success; the && chain stops at the first false.
        assertTrue(prefs.putString("name", "Ann") && prefs.putInt("level", 3) && prefs.putLong("gold", 7L) && prefs.putBoolean("vip", true));
        assertEquals("Ann", prefs.getString("name"));
        assertEquals(3, prefs.getInt("level"));
        assertEquals(7L, prefs.getLong("gold"));
        assertTrue(prefs.getBoolean("vip"));
        // A missing string gives "" when no default is passed, and a missing int gives the default
        // passed in.
        assertEquals("", prefs.getString("none"));
        assertEquals(5, prefs.getInt("none", 5));
        assertTrue(prefs.remove("name"));
        assertEquals("-", prefs.getString("name", "-"));
        assertTrue(prefs.clear());
        // After clear, a missing int with no default gives 0.
        assertEquals(0, prefs.getInt("level"));
        // The preferences made without a name must not yet hold the first-start flag as true.
        assertFalse(new SharedPreferencesUtil(context).getBoolean(SharedPreferencesUtil.PAST_FIRST_START));
    }

    @Test
    public void logCanBeTurnedOff() {
        // While logging is off the d call is dropped, so only the w message reaches ShadowLog.
        PLog.SetEnableLog(false);
        PLog.d("PLogTest", "hidden");
        PLog.SetEnableLog(true);
        PLog.w("PLogTest", "shown");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PLogTest");
        assertEquals(1, logs.size());
        assertEquals("shown", logs.get(0).msg);
    }

    @Test
    public void jsonHelper() throws Exception {
        assertEquals(1, JsonHelper.getJsonObject("{\"a\":1}").getInt("a"));
        // A nested array and a string value containing brackets must not confuse the parser.
        assertEquals(2, JsonHelper.getJsonObject("{\"a\":[1,2],\"b\":\"[x]\"}").getJSONArray("a").length());
        // getJsonObjects finds the array inside surrounding text and returns its objects in order.
        assertEquals(2, JsonHelper.getJsonObjects("data:[{\"a\":1},{\"a\":2}] end").get(1).getInt("a"));
        // getJsonObject gives null for text that is not a single JSON object.
        assertNull(JsonHelper.getJsonObject("data:[{\"a\":1}]"));
        assertEquals("{\"k\":\"v\"}", JsonHelper.getJsonString(Collections.singletonMap("k", "v")));
    }

    @Test
    public void aCallbackKeyAddedTwiceKeepsItsFirstValue() throws Exception {
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", "0");
        info.AddMessage("errorCode", "2");
        // The second AddMessage with the same key is ignored, so "0" is kept.
        assertEquals("0", new JSONObject(info.ToJsonString()).getString("errorCode"));
        info.ClearMessage();
        assertEquals("{}", info.ToJsonString());
    }

    @Test
    public void nativeCallsAnswer() {
        // In this run GetPrice gives back its second argument and GetStatic gives back its only
        // argument.
        assertEquals("data", JniUtils.GetPrice("salt", "data"));
        assertEquals("level1.ab", JniUtils.GetStatic("level1.ab"));
    }
}
