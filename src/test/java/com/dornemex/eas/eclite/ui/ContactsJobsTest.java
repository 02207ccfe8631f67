package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Environment;

import com.dornemex.eas.eclite.AidlServerService;
import com.dornemex.eas.eclite.aidlservice.IUserInfoService;
import com.dornemex.eas.eclite.aidlservice.UserInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.support.dialog.CustomToast;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.t9.Hit;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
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

    private void syncColleagues() {
        HttpRemoter.setOpenToken("open-tok");
        server.reply("/openaccess/contacts/getChangedAddress",
                "{\"id\":\"p3\",\"name\":\"王五\",\"fullPinyin\":\"wang wu\",\"status\":1,"
                + "\"defaultPhone\":\"13700003333\",\"department\":\"财务部\",\"jobTitle\":\"会计\"}\n");
        T9SearchEngine.getInstance().initWithContext(app);
        assertTrue(ContactDataUpdater.tryUpdate(app));
    }

    @Test
    public void colleagueLookupServiceAnswersOtherAppsWithTheBestHit() throws Exception {
        syncColleagues();
        AidlServerService service = Robolectric.setupService(AidlServerService.class);
        IUserInfoService lookup = IUserInfoService.Stub.asInterface(service.onBind(
                new Intent("com.dornemex.eas.eclite.aidlservice.IaidlServerService")));
        UserInfo info = lookup.getUserInfo("99");
        assertNotNull(info);
        assertEquals("p3", info.id);
        assertEquals("王五", info.name);
        assertEquals("财务部", info.orgName);
        assertEquals("会计", info.positionName);
        assertEquals("王五", lookup.getUserInfo("王五").name);
        assertNull(lookup.getUserInfo("33"));
    }

    @Test
    public void callerCardShowsAColleagueOnOutgoingAndIncomingCallsOnly() throws Exception {
        Person colleague = new Person();
        colleague.id = "p4";
        colleague.name = "王五";
        colleague.defaultPhone = "13700003333";
        colleague.department = "财务部";
        colleague.hasOpened = 1;
        PersonCacheItem.insertOrUpdate(colleague);
        Person left = new Person();
        left.id = "p5";
        left.name = "赵六";
        left.defaultPhone = "13600004444";
        left.hasOpened = -1;
        PersonCacheItem.insertOrUpdate(left);
        PhoneReceiver receiver = new PhoneReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "13700003333"));
        ShadowLooper.idleMainLooper();
        View card = CustomToast.image.getRootView();
        assertTrue(card.isAttachedToWindow());
        assertEquals(app.getString(R.string.app_name) + "去电提示",
                ((TextView) card.findViewById(R.id.tvTitleToast)).getText().toString());
        assertEquals("王五", ((TextView) card.findViewById(R.id.tvTextToast_name)).getText().toString());
        assertEquals("财务部", ((TextView) card.findViewById(R.id.tvTextToast_department)).getText().toString());

        // A ringing call from the colleague replaces the card with an incoming one.
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "13700003333");
        receiver.onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("incoming_number", "13700003333"));
        ShadowLooper.idleMainLooper();
        assertFalse(card.isAttachedToWindow());
        View incoming = CustomToast.image.getRootView();
        assertTrue(incoming.isAttachedToWindow());
        assertEquals(app.getString(R.string.app_name) + "来电提示",
                ((TextView) incoming.findViewById(R.id.tvTitleToast)).getText().toString());

        // A stranger or a colleague who left shows no card; nor does anyone once the setting is off.
        receiver.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        ShadowLooper.idleMainLooper();
        assertFalse(incoming.isAttachedToWindow());
        assertEquals(incoming, CustomToast.image.getRootView());
        receiver.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "13600004444"));
        ShadowLooper.idleMainLooper();
        assertEquals(incoming, CustomToast.image.getRootView());
        Cache.setEnablePhoneReceiver(false);
        View before = CustomToast.image.getRootView();
        receiver.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "13700003333"));
        ShadowLooper.idleMainLooper();
        assertEquals(before, CustomToast.image.getRootView());
        assertFalse(before.isAttachedToWindow());
        Cache.setEnablePhoneReceiver(true);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> row = new ArrayList<String>();
            View view = list.getAdapter().getView(i, null, list);
            if (view != null) {
                texts(view, row);
            }
            for (String t : row) {
                if (t.contains(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Test
    public void orgTreeListsDepartmentsAndPeopleAndOpensADepartment() throws Exception {
        HttpRemoter.setOpenToken("open-tok");
        for (String[] p : new String[][] {{"p7", "周八"}, {"p9", "吴九"}}) {
            Person person = new Person();
            person.id = p[0];
            person.name = p[1];
            person.hasOpened = 1;
            PersonCacheItem.insertOrUpdate(person);
        }
        server.reply("/openaccess/contacts/getClientOrgCasvirPersons", "{\"success\":true,\"data\":{\"id\":\"root\",\"name\":\"总公司\","
                + "\"parentId\":\"\",\"children\":[{\"id\":\"d1\",\"name\":\"财务部\",\"personCount\":\"3\"}],"
                + "\"person\":[{\"personId\":\"p7\",\"orgUserType\":1}]}}");
        final NavOrgActivity nav = Robolectric.buildActivity(NavOrgActivity.class).setup().get();
        final ListView list = (ListView) nav.findViewById(R.id.org_list);
        await(() -> rowWith(list, "财务部") >= 0);
        JSONObject first = new JSONObject(server.last("/openaccess/contacts/getClientOrgCasvirPersons").body);
        assertEquals("", first.getString("orgId"));
        assertEquals("open-tok", first.getString("token"));
        int department = rowWith(list, "财务部");
        assertTrue(department >= 0);
        assertTrue(rowWith(list, "周八") >= 0);

        // Tapping a department asks for its own tree.
        server.requests.clear();
        server.reply("/openaccess/contacts/getClientOrgCasvirPersons", "{\"success\":true,\"data\":{\"id\":\"d1\",\"name\":\"财务部\","
                + "\"parentId\":\"root\",\"person\":[{\"personId\":\"p9\"}]}}");
        list.performItemClick(list.getAdapter().getView(department, null, list), department,
                list.getAdapter().getItemId(department));
        await(() -> rowWith(list, "吴九") >= 0);
        assertEquals("d1", new JSONObject(server.last("/openaccess/contacts/getClientOrgCasvirPersons").body).getString("orgId"));
        assertTrue(rowWith(list, "吴九") >= 0);
        assertEquals(-1, rowWith(list, "周八"));
    }

    @Test
    public void partnersShowPendingInvitationsThreeAtATimeUntilExpanded() throws Exception {
        HttpRemoter.setOpenToken("open-tok");
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            list.append(i > 1 ? "," : "").append("{\"inviteId\":\"i").append(i).append("\",\"name\":\"伙伴")
                    .append(i).append("\",\"phone\":\"1380000000").append(i).append("\",\"processStatus\":\"init\"}");
        }
        server.reply("/openaccess/extcontact/queryinvitedlist", "{\"success\":true,\"data\":{\"list\":[" + list + "]}}");
        final OutSideFriendsActivity partners = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get();
        final ListView invites = (ListView) partners.findViewById(R.id.lv_outside_friends_invite_list);
        await(() -> invites.getAdapter().getCount() > 0);
        assertEquals("init", new JSONObject(server.last("/openaccess/extcontact/queryinvitedlist").body).getString("processStatus"));
        assertEquals(3, invites.getAdapter().getCount());
        assertTrue(rowWith(invites, "伙伴1") >= 0);
        assertEquals(-1, rowWith(invites, "伙伴4"));
        TextView more = (TextView) partners.findViewById(R.id.iv_outside_friends_loadmore);
        assertEquals("查看更多", more.getText().toString());

        more.performClick();
        assertEquals(5, invites.getAdapter().getCount());
        assertTrue(rowWith(invites, "伙伴5") >= 0);
        assertEquals("收起", more.getText().toString());
        more.performClick();
        assertEquals(3, invites.getAdapter().getCount());
    }
}
