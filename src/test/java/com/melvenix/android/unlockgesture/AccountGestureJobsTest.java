package com.melvenix.android.unlockgesture;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.click;
import static com.sysadex.enterprise.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.AccountAndSafeActivity;
import com.melvenix.android.ui.activity.EmailBindActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.ui.activity.MobileBindVCodeActivity;
import com.melvenix.android.unlockgesture.LockPatternView.PatternCell;
import com.sysadex.enterprise.R;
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

import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Account and security, team side: bind phone entry, gesture lock set and unlocked. */
@RunWith(RobolectricTestRunner.class)
public class AccountGestureJobsTest {

    private static final List<PatternCell> SQUARE = Arrays.asList(PatternCell.of(0, 0), PatternCell.of(0, 1),
            PatternCell.of(1, 1), PatternCell.of(1, 0));
    private static final List<PatternCell> LINE = Arrays.asList(PatternCell.of(2, 0), PatternCell.of(2, 1),
            PatternCell.of(2, 2), PatternCell.of(1, 2));

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        TestUsers.signIn(TestUsers.register(server, "13800000000", "pass1234", "张三", "甲公司"));
        // Each test has its own files directory; the pattern store keeps its file in static fields.
        for (String name : new String[] {"instance", "keyFile"}) {
            java.lang.reflect.Field field = LockPatternStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountPageBindsPhoneAndSetsAGestureLockThatUnlocks() throws Exception {
        AppSettings.setAppLocked(false);
        ActivityController<AccountAndSafeActivity> controller = Robolectric.buildActivity(AccountAndSafeActivity.class)
                .setup();
        AccountAndSafeActivity account = controller.get();
        TextView phone = (TextView) account.findViewById(R.id.tv_accountandsafe_phone);
        // the phone the user signed in with is bound
        assertEquals("13800000000", phone.getText().toString());
        assertEquals("启用手势密码", ((TextView) account.findViewById(R.id.tv_setgesture)).getText().toString());

        // Replacing it: the new number is typed on the input page, the code the server sent is checked,
        // and the bound number comes back and shows.
        account.findViewById(R.id.rl_setting_bindphone).performClick();
        Intent replacing = Shadows.shadowOf(account).getNextStartedActivity();
        MobileBindReplacePhoneActivity replacePage = Robolectric.buildActivity(MobileBindReplacePhoneActivity.class,
                replacing).setup().get();
        replacePage.findViewById(R.id.replace_mobile_phone_btn).performClick();
        Intent bind = Shadows.shadowOf(replacePage).getNextStartedActivity();
        assertEquals(MobileBindInputActivity.class.getName(), bind.getComponent().getClassName());
        final MobileBindInputActivity input = Robolectric.buildActivity(MobileBindInputActivity.class, bind).setup().get();
        type(input, R.id.mobile_bind_edit_number, "13912345678");
        click(input, R.id.mobile_bind_btn_next);
        await(() -> Shadows.shadowOf(input).peekNextStartedActivity() != null);
        Intent verifyIntent = Shadows.shadowOf(input).getNextStartedActivity();
        final MobileBindVCodeActivity verify = Robolectric.buildActivity(MobileBindVCodeActivity.class, verifyIntent)
                .setup().get();
        String code = server.lastCode("13912345678");
        type(verify, R.id.reg_phone_number, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btn_next);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13800000000", UserPrefs.getBindPhone());
        ShadowDialog.getLatestDialog().dismiss();
        type(verify, R.id.reg_phone_number, code);
        click(verify, R.id.btn_next);
        await(() -> "13912345678".equals(UserPrefs.getBindPhone()));
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Shadows.shadowOf(input).receiveResult(verifyIntent, Activity.RESULT_OK, Shadows.shadowOf(verify).getResultIntent());
        Shadows.shadowOf(replacePage).receiveResult(bind, Activity.RESULT_OK, Shadows.shadowOf(input).getResultIntent());
        Shadows.shadowOf(account).receiveResult(replacing, Activity.RESULT_OK, Shadows.shadowOf(replacePage).getResultIntent());
        assertEquals("13912345678", phone.getText().toString());
        // The stand-in holds the new phone: the account now signs in with it.
        assertTrue(Screens.request(server, null, "GET", "/bs/user/auth?username=13912345678&password=pass1234", null,
                null).contains("\"code\":200"));
        account.findViewById(R.id.rl_setting_bindphone).performClick();
        Intent replace = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(MobileBindReplacePhoneActivity.class.getName(), replace.getComponent().getClassName());
        assertEquals("13912345678", replace.getStringExtra("MobileBindPhoneNumber"));

        // The gesture row: draw twice, the lock is on and the row says "change".
        account.findViewById(R.id.set_gesture).performClick();
        Intent createIntent = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(CreateGesturePasswordActivity.class.getName(), createIntent.getComponent().getClassName());
        ActivityController<CreateGesturePasswordActivity> creating = Robolectric.buildActivity(
                CreateGesturePasswordActivity.class, createIntent).setup();
        CreateGesturePasswordActivity create = creating.get();
        create.patternListener.onPatternDetected(SQUARE);
        // Turning the phone before the second draw keeps the first one.
        create = creating.recreate().get();
        create.patternListener.onPatternDetected(LINE);
        assertFalse(create.isFinishing());
        assertFalse(AppSettings.isAppLocked());
        create.patternListener.onPatternDetected(SQUARE);
        assertTrue(create.isFinishing());
        assertTrue(AppSettings.isAppLocked());
        controller.pause().resume();
        assertEquals("修改手势密码", ((TextView) account.findViewById(R.id.tv_setgesture)).getText().toString());

        // The unlock screen takes the saved pattern and refuses another one.
        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class)
                .setup().get();
        unlock.patternListener.onPatternDetected(LINE);
        assertEquals("密码错误，还可以再输入4次", unlock.wrongPasswordText.getText().toString());
        assertFalse(unlock.isFinishing());
        unlock.patternListener.onPatternDetected(SQUARE);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void emailAccountIsBoundWithTheAccountPassword() throws Exception {
        final EmailBindActivity page = Robolectric.buildActivity(EmailBindActivity.class).setup().get();
        type(page, R.id.email_verify_edit_accout, "me@example.com");
        click(page, R.id.email_verify_btn_ok);
        assertEquals("请输入云之家邮箱密码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.email_verify_edit_pwd, "wrong123");
        click(page, R.id.email_verify_btn_ok);
        await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码错误") != null);
        assertNull(UserPrefs.getBindEmail());

        type(page, R.id.email_verify_edit_pwd, "pass1234");
        click(page, R.id.email_verify_btn_ok);
        await(() -> "me@example.com".equals(UserPrefs.getBindEmail()));
        assertTrue(Screens.request(server, null, "GET", "/bs/user/auth?username=me@example.com&password=pass1234", null,
                null).contains("\"code\":200"));
    }
}
