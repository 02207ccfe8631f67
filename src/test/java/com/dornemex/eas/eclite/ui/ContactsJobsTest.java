package com.dornemex.eas.eclite.ui;

import static com.sysadex.enterprise.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.AidlServerService;
import com.dornemex.eas.eclite.aidlservice.IUserInfoService;
import com.dornemex.eas.eclite.aidlservice.UserInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.support.dialog.CustomToast;
import com.dornemex.eas.eclite.t9.Hit;
import com.dornemex.eas.eclite.t9.T9SearchEngine;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.melvenix.android.dailog.OrgManageDialog;
import com.melvenix.android.ui.fragment.ColleagueNewMembersActivity;
import com.melvenix.android.ui.fragment.ContactInformationFragment;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.melvenix.android.ui.fragment.SetProfileActivity;
import com.melvenix.android.ui.fragment.UserInfoRelationshipFragment;
import com.melvenix.android.ui.fragment.XTColleagueFragment;
import com.melvenix.android.ui.fragment.XTNavOrgLastFragmentActivity;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.util.WeiboConstants;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.OrgNode;
import com.melvenix.android.ui.activity.AddSonDepartmentActivity;
import com.melvenix.android.ui.activity.OrgDepartmentEditActivity;
import com.melvenix.android.ui.activity.SettingContactTagsActivity;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private AppServer server;
    private Application app;
    private TestUsers.Member zhang;
    private TestUsers.Member li;
    private TestUsers.Member wang;

    /** A team of three, Wang Wu in its finance department (made by the admin as another client), Zhang San signed in. */
    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        app = RuntimeEnvironment.getApplication();
        zhang = TestUsers.register(server, "13800001111", "pw-1", "Zhang San", "星河科技");
        li = TestUsers.register(server, "13900002222", "pw-2", "Li Si", "星河科技");
        wang = TestUsers.register(server, "13700003333", "pw-3", "Wang Wu", "星河科技");
        assertTrue(Screens.request(server, zhang.token, "POST", "/openaccess/user/addOrg", "application/json",
                "{\"parentId\":\"\",\"orgName\":\"财务部\"}").contains("\"success\":true"));
        assertTrue(Screens.request(server, zhang.token, "POST", "/openaccess/person/moveorg", "application/json",
                new JSONObject().put("data", new JSONObject().put("longName", "财务部").put("array", new JSONArray()
                        .put(new JSONObject().put("openId", wang.openId))).toString()).toString()).contains("\"success\":true"));
        TestUsers.signIn(zhang);
        T9SearchEngine.getInstance().initWithContext(app);
    }

    @After
    public void tearDown() {
        server.stop();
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
    public void contactSyncStoresTheTeamAndT9FindsColleaguesByKeysAndPhoneUntilTheyLeave() throws Exception {
        assertTrue(ContactDataUpdater.tryUpdate(app));
        String synced = Cache.getLastUpdatePersonInfoUpdateTime();
        assertTrue(synced, synced.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // T9 keys across the name's syllables: 9-7 for "zhang san", 9-4-2-6-4-7 for "zhang s", 5-7 for "li si".
        assertEquals(Arrays.asList("Zhang San"), names(T9SearchEngine.getInstance().searchContacts("97")));
        assertEquals(Arrays.asList("Zhang San"), names(T9SearchEngine.getInstance().searchContacts("942647")));
        assertEquals(Arrays.asList("Li Si"), names(T9SearchEngine.getInstance().searchContacts("57")));
        // Four or more digits also match by phone.
        assertTrue(names(T9SearchEngine.getInstance().searchContacts("00002222")).contains("Li Si"));
        assertTrue(T9SearchEngine.getInstance().searchContacts("33").isEmpty());

        // Li Si leaves the team: the next sync brings only that change, and T9 no longer finds him.
        assertTrue(Screens.request(server, li.token, "POST", "/snsapi/team/sign-out.json", null, null).contains("true"));
        Thread.sleep(1000);
        assertTrue(ContactDataUpdater.tryUpdate(app));
        assertTrue(T9SearchEngine.getInstance().searchContacts("57").isEmpty());
        assertEquals(Arrays.asList("Zhang San"), names(T9SearchEngine.getInstance().searchContacts("97")));
        String later = Cache.getLastUpdatePersonInfoUpdateTime();
        assertTrue(later.compareTo(synced) > 0);

        // A failed download (server gone) reports false and keeps the time.
        server.stop();
        assertFalse(ContactDataUpdater.tryUpdate(app));
        assertEquals(later, Cache.getLastUpdatePersonInfoUpdateTime());
    }

    @Test
    public void thePickerFindsAColleagueTypedAsSoonAsItOpens() throws Exception {
        TestUsers.register(server, "13600006666", "pw-6", "杨过", "星河科技");
        assertTrue(ContactDataUpdater.tryUpdate(app));
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the message tab's "发起会话"
        com.melvenix.android.util.ActivityNavigator.openContactSelect(messages, false);
        PersonContactsSelectActivity picker = Screens.next(messages, PersonContactsSelectActivity.class);
        // the T9 keys of "li si", typed before the picker has started its search itself
        ((EditText) picker.findViewById(R.id.txtSearchedit)).setText("57");
        // which it does a quarter second after it opened
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        ListView results = (ListView) picker.findViewById(R.id.person_select_list_view);
        await(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            return results.getAdapter().getCount() == 1 && "Li Si".equals(((Person) results.getAdapter().getItem(0)).name);
        });
        // A Chinese name is found by the keys of its full pinyin ("yang guo") and of its initials, and indexed under Y.
        for (String keys : new String[] {"9264486", "94"}) {
            ((EditText) picker.findViewById(R.id.txtSearchedit)).setText(keys);
            await(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                return results.getAdapter().getCount() == 1 && "杨过".equals(((Person) results.getAdapter().getItem(0)).name);
            });
        }
        ListView contacts = (ListView) picker.findViewById(R.id.person_list_view);
        await(() -> rowWith(contacts, "杨过") >= 0);
        View row = contacts.getAdapter().getView(rowWith(contacts, "杨过"), null, contacts);
        assertEquals("Y", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void thePickerFindsAColleagueWhoseNameHasABracketTypedAsIs() throws Exception {
        TestUsers.register(server, "13600007777", "pw-7", "黄蓉(销售)", "星河科技");
        assertTrue(ContactDataUpdater.tryUpdate(app));
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.melvenix.android.util.ActivityNavigator.openContactSelect(messages, false);
        PersonContactsSelectActivity picker = Screens.next(messages, PersonContactsSelectActivity.class);
        ((EditText) picker.findViewById(R.id.txtSearchedit)).setText("蓉(");
        ListView results = (ListView) picker.findViewById(R.id.person_select_list_view);
        await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return results.getAdapter().getCount() == 1;
        });
        // the found row shows the whole name, the typed part marked
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("黄蓉(销售)", ((TextView) row.findViewById(R.id.TextName)).getText().toString());
    }

    @Test
    public void colleagueLookupServiceAnswersOtherAppsWithTheBestHit() throws Exception {
        assertTrue(ContactDataUpdater.tryUpdate(app));
        AidlServerService service = Robolectric.setupService(AidlServerService.class);
        IUserInfoService lookup = IUserInfoService.Stub.asInterface(service.onBind(
                new Intent("com.dornemex.eas.eclite.aidlservice.IaidlServerService")));
        UserInfo info = lookup.getUserInfo("99");
        assertNotNull(info);
        assertEquals(wang.personId, info.id);
        assertEquals("Wang Wu", info.name);
        assertEquals("财务部", info.orgName);
        assertEquals("Wang Wu", lookup.getUserInfo("Wang Wu").name);
        assertNull(lookup.getUserInfo("33"));
    }

    /** The colleague tab, opened anew, once it has loaded. */
    private static View openColleagueTab(FragmentActivity host) throws Exception {
        XTColleagueFragment tab = new XTColleagueFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        Screens.settle();
        return tab.getView();
    }

    @Test
    public void newColleaguesSinceTheLastSyncAreListedOnTheirOwnPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(ContactDataUpdater.tryUpdate(app));
        View tab = openColleagueTab(host);
        assertEquals(View.GONE, tab.findViewById(R.id.colleague_joincompany_header_layout).getVisibility());

        Thread.sleep(1100);
        TestUsers.register(server, "13600004444", "pw-4", "Zhao Liu", "星河科技");
        assertTrue(ContactDataUpdater.tryUpdate(app));
        final View reopened = openColleagueTab(host);
        View joined = reopened.findViewById(R.id.colleague_joincompany_header_layout);
        await(() -> joined.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) joined.findViewById(R.id.tv_count)).getText().toString());
        joined.performClick();
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        ColleagueNewMembersActivity page = Robolectric.buildActivity(ColleagueNewMembersActivity.class, open).setup().get();
        final ListView members = (ListView) page.findViewById(R.id.org_last_listview);
        await(() -> rowWith(members, "Zhao Liu") >= 0);
        assertEquals(-1, rowWith(members, "Li Si"));
        int row = rowWith(members, "Zhao Liu");
        members.performItemClick(members.getAdapter().getView(row, null, members), row, members.getAdapter().getItemId(row));
        // Tapping a new colleague opens his profile, filled from the server.
        Intent profile = Shadows.shadowOf(page).getNextStartedActivity();
        XTUserInfoFragmentActivity info = Robolectric.buildActivity(XTUserInfoFragmentActivity.class, profile).setup().get();
        final TextView name = (TextView) info.findViewById(R.id.user_name);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        await(() -> "Zhao Liu".equals(name.getText().toString()));
        // A colleague is no one to add as a business partner.
        assertFalse(info.findViewById(R.id.ll_add_extraf).isShown());
        // 发消息 and 语音通话 stand on the screen below his details, and 发消息 opens the chat with him.
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(info.findViewById(R.id.sendMessage_btn).getGlobalVisibleRect(shown) && shown.height() > 0);
        assertTrue(info.findViewById(R.id.voip_btn).getGlobalVisibleRect(shown) && shown.height() > 0);
        info.findViewById(R.id.sendMessage_btn).performClick();
        assertEquals(ChatActivity.class.getName(), Screens.opened(info));
    }

    /** Li's colleague card in host, once it shows his mobile number. */
    private ContactInformationFragment liCard(FragmentActivity host) throws Exception {
        ContactInformationFragment card = new ContactInformationFragment();
        Bundle args = new Bundle();
        args.putString(WeiboConstants.KEY_USER_ID, li.openId);
        args.putString("step", "colleague");
        card.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        final TextView mobile = (TextView) card.getView().findViewById(R.id.tv_mobile1);
        await(() -> li.phone.equals(mobile.getText().toString()));
        return card;
    }

    @Test
    public void aColleaguesCardIsSavedToThePhonesContacts() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactInformationFragment card = liCard(host);
        ((View) Screens.withText(card.getView(), li.phone).getParent()).performClick();
        assertEquals(View.VISIBLE, card.getView().findViewById(R.id.mobile_operation_layout1).getVisibility());

        card.getView().findViewById(R.id.save_operation).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent insert = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Li Si", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals(li.phone, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void theStarOnAColleaguesCardKeepsThemAmongTheFavourites() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactInformationFragment card = liCard(host);
        card.getView().findViewById(R.id.fav_operation).performClick();
        await(Screens.toast("收藏成功"));
        String path = "/snsapi/addressbook/" + li.openId + ".json";
        assertTrue(Screens.request(server, zhang.token, "GET", path, null, null).contains("\"collect\":true"));
        card.getView().findViewById(R.id.fav_operation).performClick();
        await(Screens.toast("取消收藏成功"));
        assertTrue(Screens.request(server, zhang.token, "GET", path, null, null).contains("\"collect\":false"));
    }

    @Test
    public void followersListsWhoFollowsTheUser() throws Exception {
        for (TestUsers.Member follower : new TestUsers.Member[] {li, wang}) {
            assertTrue(Screens.request(server, follower.token, "POST", "/snsapi/friendships/create.json",
                    "application/x-www-form-urlencoded", "user_id=" + zhang.openId).contains("Zhang San"));
        }
        assertTrue(Screens.request(server, wang.token, "POST", "/snsapi/friendships/destroy.json",
                "application/x-www-form-urlencoded", "user_id=" + zhang.openId).contains("Zhang San"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfoRelationshipFragment followers = new UserInfoRelationshipFragment();
        Bundle args = new Bundle();
        args.putString("showWhatUsers", UserInfoRelationshipFragment.FOLLOWERS_TAG);
        followers.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, followers).commitNow();
        final ListView list = Screens.find(followers.getView(), ListView.class);
        await(() -> rowWith(list, "Li Si") >= 0);
        assertEquals(-1, rowWith(list, "Wang Wu"));
    }

    @Test
    public void aMemberPicksTheirOwnDepartmentOnTheProfile() throws Exception {
        TestUsers.signIn(li);
        SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        profile.findViewById(R.id.layout_set_department).performClick();
        Intent open = Shadows.shadowOf(profile).getNextStartedActivity();
        DepartmentSelectActivity pick = Robolectric.buildActivity(DepartmentSelectActivity.class, open).setup().get();
        final ListView departments = (ListView) pick.findViewById(R.id.department_list_view);
        await(() -> rowWith(departments, "财务部") >= 0);
        int row = rowWith(departments, "财务部");
        departments.getAdapter().getView(row, null, departments).findViewById(R.id.common_member_item_iv_check).performClick();
        pick.findViewById(R.id.department_determine_btn).performClick();
        Shadows.shadowOf(profile).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(pick).getResultIntent());
        final TextView department = (TextView) profile.findViewById(R.id.tv_department);
        await(() -> "财务部".equals(department.getText().toString()));
        // The team's org tree has Li Si in the department now.
        TestUsers.signIn(zhang);
        assertTrue(ContactDataUpdater.tryUpdate(app));
        final ListView list = openOrgTree();
        await(() -> rowWith(list, "财务部") >= 0);
        clickRow(list, rowWith(list, "财务部"));
        await(() -> rowWith(list, "Li Si") >= 0);
    }

    @Test
    public void pickingADepartmentInATeamWithoutAnyOffersToSetThemUp() throws Exception {
        TestUsers.signIn(TestUsers.register(server, "13500005555", "pw-5", "Qian Qi", "别家公司"));
        SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        profile.findViewById(R.id.layout_set_department).performClick();
        Robolectric.buildActivity(DepartmentSelectActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup();
        // the team has no departments yet: the prompt to set them up shows
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof OrgManageDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The tag page's header of fixed tags, above its list. */
    private static View header(SettingContactTagsActivity page) {
        ListView list = (ListView) page.findViewById(R.id.org_last_listview);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aContactTagIsPickedOrAddedAndOfferedNextTime() {
        SettingContactTagsActivity pick = Robolectric.buildActivity(SettingContactTagsActivity.class,
                new Intent().putExtra(SettingContactTagsActivity.extraContactMode, "O")).setup().get();
        header(pick).findViewById(R.id.rl_second).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(app.getString(R.string.contact_tag_qq),
                Shadows.shadowOf(pick).getResultIntent().getStringExtra(SettingContactTagsActivity.EXTRA_TAG));

        SettingContactTagsActivity add = Robolectric.buildActivity(SettingContactTagsActivity.class).setup().get();
        header(add).findViewById(R.id.rl_add_tag).performClick();
        EditText input = (EditText) header(add).findViewById(R.id.et_tag_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertFalse(add.isFinishing());
        input.setText("备用手机");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(add.isFinishing());
        assertEquals("备用手机", Shadows.shadowOf(add).getResultIntent().getStringExtra(SettingContactTagsActivity.EXTRA_TAG));

        // The added tag is in the list next time, and shown as chosen.
        SettingContactTagsActivity again = Robolectric.buildActivity(SettingContactTagsActivity.class,
                new Intent().putExtra(SettingContactTagsActivity.EXTRA_TAG, "备用手机")).setup().get();
        ListView tags = (ListView) again.findViewById(R.id.org_last_listview);
        ImageView mark = (ImageView) tags.getAdapter().getView(rowWith(tags, "备用手机"), null, tags).findViewById(R.id.iv_chosen);
        assertTrue(mark.getVisibility() == View.VISIBLE && mark.getDrawable() != null);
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

    /** The org tree's first page, after the load that it posts. */
    private static ListView openOrgTree() throws Exception {
        NavOrgActivity nav = Robolectric.buildActivity(NavOrgActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (ListView) nav.findViewById(R.id.org_list);
    }

    private static Object clickRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        return list.getAdapter().getItem(row);
    }

    @Test
    public void adminAddsAndRenamesADepartmentAndTheOrgTreeShowsItsDepartmentsAndPeople() throws Exception {
        assertTrue(ContactDataUpdater.tryUpdate(app));
        // The team's creator, signed in on the login screen, is its admin: in the org tree opened to manage
        // the team, a department's page offers 部门设置.
        com.melvenix.android.ui.activity.NavOrgManagementActivity manage = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.NavOrgManagementActivity.class).setup().get();
        manage.findViewById(R.id.ll_department_managerandman).performClick();
        NavOrgActivity editor = Screens.next(manage, NavOrgActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final ListView tree = (ListView) editor.findViewById(R.id.org_list);
        await(() -> rowWith(tree, "财务部") >= 0);
        clickRow(tree, rowWith(tree, "财务部"));
        final TextView settings = (TextView) editor.getTitleBar().getTopRightBtn();
        await(() -> rowWith(tree, "Wang Wu") >= 0 && settings.isShown());
        assertEquals("部门设置", settings.getText().toString());
        // A sub-department may bear its parent's name.
        editor.findViewById(R.id.tv_add_sondept).performClick();
        AddSonDepartmentActivity sub = Screens.next(editor, AddSonDepartmentActivity.class);
        Screens.type(sub, R.id.et_dept_name, "财务部");
        sub.getTitleBar().getTopRightBtn().performClick();
        await(Screens.toast("成功添加子部门"));

        OrgDepartmentEditActivity add = Robolectric.buildActivity(OrgDepartmentEditActivity.class,
                new Intent().putExtra("extra_is_adding", true).putExtra("extra_org_id", "")).setup().get();
        Screens.type(add, R.id.et_input, "  ");
        add.getTitleBar().getTopRightBtn().performClick();
        await(Screens.toast("请输入部门名称"));
        Screens.type(add, R.id.et_input, "市场部");
        add.getTitleBar().getTopRightBtn().performClick();
        await(add::isFinishing);

        final ListView list = openOrgTree();
        await(() -> rowWith(list, "市场部") >= 0);
        int finance = rowWith(list, "财务部");
        assertTrue(finance >= 0);
        assertTrue(rowWith(list, "Zhang San") >= 0);
        assertEquals(-1, rowWith(list, "Wang Wu"));

        // Tapping a department opens its own page: Wang Wu is there, the others are not.
        OrgNode node = (OrgNode) clickRow(list, finance);
        await(() -> rowWith(list, "Wang Wu") >= 0);
        assertEquals(-1, rowWith(list, "Zhang San"));

        OrgDepartmentEditActivity rename = Robolectric.buildActivity(OrgDepartmentEditActivity.class,
                new Intent().putExtra("extra_org_id", node.id).putExtra("extra_org_name", "财务部")).setup().get();
        Screens.type(rename, R.id.et_input, "财务中心");
        rename.getTitleBar().getTopRightBtn().performClick();
        await(rename::isFinishing);
        final ListView renamed = openOrgTree();
        await(() -> rowWith(renamed, "财务中心") >= 0);
        assertEquals(-1, rowWith(renamed, "财务部"));
    }

    @Test
    public void theTeamsPageListsWhoSitsInNoDepartmentOnItsOwnPage() throws Exception {
        assertTrue(ContactDataUpdater.tryUpdate(app));
        NavOrgActivity nav = Robolectric.buildActivity(NavOrgActivity.class).setup().get();
        final ListView tree = (ListView) nav.findViewById(R.id.org_list);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final View footer = tree.getAdapter().getView(tree.getAdapter().getCount() - 1, null, tree);
        await(() -> Screens.withText(footer, app.getString(R.string.org_unallot_department) + "(2)") != null);
        footer.performClick();
        XTNavOrgLastFragmentActivity unallotted = Screens.next(nav, XTNavOrgLastFragmentActivity.class);
        final ListView people = (ListView) unallotted.findViewById(R.id.org_last_listview);
        await(() -> rowWith(people, "Li Si") >= 0);
        assertTrue(rowWith(people, "Zhang San") >= 0);
        assertEquals(-1, rowWith(people, "Wang Wu"));
        clickRow(people, rowWith(people, "Li Si"));
        assertEquals(XTUserInfoFragmentActivity.class.getName(), Screens.opened(unallotted));
    }

    @Test
    public void aPartnerInvitationFromAnotherCompanyIsAccepted() throws Exception {
        TestUsers.Member qian = TestUsers.register(server, "13500005555", "pw-5", "Qian Qi", "别家公司");
        assertTrue(Screens.request(server, qian.token, "POST", "/openaccess/extcontact/sendinvite", "application/json",
                new JSONObject().put("phones", new JSONObject().put("13800001111", "Zhang San").toString()).toString())
                .contains("\"success\":true"));
        OutSideFriendsActivity partners = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get();
        final ListView invites = (ListView) partners.findViewById(R.id.lv_outside_friends_invite_list);
        await(() -> invites.getAdapter() != null && rowWith(invites, "Qian Qi") >= 0);
        invites.getAdapter().getView(rowWith(invites, "Qian Qi"), null, invites)
                .findViewById(R.id.outside_friends_join_confirm_btn).performClick();
        await(Screens.toast("操作成功"));
        assertTrue(rowWith(invites, "已添加") >= 0);
        assertTrue(Screens.request(server, zhang.token, "POST", "/openaccess/extcontact/queryinvitedlist", "application/json",
                "{}").contains("\"processStatus\":\"allow\""));

        // two more, accepted one after the other before the first answer is back
        invite(TestUsers.register(server, "13500006666", "pw-6", "Sun Ba", "第三公司"), zhang.phone, "Zhang San");
        invite(TestUsers.register(server, "13500007777", "pw-7", "Zhou Jiu", "第四公司"), zhang.phone, "Zhang San");
        final ListView again = (ListView) Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get()
                .findViewById(R.id.lv_outside_friends_invite_list);
        await(() -> again.getAdapter() != null && rowWith(again, "Sun Ba") >= 0 && rowWith(again, "Zhou Jiu") >= 0);
        int upper = Math.min(rowWith(again, "Sun Ba"), rowWith(again, "Zhou Jiu"));
        int lower = Math.max(rowWith(again, "Sun Ba"), rowWith(again, "Zhou Jiu"));
        again.getAdapter().getView(upper, null, again).findViewById(R.id.outside_friends_join_confirm_btn).performClick();
        again.getAdapter().getView(lower, null, again).findViewById(R.id.outside_friends_join_confirm_btn).performClick();
        for (String name : new String[] {"Sun Ba", "Zhou Jiu"}) {
            await(() -> Screens.withText(again.getAdapter().getView(rowWith(again, name), null, again), "已添加") != null);
        }
    }

    @Test
    public void partnersShowPendingInvitationsThreeAtATimeUntilExpanded() throws Exception {
        for (int i = 1; i <= 5; i++) {
            invite(TestUsers.register(server, "1380000000" + i, "pw", "伙伴" + i, "伙伴公司" + i), zhang.phone, "Zhang San");
        }
        // the one Zhang San sent himself is not offered to him
        invite(zhang, "13800000009", "伙伴9");
        assertEquals("Zhang San邀请你成为合作伙伴", server.lastSent("13800000009"));
        final OutSideFriendsActivity partners = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get();
        final ListView invites = (ListView) partners.findViewById(R.id.lv_outside_friends_invite_list);
        await(() -> invites.getAdapter().getCount() > 0);
        assertEquals(3, invites.getAdapter().getCount());
        assertTrue(rowWith(invites, "伙伴1") >= 0);
        assertEquals(-1, rowWith(invites, "伙伴4"));
        TextView more = (TextView) partners.findViewById(R.id.iv_outside_friends_loadmore);
        assertEquals("查看更多", more.getText().toString());

        more.performClick();
        assertEquals(5, invites.getAdapter().getCount());
        assertTrue(rowWith(invites, "伙伴5") >= 0);
        assertEquals(-1, rowWith(invites, "伙伴9"));
        assertEquals("收起", more.getText().toString());
        more.performClick();
        assertEquals(3, invites.getAdapter().getCount());
    }

    /** from, on their own phone, invites the owner of this phone to be a partner. */
    private void invite(TestUsers.Member from, String phone, String name) throws Exception {
        assertTrue(Screens.request(server, from.token, "POST", "/openaccess/extcontact/sendinvite", "application/json",
                new JSONObject().put("phones", new JSONObject().put(phone, name).toString()).toString()).contains("\"success\":true"));
    }

    /** The index letter that the list shows over this name's row. */
    private static String letterOf(ListView list, String name) {
        return ((TextView) list.getAdapter().getView(rowWith(list, name), null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void chineseNamesStandUnderTheFirstLetterOfTheirPinyinInTheColleagueList() throws Exception {
        TestUsers.register(server, "13600007001", "pw-7", "孙丽", "星河科技");
        TestUsers.register(server, "13600007002", "pw-7", "马超", "星河科技");
        TestUsers.register(server, "13600007003", "pw-7", "周敏", "星河科技");
        assertTrue(ContactDataUpdater.tryUpdate(app));
        final ListView list = (ListView) openColleagueTab(Robolectric.buildActivity(FragmentActivity.class).setup().get())
                .findViewById(R.id.colleague_list);
        await(() -> rowWith(list, "周敏") >= 0);
        assertEquals(Arrays.asList("S", "M", "Z"), Arrays.asList(letterOf(list, "孙丽"), letterOf(list, "马超"), letterOf(list, "周敏")));
    }

    @Test
    public void acceptedPartnersStandUnderTheFirstLetterOfTheirPinyinInThePartnersList() throws Exception {
        TestUsers.Member he = TestUsers.signIn(TestUsers.register(server, "13600007000", "pw-8", "何平", "和平商贸"));
        String[] names = {"孙丽", "马超", "周敏"};
        for (int i = 0; i < names.length; i++) {
            invite(TestUsers.register(server, "1360000700" + (i + 1), "pw-7", names[i], names[i] + "的公司"), he.phone, "何平");
        }
        OutSideFriendsActivity partners = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get();
        final ListView invites = (ListView) partners.findViewById(R.id.lv_outside_friends_invite_list);
        for (String name : names) {
            await(() -> invites.getAdapter() != null && rowWith(invites, name) >= 0);
            invites.getAdapter().getView(rowWith(invites, name), null, invites)
                    .findViewById(R.id.outside_friends_join_confirm_btn).performClick();
            await(() -> Screens.withText(invites.getAdapter().getView(rowWith(invites, name), null, invites), "已添加") != null);
        }
        // opened again a moment later, the list shows the partners that this opening fetches
        Thread.sleep(1000);
        ListView list = (ListView) Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get()
                .findViewById(R.id.colleague_list);
        await(() -> rowWith(list, "周敏") >= 0);
        assertEquals(Arrays.asList("S", "M", "Z"), Arrays.asList(letterOf(list, "孙丽"), letterOf(list, "马超"), letterOf(list, "周敏")));
    }

    @Test
    public void twoExtraContactsSavedOnTheProfileShowOnReopeningItAndToAColleague() throws Exception {
        SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        ViewGroup phones = (ViewGroup) profile.findViewById(R.id.ll_setting_phone);
        ViewGroup emails = (ViewGroup) profile.findViewById(R.id.ll_setting_email);
        // the profile's answer lists the registered phone; the rows added below come after it
        await(() -> Screens.withText(phones, zhang.phone) != null);
        profile.getTitleBar().getTopRightBtn().performClick();
        profile.findViewById(R.id.layout_add_phone).performClick();
        profile.findViewById(R.id.layout_add_email).performClick();
        ((EditText) phones.getChildAt(phones.getChildCount() - 1).findViewById(R.id.et_value)).setText("02166668888");
        ((EditText) emails.getChildAt(emails.getChildCount() - 1).findViewById(R.id.et_value)).setText("zhang@xinghe.cn");
        profile.getTitleBar().getTopRightBtn().performClick();
        await(() -> "编辑".equals(((TextView) profile.getTitleBar().getTopRightBtn()).getText().toString()));

        final SetProfileActivity again = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        await(() -> Screens.withText(again.getWindow().getDecorView(), "02166668888") != null
                && Screens.withText(again.getWindow().getDecorView(), "zhang@xinghe.cn") != null);

        TestUsers.signIn(li);
        final ListView card = (ListView) Robolectric.buildActivity(XTUserInfoFragmentActivity.class,
                new Intent().putExtra("userId", zhang.personId)).setup().get().findViewById(R.id.user_info_listview);
        // the contact section at the foot of the colleague's view of him
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        await(() -> rowWith(card, "02166668888") >= 0 && rowWith(card, "zhang@xinghe.cn") >= 0);
    }
}
