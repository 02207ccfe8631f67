package com.dornemex.eas.eclite.ui.invites;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.InviteLocalContactActivity;
import com.melvenix.android.ui.activity.InviteWebImportActivity;
import com.melvenix.android.ui.activity.LocalContactRecommendActivity;
import com.sysadex.enterprise.R;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.AppServer;


/** Invitations: the invite menu, an invite link, an invite by phone number. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest {

    private AppServer server;
    private TestUsers.Member member;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        member = TestUsers.signIn(TestUsers.register(server, "13800000001", "pw-1", "Zhang San", "星河科技"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member leaves the team from another device: no invitation into it can be made any more. */
    private void leaveTheTeam() throws Exception {
        assertTrue(Screens.request(server, member.token, "POST", "/snsapi/team/sign-out.json", null, null).contains("true"));
    }

    /** The text of the QR code the view shows, or null while it shows none. */
    private static String shows(android.widget.ImageView image) {
        try {
            return com.sysadex.enterprise.testing.QrCodes.decode(
                    ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
        } catch (Exception e) {
            return null;
        }
    }

    private static String validUntil() {
        return "有效时间至：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
    }

    @Test
    public void inviteMenuOpensEachWayForAdmins() {
        InvitesColleaguesActivity menu = Robolectric.buildActivity(InvitesColleaguesActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_IS_ADMIN, true)).setup().get();
        menu.findViewById(R.id.invite_item_link).performClick();
        Intent link = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(InvitesLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("0", link.getStringExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE));
        menu.findViewById(R.id.invite_item_sweep).performClick();
        assertEquals(InvitesQrcodeActivity.class.getName(),
                Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Inviting by phone needs a bound phone of one's own.
        UserPrefs.setBindPhone("");
        menu.findViewById(R.id.invite_item_mobile).performClick();
        assertNull(Shadows.shadowOf(menu).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        UserPrefs.setBindPhone("13800000000");
        menu.findViewById(R.id.invite_item_mobile).performClick();
        assertEquals(InvitesPhoneNumberActivity.class.getName(),
                Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // A plain member of a team where only admins invite gets a notice instead.
        InvitesColleaguesActivity member = Robolectric.buildActivity(InvitesColleaguesActivity.class)
                .setup().get();
        member.findViewById(R.id.invite_item_link).performClick();
        assertNull(Shadows.shadowOf(member).getNextStartedActivity());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你的团队只有管理员可以邀请用户，你可以通知管理员开通全员邀请权限。",
                Shadows.shadowOf(notice).getMessage().toString());
    }

    @Test
    public void webImportOpensTheScannerForTheWebPage() {
        InvitesColleaguesActivity menu = Robolectric.buildActivity(InvitesColleaguesActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_IS_ADMIN, true)).setup().get();
        menu.findViewById(R.id.invite_item_webimport).performClick();
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(InviteWebImportActivity.class.getName(), next.getComponent().getClassName());
        InviteWebImportActivity page = Robolectric.buildActivity(InviteWebImportActivity.class, next).setup().get();
        page.findViewById(R.id.invite_web_import_btn).performClick();
        assertEquals(com.google.zxing.preview.QrCodeCameraPreviewActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteLinkIsFetchedShownAndCopied() throws Exception {
        final InvitesLinkActivity page = Robolectric.buildActivity(InvitesLinkActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        await(() -> page.shareUrl != null);
        String link = page.linkText.getText().toString();
        assertTrue(link, link.startsWith(server.url() + "/invite/c/"));
        assertEquals(validUntil(), page.linkTypeText.getText().toString());
        page.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains(link));

        // Out of the team, no link is made: the page says so, and copy has nothing to copy.
        leaveTheTeam();
        final InvitesLinkActivity failed = Robolectric.buildActivity(InvitesLinkActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "抱歉，生成链接地址失败！".equals(String.valueOf(
                        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        failed.findViewById(R.id.tv_copy).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("生成链接地址失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteQrCodeCarriesTheInviteLink() throws Exception {
        final InvitesQrcodeActivity admin = Robolectric.buildActivity(InvitesQrcodeActivity.class, new Intent()
                .putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")
                .putExtra(InvitesColleaguesActivity.KEY_IS_ADMIN, true)).setup().get();
        final android.widget.ImageView image = (android.widget.ImageView) admin.findViewById(R.id.iv_qr_code);
        await(() -> shows(image) != null);
        assertEquals(validUntil(), admin.qrcodeTypeView.getText().toString());
        assertTrue(shows(image), shows(image).startsWith(server.url() + "/invite/c/"));

        // A member's code under approval says an admin must approve.
        final InvitesQrcodeActivity member = Robolectric.buildActivity(InvitesQrcodeActivity.class, new Intent()
                .putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        await(() -> member.qrcodeContent != null);
        assertEquals("需要管理员审核", member.qrcodeTypeView.getText().toString());
    }

    @Test
    public void inviteByPhoneTextsTheLinkToTheNumber() throws Exception {
        final InvitesPhoneNumberActivity page = Robolectric.buildActivity(InvitesPhoneNumberActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        page.findViewById(R.id.btn_invites).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("还没有输入要邀请的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.input_phone)).setText("13912345678");
        ((EditText) page.findViewById(R.id.input_name)).setText("李四");
        page.findViewById(R.id.btn_invites).performClick();
        await(() -> page.phoneEdit.getText().length() == 0);
        String text = server.lastSent("13912345678");
        assertTrue(text, text.startsWith("Zhang San邀请你加入“星河科技”：" + server.url() + "/invite/c/"));
        assertEquals("", ((TextView) page.findViewById(R.id.input_name)).getText().toString());

        leaveTheTeam();
        ((EditText) page.findViewById(R.id.input_phone)).setText("13912345679");
        page.findViewById(R.id.btn_invites).performClick();
        await(toast("邀请失败"));
        assertEquals("13912345679", page.phoneEdit.getText().toString());
        assertNull(server.lastSent("13912345679"));
    }

    @Test
    public void theTeamsCreatorInvitesByPhoneFromTheInviteColleaguesEntry() throws Exception {
        // The contact sync, which the message poll runs, tells the app that its user is the team's admin.
        assertTrue(com.dornemex.eas.eclite.request.ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.melvenix.android.util.ActivityNavigator.inviteColleague(host, "来自待办通知");
        com.melvenix.android.ui.activity.InviteColleagueActivity invite = Screens.next(host,
                com.melvenix.android.ui.activity.InviteColleagueActivity.class);
        // 手机号: the user signed in with a phone, so no binding is asked for.
        invite.getWindow().getDecorView().findViewById(R.id.invite_item_mobile).performClick();
        InvitesPhoneNumberActivity page = Screens.next(invite, InvitesPhoneNumberActivity.class);
        ((EditText) page.findViewById(R.id.input_phone)).setText("13912345678");
        page.findViewById(R.id.btn_invites).performClick();
        await(() -> server.lastSent("13912345678") != null);
        assertTrue(server.lastSent("13912345678").startsWith("Zhang San邀请你加入“星河科技”"));
    }

    /** The phone's address book: each row a contact id, name and number. */
    public static final class AddressBook extends ContentProvider {
        final String[][] rows;

        public AddressBook(String[]... rows) {
            this.rows = rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int r = 0; r < rows.length && !uri.getPath().contains("emails"); r++) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = columns[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? rows[r][0]
                            : columns[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? rows[r][2] : rows[r][1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhoneContactIsInvitedFromTheAddressBook() throws Exception {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new AddressBook(new String[] {"1", "Qian Qi", "13500005555"}));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // 邀请同事, which the team's creator (known as admin after the contact sync) has, lists the phone's contacts.
        assertTrue(com.dornemex.eas.eclite.request.ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.melvenix.android.util.ActivityNavigator.inviteColleague(host, "来自待办通知");
        android.app.Activity page = Screens.next(host, com.melvenix.android.ui.activity.InviteColleagueActivity.class);
        final ListView list = (ListView) page.findViewById(R.id.invite_local_contact_listview);
        await(() -> rowWith(list, "Qian Qi") != null);
        // The row reads the name beside the number and 添加, under the name's index letter.
        View row = rowWith(list, "Qian Qi");
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        View name = row.findViewById(R.id.invite_local_contact_name);
        View mobile = Screens.withText(row, "13500005555");
        View add = Screens.withText(row, "添加");
        assertTrue(name.getRight() <= mobile.getLeft() && mobile.getRight() <= add.getLeft());
        assertTrue(mobile.getTop() < name.getBottom() && add.getTop() < name.getBottom());
        assertEquals("Q", Screens.text(row, R.id.title));
        assertTrue(list.getHeight() > 0);
        rowWith(list, "Qian Qi").findViewById(R.id.invite_local_contact_add).performClick();
        await(() -> server.lastSent("13500005555") != null);
        assertEquals("Zhang San邀请你成为合作伙伴", server.lastSent("13500005555"));
        // Qian Qi, once he has an account, is offered the invitation
        TestUsers.Member qian = TestUsers.register(server, "13500005555", "pw-5", "Qian Qi", "别家公司");
        assertTrue(Screens.request(server, qian.token, "POST", "/openaccess/extcontact/queryinvitedlist",
                "application/json", "{}").contains("\"name\":\"Zhang San\""));
    }

    @Test
    public void addingAnOutsidePersonAsPartnerOnTheirProfileInvitesThem() throws Exception {
        TestUsers.Member qian = TestUsers.register(server, "13500005555", "pw-5", "Qian Qi", "别家公司");
        // his profile as a chat member's cell opens it: an outside person (the "_ext" id) not yet named, nor a partner
        com.dornemex.eas.eclite.model.Person outside = new com.dornemex.eas.eclite.model.Person();
        outside.id = qian.personId + com.melvenix.android.config.EnvironmentConfig.suffix;
        android.app.Activity profile = Robolectric.buildActivity(com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity.class,
                new Intent().putExtra("userId", outside.id).putExtra("header", outside)).setup().get();
        View add = profile.findViewById(R.id.ll_add_extraf);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the server's answer names him, with no error
        await(() -> "Qian Qi".equals(Screens.text(profile.getWindow().getDecorView(), R.id.user_name)));
        assertTrue(add.isShown());
        assertTrue(!ShadowToast.showedToast(profile.getString(R.string.request_server_error)));
        add.performClick();
        await(toast("已成功发送请求"));
        assertEquals("Zhang San邀请你成为合作伙伴", server.lastSent("13500005555"));
        assertTrue(Screens.request(server, qian.token, "POST", "/openaccess/extcontact/queryinvitedlist",
                "application/json", "{}").contains("\"name\":\"Zhang San\""));
    }

    @Test
    public void recommendedColleaguesAreThoseInTheTeamsPhoneBooks() throws Exception {
        TestUsers.register(server, "13500005555", "pw-5", "Qian Qi", "别家公司");
        TestUsers.Member li = TestUsers.register(server, "13900002222", "pw-2", "Li Si", "星河科技");
        // Li Si's phone book, sent from Li Si's phone, has Qian Qi of another team.
        assertTrue(Screens.request(server, li.token, "POST", "/openaccess/newrest/getlocalreccontact", "application/json",
                new JSONObject().put("contacts", new JSONArray().put(new JSONObject().put("name", "Qian Qi")
                        .put("phones", new JSONArray().put("13500005555"))).toString()).toString()).contains("Qian Qi"));
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        InviteLocalContactActivity page = Robolectric.buildActivity(InviteLocalContactActivity.class).setup().get();
        page.findViewById(R.id.invite_item_commond).performClick();
        LocalContactRecommendActivity recommend = Screens.next(page, LocalContactRecommendActivity.class);
        final ListView list = (ListView) recommend.findViewById(R.id.lv_local_recommend);
        await(() -> list.getAdapter() != null && rowWith(list, "Qian Qi") != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void phoneContactsPickedFromTheSystemListAreTextedAnInvitation() throws Exception {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new AddressBook(new String[] {"1", "Qian Qi", "13500005555"}, new String[] {"2", "Sun Ba", "13500006666"}));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        InvitesSystemNumberActivity page = Robolectric.buildActivity(InvitesSystemNumberActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        await(() -> rowWith(list, "Qian Qi") != null);
        page.findViewById(R.id.finish).performClick();
        await(toast("还没有添加邀请手机号码"));
        int row = 0;
        while (Screens.withText(list.getAdapter().getView(row, null, list), "Qian Qi") == null) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        page.findViewById(R.id.finish).performClick();
        await(() -> server.lastSent("13500005555") != null);
        assertTrue(server.lastSent("13500005555"), server.lastSent("13500005555")
                .startsWith("Zhang San邀请你加入“星河科技”：" + server.url() + "/invite/c/"));
        assertNull(server.lastSent("13500006666"));
    }

    @Test
    public void colleaguesInvitedByWeChatOpenTheShare() throws Exception {
        // the contact sync of the app's poll tells the team's creator that they are its admin
        assertTrue(com.dornemex.eas.eclite.request.ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        InviteLocalContactActivity page = Robolectric.buildActivity(InviteLocalContactActivity.class).setup().get();
        page.findViewById(R.id.invite_item_wechat).performClick();
        // the share goes to WeChat, which this phone does not have
        await(toast("分享失败，你未安装微信客户端"));
    }

    /** The row of the list that shows this text, or null. */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && Screens.withText(row, text) != null) {
                return row;
            }
        }
        return null;
    }
}
