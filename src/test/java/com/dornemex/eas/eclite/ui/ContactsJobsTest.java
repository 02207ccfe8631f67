package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.t9.Hit;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private LoopbackServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        app = RuntimeEnvironment.getApplication();
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static List<String> names(List<Hit> hits) {
        List<String> names = new ArrayList<String>();
        for (Hit hit : hits) {
            Person p = PersonCacheItem.getPersonDetail(hit.getId());
            names.add(p == null ? null : p.name);
        }
        return names;
    }

    @Test
    public void contactSyncStoresChangedColleaguesAndT9FindsThemByKeysNameAndPhone() throws Exception {
        HttpRemoter.setOpenToken("open-tok");
        Cache.setLastUpdatePersonInfoUpdateTime("2026-01-01 00:00:00");
        server.reply("/openaccess/contacts/getChangedAddress",
                "{\"id\":\"p1\",\"name\":\"张三\",\"fullPinyin\":\"zhang san\",\"status\":1,\"defaultPhone\":\"13800001111\"}\n"
                + "\n"
                + "not json\n"
                + "{\"id\":\"p2\",\"name\":\"李四\",\"fullPinyin\":\"li si\",\"status\":1,\"defaultPhone\":\"13900002222\"}\n"
                + "{\"updateTime\":\"2026-12-01 10:00:00\"}\n"
                + "{\"updateTime\":\"2026-11-01 10:00:00\"}\n");
        T9SearchEngine.getInstance().initWithContext(app);
        assertTrue(ContactDataUpdater.tryUpdate(app));

        LoopbackServer.Request sync = server.last("/openaccess/contacts/getChangedAddress");
        assertNotNull(sync);
        JSONObject body = new JSONObject(sync.body);
        assertEquals("open-tok", body.getString("token"));
        assertEquals("2026-01-01 00:00:00", body.getString("updateTime"));
        // The newest server time is kept for the next sync.
        assertEquals("2026-12-01 10:00:00", Cache.getLastUpdatePersonInfoUpdateTime());

        // T9 keys across the name's syllables: 9-7 for "zhang san", 9-4-2-6-4-7 for "zhang s", 5-7 for "li si".
        assertEquals(java.util.Arrays.asList("张三"), names(T9SearchEngine.getInstance().searchContacts("97")));
        assertEquals(java.util.Arrays.asList("张三"), names(T9SearchEngine.getInstance().searchContacts("942647")));
        assertEquals(java.util.Arrays.asList("李四"), names(T9SearchEngine.getInstance().searchContacts("57")));
        // A Chinese query matches by name, four or more digits also by phone.
        assertEquals(java.util.Arrays.asList("李四"), names(T9SearchEngine.getInstance().searchContacts("李四")));
        assertTrue(names(T9SearchEngine.getInstance().searchContacts("00002222")).contains("李四"));
        assertTrue(T9SearchEngine.getInstance().searchContacts("33").isEmpty());

        // A failed download (server gone) reports false and keeps the time.
        server.stop();
        assertFalse(ContactDataUpdater.tryUpdate(app));
        assertEquals("2026-12-01 10:00:00", Cache.getLastUpdatePersonInfoUpdateTime());
    }
}
