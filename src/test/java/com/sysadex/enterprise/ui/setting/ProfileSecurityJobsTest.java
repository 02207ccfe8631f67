package com.sysadex.enterprise.ui.setting;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.click;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.type;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.login.EmailLoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.AppServer;

/** Account and security: avatar, change password, bind phone, bind email. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSecurityJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.signIn(TestUsers.register(server, "13800000000", "old12345", "张三", "甲公司"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in on the Sysadex server as its login screen does; the reply's code. */
    private int logIn(String account, String password) throws Exception {
        return json(Screens.request(server, null, "GET", "/bs/user/auth?username=" + account + "&password=" + password,
                null, null)).get("code").getAsInt();
    }

    private JsonObject userInfo() throws Exception {
        return json(Screens.request(server, me.token, "GET", "/bs/user/info", null, null)).getAsJsonObject("data");
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void accountInfoRowsOpenTheirPagesAndANewAvatarIsUploaded() throws Exception {
        final AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        int[] rows = {R.id.rl_setting_username, R.id.rl_setting_cellphone, R.id.rl_modifypass, R.id.rl_gesture};
        Class<?>[] pages = {com.sysadex.enterprise.ui.company.ChangeUserNameActivity.class, BindCellPhoneActivity.class,
                ModifyPasswordActivity.class,
                com.sysadex.enterprise.ui.setting.unlockgesture.CreateGesturePasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), Screens.opened(account));
        }

        // The cropped picture goes up; the stand-in serves it at the address that the app keeps.
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        account.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        await(() -> LoginStorage.loadUser().getAvatar() != null
                && LoginStorage.loadUser().getAvatar().startsWith(server.url() + "/profile/photo/"));
        String avatar = LoginStorage.loadUser().getAvatar();
        assertFalse(Screens.request(server, null, "GET", avatar.substring(server.url().length()), null, null).isEmpty());

        // Once the session has ended, the upload is refused.
        Screens.request(server, me.token, "GET", "/bs/user/logout", null, null);
        account.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        await(toast("上传失败"));
        assertEquals(avatar, LoginStorage.loadUser().getAvatar());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        final ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("13800000000", ((TextView) page.findViewById(R.id.cellphone)).getText().toString());
        click(page, R.id.commit);
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.old_password, "wrong123");
        click(page, R.id.commit);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.new_password, "new12345");
        type(page, R.id.confirm_new_password, "new12346");
        click(page, R.id.commit);
        assertEquals("新密码与确认密码不一致！", ShadowToast.getTextOfLatestToast());

        // A wrong old password is refused on screen and changes nothing.
        type(page, R.id.confirm_new_password, "new12345");
        click(page, R.id.commit);
        await(toast("旧密码错误"));
        assertFalse(page.isFinishing());
        assertEquals(200, logIn("13800000000", "old12345"));

        type(page, R.id.old_password, "old12345");
        click(page, R.id.commit);
        await(page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, logIn("13800000000", "new12345"));
        assertFalse(200 == logIn("13800000000", "old12345"));
    }

    @Test
    public void aReplacedPhoneTakesOnlyTheCodeSentToItAndShowsOnTheAccountPage() throws Exception {
        ActivityController<AccountInfoActivity> account = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        account.get().findViewById(R.id.rl_setting_cellphone).performClick();
        BindCellPhoneActivity bound = Screens.next(account.get(), BindCellPhoneActivity.class);
        assertEquals("您的手机号码是：13800000000", ((TextView) bound.findViewById(R.id.cellphone)).getText().toString());
        bound.findViewById(R.id.change_cellphone).performClick();
        final SetCellPhoneActivity first = Screens.next(bound, SetCellPhoneActivity.class);
        type(first, R.id.cellphone, "12");
        click(first, R.id.next_step);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        type(first, R.id.cellphone, "13912345678");
        first.bindCellPhone();
        await(() -> Shadows.shadowOf(first).peekNextStartedActivity() != null);
        Intent second = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(setCellphoneSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("13912345678", second.getStringExtra("NewPhone"));
        String code = server.lastCode("13912345678");

        setCellphoneSecondActivity verify = Robolectric.buildActivity(setCellphoneSecondActivity.class, second)
                .setup().get();
        assertEquals("13912345678", ((TextView) verify.findViewById(R.id.cellphone)).getText().toString());
        click(verify, R.id.submit);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.smscode, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.submit);
        await(toast("验证码错误"));
        assertEquals("13800000000", userInfo().get("phone").getAsString());

        ShadowToast.reset();
        type(verify, R.id.smscode, code);
        click(verify, R.id.submit);
        await(verify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", userInfo().get("phone").getAsString());
        assertEquals(200, logIn("13912345678", "old12345"));
        assertFalse(200 == logIn("13800000000", "old12345"));
        // Back on the account page, the new number shows at once.
        account.pause().resume();
        assertEquals("13912345678", ((TextView) account.get().findViewById(R.id.tv_accountandsafe_phone)).getText().toString());
    }

    @Test
    public void aNumberEditedWhileItsCodeIsSentIsNotTheOneTheNextStepVerifies() throws Exception {
        final SetCellPhoneActivity first = Robolectric.buildActivity(SetCellPhoneActivity.class).setup().get();
        type(first, R.id.cellphone, "13912345678");
        click(first, R.id.next_step);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(first, R.id.cellphone, "13912345679");
        await(() -> Shadows.shadowOf(first).peekNextStartedActivity() != null);
        assertEquals("13912345678", Shadows.shadowOf(first).getNextStartedActivity().getStringExtra("NewPhone"));
    }

    /** Opens the link in the last e-mail sent to this address, as its reader would. */
    private void openLinkSentTo(String email) throws Exception {
        Matcher link = Pattern.compile("https?://[^/]+(/\\S+)").matcher(String.valueOf(server.lastSent(email)));
        assertTrue(link.find());
        Screens.request(server, null, "GET", link.group(1), null, null);
    }

    @Test
    public void aUserWithNoEmailBindsOneOnlyThroughTheLinkSentToIt() throws Exception {
        ActivityController<AccountInfoActivity> account = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        assertEquals("未绑定", ((TextView) account.get().findViewById(R.id.email)).getText().toString());
        account.get().findViewById(R.id.bind_email).performClick();
        final BindEmailActivity first = Screens.next(account.get(), BindEmailActivity.class);
        assertEquals("", ((TextView) first.findViewById(R.id.bind_email_tip)).getText().toString());
        type(first, R.id.email, "old@example.com");
        click(first, R.id.commit);
        await(() -> Shadows.shadowOf(first).peekNextStartedActivity() != null);
        // A mailbox waiting for its link says so.
        MyEmailActivity waiting = Screens.next(first, MyEmailActivity.class);
        assertEquals("亲，您绑定的old@example.com还没成功激活，请及时到邮箱激活哦",
                ((TextView) waiting.findViewById(R.id.tip)).getText().toString());
        assertEquals("", userInfo().get("email").getAsString());
        openLinkSentTo("old@example.com");

        TestUsers.signIn(me);
        account.pause().resume();
        assertEquals("old@example.com", ((TextView) account.get().findViewById(R.id.email)).getText().toString());
        account.get().findViewById(R.id.bind_email).performClick();
        MyEmailActivity my = Screens.next(account.get(), MyEmailActivity.class);
        assertEquals("亲，您已绑定邮箱old@example.com", ((TextView) my.findViewById(R.id.tip)).getText().toString());

        final BindEmailActivity page = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        click(page, R.id.commit);
        assertEquals("邮箱不能为空！", ShadowToast.getTextOfLatestToast());
        type(page, R.id.email, "not-an-email");
        click(page, R.id.commit);
        assertEquals("请输入正确的邮箱！", ShadowToast.getTextOfLatestToast());
        type(page, R.id.email, "me@example.com");
        click(page, R.id.commit);
        await(toast("验证请求已发送，请到邮箱收取验证邮件完成验证."));
        // The address changes only when the link sent to it is opened.
        assertEquals("old@example.com", userInfo().get("email").getAsString());
        openLinkSentTo("me@example.com");
        assertEquals("me@example.com", userInfo().get("email").getAsString());

        // Another user can't take a bound address: the refusal shows and nothing opens.
        TestUsers.Member other = TestUsers.register(server, "13800000009", "pass1234", "李四", "甲公司");
        ShadowToast.reset();
        TestUsers.signIn(other);
        final BindEmailActivity theirs = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        type(theirs, R.id.email, "me@example.com");
        click(theirs, R.id.commit);
        await(toast("邮箱已被占用"));
        assertNull(Shadows.shadowOf(theirs).getNextStartedActivity());
        // The address bound by its link signs in at the team e-mail login with no second link.
        String before = HttpRemoter.openToken;
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(login, R.id.reg_phone_number, "me@example.com");
        type(login, R.id.inputPassword, "old12345");
        click(login, R.id.btn_login_next);
        await(() -> !before.equals(HttpRemoter.openToken));
        assertEquals(me.userId, server.store.userByToken(HttpRemoter.openToken).id);
    }
}
