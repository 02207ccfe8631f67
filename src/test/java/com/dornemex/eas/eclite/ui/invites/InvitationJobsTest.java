package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.config.prefs.ShellPreferences;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Invitations (jobs area 8): the invite menu, an invite link, an invite by phone number. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        server = new LoopbackServer();
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        EnvironmentConfig.applyEnvironment(app, EnvironmentConfig.ENV_CUSTOM);
        AppSettings.setLogin(true);
        UserPrefs.setTokenAndSecret("token", "secret");
        ShellPreferences.getInstance().putString2("xt_openId", "o-1");
        ShellPreferences.getInstance().putString2("open_eid", "e-5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String params(LoopbackServer.Request request) {
        return request.query + "&" + request.body;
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
    public void inviteLinkIsFetchedShownAndCopied() throws Exception {
        server.reply("/invite/getShortLink.json", "{\"success\":true,\"data\":{\"url\":\"http://s.example/abc\","
                + "\"timeline\":\"2027-01-01\"}}");
        final InvitesLinkActivity page = Robolectric.buildActivity(InvitesLinkActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        waitFor(() -> page.shareUrl != null);
        String sent = params(server.last("/invite/getShortLink.json"));
        assertTrue(sent, sent.contains("openid=o-1"));
        assertTrue(sent, sent.contains("eid=e-5"));
        assertTrue(sent, sent.contains("type=1"));
        assertTrue(sent, sent.contains("source_type=3"));
        assertEquals("http://s.example/abc", page.linkText.getText().toString());
        assertEquals("有效时间至：2027-01-01", page.linkTypeText.getText().toString());
        page.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains("http://s.example/abc"));

        // The server refuses: the page says the link could not be made, and copy has nothing to copy.
        server.reply("/invite/getShortLink.json", "{\"success\":false}");
        final InvitesLinkActivity failed = Robolectric.buildActivity(InvitesLinkActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "抱歉，生成链接地址失败！".equals(String.valueOf(
                        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("抱歉，生成链接地址失败！",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        failed.findViewById(R.id.tv_copy).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("生成链接地址失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteQrCodeCarriesTheInviteLink() throws Exception {
        server.reply("/invite/getShortLink.json", "{\"success\":true,\"data\":{\"url\":\"http://s.example/qr1\","
                + "\"timeline\":\"2027-02-01\"}}");
        final InvitesQrcodeActivity admin = Robolectric.buildActivity(InvitesQrcodeActivity.class, new Intent()
                .putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")
                .putExtra(InvitesColleaguesActivity.KEY_IS_ADMIN, true)).setup().get();
        waitFor(() -> admin.qrcodeContent != null);
        String sent = params(server.last("/invite/getShortLink.json"));
        assertTrue(sent, sent.contains("source_type=4"));
        assertEquals("有效时间至：2027-02-01", admin.qrcodeTypeView.getText().toString());
        android.widget.ImageView image = (android.widget.ImageView) admin.findViewById(R.id.iv_qr_code);
        assertEquals("http://s.example/qr1", com.sysadex.enterprise.testing.QrCodes.decode(
                ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap()));

        // A member's code under approval says an admin must approve.
        final InvitesQrcodeActivity member = Robolectric.buildActivity(InvitesQrcodeActivity.class, new Intent()
                .putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        waitFor(() -> member.qrcodeContent != null);
        assertEquals("需要管理员审核", member.qrcodeTypeView.getText().toString());
    }

    @Test
    public void inviteByPhoneSendsTheNumberAndName() throws Exception {
        final InvitesPhoneNumberActivity page = Robolectric.buildActivity(InvitesPhoneNumberActivity.class,
                new Intent().putExtra(InvitesColleaguesActivity.KEY_INVITATION_APPROVE, "1")).setup().get();
        page.findViewById(R.id.btn_invites).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("还没有输入要邀请的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/invite/getShortLink.json"));

        server.reply("/invite/getShortLink.json", "{\"success\":true}");
        ((EditText) page.findViewById(R.id.input_phone)).setText("13912345678");
        ((EditText) page.findViewById(R.id.input_name)).setText("李四");
        page.findViewById(R.id.btn_invites).performClick();
        waitFor(() -> page.phoneEdit.getText().length() == 0);
        String sent = params(server.last("/invite/getShortLink.json"));
        assertTrue(sent, sent.contains("invite_phone=13912345678"));
        assertTrue(sent, sent.contains("type=1"));
        assertTrue(sent, sent.contains("invite_name="));
        assertEquals("", page.phoneEdit.getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.input_name)).getText().toString());

        server.reply("/invite/getShortLink.json", "{\"success\":false}");
        ((EditText) page.findViewById(R.id.input_phone)).setText("13912345679");
        page.findViewById(R.id.btn_invites).performClick();
        waitFor(() -> "邀请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请失败", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345679", page.phoneEdit.getText().toString());
    }
}
