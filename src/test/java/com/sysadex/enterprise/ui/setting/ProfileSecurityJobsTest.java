package com.sysadex.enterprise.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Account and security (jobs area 9): change password, bind phone, bind email. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSecurityJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        AppPreferences.setServerHost(server.url());
        UserInfo user = new UserInfo();
        user.setPhone("13800000000");
        user.setEmail("");
        user.setAccess_token("tok");
        LoginStorage.saveUser(user);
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

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountInfoRowsOpenTheirPagesAndANewAvatarIsUploaded() throws Exception {
        final AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        int[] rows = {R.id.rl_setting_username, R.id.rl_setting_cellphone, R.id.bind_email, R.id.rl_modifypass,
                R.id.rl_gesture};
        Class<?>[] pages = {com.sysadex.enterprise.ui.company.ChangeUserNameActivity.class, BindCellPhoneActivity.class,
                BindEmailActivity.class, ModifyPasswordActivity.class,
                com.sysadex.enterprise.ui.setting.unlockgesture.CreateGesturePasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(),
                    Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }

        // The cropped picture goes up as the "photo" part; the server's avatar address is kept.
        server.reply("/bs/user/avatar", "{\"code\":200,\"data\":{\"avatar\":\"" + server.url() + "/a/1.png\"}}");
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        account.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> (server.url() + "/a/1.png").equals(LoginStorage.loadUser().getAvatar()));
        LoopbackServer.Request upload = server.last("/bs/user/avatar");
        assertEquals("POST", upload.method);
        assertTrue(upload.body, upload.body.contains("name=\"photo\""));
        assertTrue(upload.body, upload.body.contains("photo.jpg"));
        assertEquals(server.url() + "/a/1.png", LoginStorage.loadUser().getAvatar());

        server.reply("/bs/user/avatar", "{\"code\":500}");
        account.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksItsFieldsThenSendsOldAndNew() throws Exception {
        final ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) page.findViewById(R.id.cellphone)).getText().toString());
        page.findViewById(R.id.commit).performClick();
        assertEquals("旧密码不能为空", toast());
        type(page, R.id.old_password, "old1");
        page.findViewById(R.id.commit).performClick();
        assertEquals("新密码不能为空", toast());
        type(page, R.id.new_password, "new2");
        type(page, R.id.confirm_new_password, "new3");
        page.findViewById(R.id.commit).performClick();
        assertEquals("新密码与确认密码不一致！", toast());
        Thread.sleep(100);
        assertNull(server.last("/bs/user/password"));

        server.reply("/bs/user/password", "{\"code\":400,\"msg\":\"旧密码错误\"}");
        type(page, R.id.confirm_new_password, "new2");
        page.findViewById(R.id.commit).performClick();
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoopbackServer.Request sent = server.last("/bs/user/password");
        assertEquals("PUT", sent.method);
        JSONObject body = new JSONObject(sent.body);
        assertEquals("old1", body.getString("old_password"));
        assertEquals("new2", body.getString("new_password"));
        assertEquals(2, body.length());
        assertFalse(page.isFinishing());

        server.reply("/bs/user/password", "{\"code\":200}");
        page.findViewById(R.id.commit).performClick();
        waitFor(() -> page.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneSendsACodeThenBindsWithIt() throws Exception {
        final SetCellPhoneActivity first = Robolectric.buildActivity(SetCellPhoneActivity.class).setup().get();
        type(first, R.id.cellphone, "12");
        first.findViewById(R.id.next_step).performClick();
        assertEquals("请输入正确的手机号码！", toast());

        server.reply("/bs/user/vcode", "{\"code\":200}");
        type(first, R.id.cellphone, "13912345678");
        first.bindCellPhone();
        waitFor(() -> Shadows.shadowOf(first).peekNextStartedActivity() != null);
        LoopbackServer.Request vcode = server.last("/bs/user/vcode");
        assertTrue(vcode.query, vcode.query.contains("phone=13912345678"));
        assertTrue(vcode.query, vcode.query.contains("type=3"));
        Intent second = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(setCellphoneSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("13912345678", second.getStringExtra("NewPhone"));

        setCellphoneSecondActivity verify = Robolectric.buildActivity(setCellphoneSecondActivity.class, second)
                .setup().get();
        assertEquals("13912345678", ((TextView) verify.findViewById(R.id.cellphone)).getText().toString());
        verify.findViewById(R.id.submit).performClick();
        assertEquals("验证码不能为空！", toast());
        server.reply("/bs/user/phone", "{\"code\":401,\"msg\":\"验证码错误\"}");
        type(verify, R.id.smscode, "6543");
        verify.findViewById(R.id.submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoopbackServer.Request bind = server.last("/bs/user/phone");
        assertEquals("PUT", bind.method);
        JSONObject body = new JSONObject(bind.body);
        assertEquals("13912345678", body.getString("phone"));
        assertEquals("6543", body.getString("vcode"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindEmailValidatesThenAsksTheServerAndShowsTheMailbox() throws Exception {
        final BindEmailActivity page = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        page.findViewById(R.id.commit).performClick();
        assertEquals("邮箱不能为空！", toast());
        type(page, R.id.email, "not-an-email");
        page.findViewById(R.id.commit).performClick();
        assertEquals("请输入正确的邮箱！", toast());

        server.reply("/bs/user/email/redirect", "{\"code\":200}");
        type(page, R.id.email, "me@example.com");
        page.findViewById(R.id.commit).performClick();
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        LoopbackServer.Request sent = server.last("/bs/user/email/redirect");
        assertTrue(sent.query, sent.query.contains("type=3"));
        assertTrue(sent.query, sent.query.contains("email=me%40example.com") || sent.query.contains("email=me@example.com"));
        Intent mailbox = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MyEmailActivity.class.getName(), mailbox.getComponent().getClassName());
        assertEquals("me@example.com", mailbox.getStringExtra("email"));

        MyEmailActivity my = Robolectric.buildActivity(MyEmailActivity.class, mailbox).setup().get();
        assertEquals("亲，您绑定的me@example.com还没成功激活，请及时到邮箱激活哦",
                ((TextView) my.findViewById(R.id.tip)).getText().toString());

        // A server refusal shows its message and opens nothing.
        server.reply("/bs/user/email/redirect", "{\"code\":409,\"msg\":\"邮箱已被占用\"}");
        page.findViewById(R.id.commit).performClick();
        waitFor(() -> "邮箱已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邮箱已被占用", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}
