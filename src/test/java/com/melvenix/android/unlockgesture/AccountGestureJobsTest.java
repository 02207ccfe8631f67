package com.melvenix.android.unlockgesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.AccountAndSafeActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.unlockgesture.LockPatternView.PatternCell;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Account and security, team side (jobs area 9): bind phone entry, gesture lock set and unlocked. */
@RunWith(RobolectricTestRunner.class)
public class AccountGestureJobsTest {

    private static final List<PatternCell> SQUARE = Arrays.asList(PatternCell.of(0, 0), PatternCell.of(0, 1),
            PatternCell.of(1, 1), PatternCell.of(1, 0));
    private static final List<PatternCell> LINE = Arrays.asList(PatternCell.of(2, 0), PatternCell.of(2, 1),
            PatternCell.of(2, 2), PatternCell.of(1, 2));

    @Before
    public void setUp() throws Exception {
        Screens.deviceHasStorage();
        // Each test has its own files directory; the pattern store keeps its file in static fields.
        for (String name : new String[] {"instance", "keyFile"}) {
            java.lang.reflect.Field field = LockPatternStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void accountPageBindsPhoneAndSetsAGestureLockThatUnlocks() {
        AppSettings.setAppLocked(false);
        UserPrefs.setBindPhone("");
        ActivityController<AccountAndSafeActivity> controller = Robolectric.buildActivity(AccountAndSafeActivity.class)
                .setup();
        AccountAndSafeActivity account = controller.get();
        TextView phone = (TextView) account.findViewById(R.id.tv_accountandsafe_phone);
        assertEquals("未绑定", phone.getText().toString());
        assertEquals("启用手势密码", ((TextView) account.findViewById(R.id.tv_setgesture)).getText().toString());

        // No phone yet: binding starts from the input page; the bound number comes back and shows.
        account.findViewById(R.id.rl_setting_bindphone).performClick();
        Intent bind = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(MobileBindInputActivity.class.getName(), bind.getComponent().getClassName());
        Shadows.shadowOf(account).receiveResult(bind, Activity.RESULT_OK,
                new Intent().putExtra("MobileBindPhoneNumber", "13912345678"));
        assertEquals("13912345678", phone.getText().toString());
        UserPrefs.setBindPhone("13912345678");
        account.findViewById(R.id.rl_setting_bindphone).performClick();
        Intent replace = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(MobileBindReplacePhoneActivity.class.getName(), replace.getComponent().getClassName());
        assertEquals("13912345678", replace.getStringExtra("MobileBindPhoneNumber"));

        // The gesture row: draw twice, the lock is on and the row says "change".
        account.findViewById(R.id.set_gesture).performClick();
        Intent createIntent = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(CreateGesturePasswordActivity.class.getName(), createIntent.getComponent().getClassName());
        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class,
                createIntent).setup().get();
        create.patternListener.onPatternDetected(SQUARE);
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
}
