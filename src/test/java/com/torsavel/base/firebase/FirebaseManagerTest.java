package com.torsavel.base.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torsavel.base.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseManagerTest {
    private static final String ALL_FIELDS = "\"channel\":\"215\",\"productID\":\"gem\",\"adFrom\":\"shop\",\"source\":\"map\","
            + "\"new\":\"1\",\"result\":\"3\",\"price\":\"0.99\",\"currency\":\"USD\",\"orderid\":\"o-1\"}";

    @Before
    public void start() {
        Robolectric.setupActivity(MainActivity.class);
    }

    private static List<String> logged() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) {
            events.add(item.msg.replace("Logging event: ", ""));
        }
        return events;
    }

    private static void log(int eventType, String fields) {
        FirebaseManager.getInstance().LogEvent("{\"eventType\":\"" + eventType + "\"," + fields);
    }

    @Test
    public void eachEventTypeLogsItsEvent() {
        for (int eventType = 1; eventType <= 14; eventType++) {
            log(eventType, ALL_FIELDS);
        }
        List<String> names = new ArrayList<>();
        for (String event : logged()) {
            names.add(event.substring(0, event.indexOf(',')));
        }
        assertEquals(Arrays.asList("PG_Login", "PG_Pay", "PG_ADPlay", "PG_ADClick", "PG_ADCancel", "PG_ADReward",
                "PG_ADLoadFailed", "PG_ADPlayInterstitial", "ad_rv_start", "new_user", "PG_QueryFinishRole",
                "PG_QueryUnFinishRole", "PG_QueryAllSkill", "PG_IapSuccess"), names);
        List<String> events = logged();
        assertEquals("PG_Login, params: {channel=215}", events.get(0));
        assertEquals("PG_Pay, params: {channel=215, productID=gem}", events.get(1));
        assertEquals("PG_ADPlay, params: {channel=215, 广告来源=shop}", events.get(2));
        assertEquals("ad_rv_start, params: {channel=215, source=map}", events.get(8));
        assertEquals("new_user, params: {channel=215, new=1}", events.get(9));
        assertEquals("PG_QueryFinishRole, params: {channel=215, finish=3}", events.get(10));
        assertEquals("PG_QueryUnFinishRole, params: {channel=215, unfinish=3}", events.get(11));
        assertEquals("PG_QueryAllSkill, params: {channel=215, skill=3}", events.get(12));
        assertEquals("PG_IapSuccess, params: {channel=215, currency=USD, orderid=o-1, price=0.99}", events.get(13));
    }

    @Test
    public void unknownTypeOrMissingFieldLogsNothing() {
        log(99, ALL_FIELDS);
        log(2, "\"channel\":\"215\"}");
        assertTrue(logged().isEmpty());
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag(FirebaseManager.TAG);
        assertEquals("解析参数错误!", reports.get(reports.size() - 1).msg);
    }
}
