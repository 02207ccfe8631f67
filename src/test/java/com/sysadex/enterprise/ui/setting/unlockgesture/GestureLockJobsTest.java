package com.sysadex.enterprise.ui.setting.unlockgesture;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvenix.android.unlockgesture.LockPatternView.PatternCell;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Gesture lock: draw a pattern twice to set it, then unlock with it. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockJobsTest {

    private static final List<PatternCell> L_SHAPE = Arrays.asList(PatternCell.of(0, 0), PatternCell.of(1, 0),
            PatternCell.of(2, 0), PatternCell.of(2, 1));
    private static final List<PatternCell> Z_SHAPE = Arrays.asList(PatternCell.of(0, 0), PatternCell.of(0, 1),
            PatternCell.of(1, 1), PatternCell.of(2, 2));

    @Before
    public void setUp() throws Exception {
        Screens.deviceHasStorage();
        // Each test has its own files directory; the pattern stores keep theirs in static fields.
        forget(LockPatternUtils.class, "instance", "gestureFile");
        forget(com.melvenix.android.unlockgesture.LockPatternStore.class, "instance", "keyFile");
    }

    private static void forget(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void forgottenPatternIsTurnedOffWithTheAccountPassword() throws Exception {
        AppServer server = new AppServer(0);
        try {
            Screens.pointAppAt(server);
            TestUsers.signIn(TestUsers.register(server, "13800000000", "right123", "张三", "甲公司"));
            AppPreferences.setGestureLockEnabled(true);
            final UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class)
                    .setup().get();
            unlock.findViewById(R.id.gesturepwd_unlock_forget).performClick();
            android.widget.EditText password = (android.widget.EditText) unlock.dialog4.findViewById(R.id.mydialog_edit);

            password.setText("wrong123");
            new VerifyDialogListener(unlock).onButtonClick(null);
            await(toast("密码错误"));
            assertTrue(AppPreferences.isGestureLockEnabled());
            assertFalse(unlock.isFinishing());

            password.setText("right123");
            new VerifyDialogListener(unlock).onButtonClick(null);
            await(unlock::isFinishing);
            assertFalse(AppPreferences.isGestureLockEnabled());
        } finally {
            server.stop();
        }
    }

    @Test
    public void createdPatternUnlocksWrongOnesCountDownAndCancelTurnsItOff() {
        AppPreferences.setGestureLockEnabled(false);
        ActivityController<CreateGesturePasswordActivity> creating = Robolectric.buildActivity(
                CreateGesturePasswordActivity.class).setup();
        CreateGesturePasswordActivity create = creating.get();
        // Too short, then a valid first draw, then a different confirmation, then the same one.
        create.patternListener.onPatternDetected(L_SHAPE.subList(0, 3));
        assertEquals("至少连接4个点,请重试", create.messageView.getText().toString());
        create.patternListener.onPatternDetected(L_SHAPE);
        assertEquals("请再次绘制解锁图案", create.messageView.getText().toString());
        // Turning the phone keeps the step and the first draw.
        create = creating.recreate().get();
        assertEquals("请再次绘制解锁图案", create.messageView.getText().toString());
        create.patternListener.onPatternDetected(Z_SHAPE);
        assertEquals("与上次输入不一致，请重试", create.messageView.getText().toString());
        assertFalse(AppPreferences.isGestureLockEnabled());
        create.patternListener.onPatternDetected(L_SHAPE);
        assertTrue(create.isFinishing());
        assertTrue(AppPreferences.isGestureLockEnabled());
        assertEquals("修改手势密码",
                Shadows.shadowOf(create).getResultIntent().getStringExtra("string_safe_lock"));
        Intent service = Shadows.shadowOf(create).getNextStartedService();
        assertNotNull(service);
        assertEquals(ZdLockService.class.getName(), service.getComponent().getClassName());

        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class)
                .setup().get();
        unlock.patternListener.onPatternDetected(Z_SHAPE);
        assertEquals("密码错误，还可以再输入4次",
                ((TextView) unlock.findViewById(R.id.gesturepwd_wrongpwd_tv)).getText().toString());
        assertFalse(unlock.isFinishing());
        unlock.patternListener.onPatternDetected(L_SHAPE);
        assertTrue(unlock.isFinishing());

        // Five wrong patterns lock the pad.
        UnlockGesturePasswordActivity locked = Robolectric.buildActivity(UnlockGesturePasswordActivity.class)
                .setup().get();
        for (int i = 0; i < 5; i++) {
            locked.patternListener.onPatternDetected(Z_SHAPE);
        }
        assertEquals("你已经输错5次密码，请30秒后重试.", locked.wrongPwdView.getText().toString());
        assertFalse(locked.lockPatternView.isEnabled());
        assertFalse(locked.isFinishing());

        // With a lock set, the create screen offers to cancel it: that turns it off and stops the service.
        CreateGesturePasswordActivity change = Robolectric.buildActivity(CreateGesturePasswordActivity.class)
                .setup().get();
        new DisableGestureListener(change).onButtonClick(null);
        assertFalse(AppPreferences.isGestureLockEnabled());
        assertTrue(change.isFinishing());
        assertEquals("启动手势密码",
                Shadows.shadowOf(change).getResultIntent().getStringExtra("string_safe_lock"));
        Intent stopped = Shadows.shadowOf(change).getNextStoppedService();
        assertEquals(ZdLockService.class.getName(), stopped.getComponent().getClassName());
    }
}
