/*
 * Handles drawing events from the lock pattern view on the unlock screen. While the user draws, it
 * cancels any pending clear. When the pattern is finished, it checks it against LockPatternStore.
 * On a match, the activity closes; if no gesture.key file exists, the view is disabled instead and
 * the registration-code dialog opens for the saved login user name. A mismatch of at least four
 * cells counts toward a limit of five, and reaching the limit locks the view for lockTimeout
 * through a CountdownHelper kept on the activity.
 */
package com.melvenix.android.unlockgesture;

import com.melvenix.android.util.CountdownHelper;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.ShellPreferences;

import java.io.File;
import java.util.List;

class GesturePatternListener implements LockPatternView.PatternViewListener
{
    final UnlockGesturePasswordActivity activity;

    GesturePatternListener(UnlockGesturePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPatternStart()
    {
        // Stops a scheduled clearTask from wiping the new drawing partway through.
        this.activity.lockPatternView.removeCallbacks(this.activity.clearTask);
        doNothing();
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern)
    {
        this.activity.lockPatternView.removeCallbacks(this.activity.clearTask);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern)
    {
        if (pattern != null)
        {
            boolean checkPassed = LockPatternStore.getInstance(this.activity).checkPattern(pattern);
            if (checkPassed)
            {
                String path = this.activity.getFilesDir().getAbsolutePath();
                File keyFile = new File(path, "gesture.key");
                // checkPattern also returns true when the key file is missing, so this check tells
                // a real match apart from an absent key file.
                if (keyFile.exists())
                {
                    this.activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    this.activity.finish();
                } else
                {
                    this.activity.lockPatternView.clearPattern();
                    this.activity.lockPatternView.setEnabled(false);
                    this.activity.showRegCodeDialog(ShellPreferences.getInstance().getString("login_user_name"));
                }
            } else
            {
                this.activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // A mismatch shorter than four cells shows the wrong state but is not counted as
                // an attempt.
                if (pattern.size() >= 4)
                {
                    this.activity.wrongCount = (1 + this.activity.wrongCount);
                    // Remaining attempts: with wrongCount at 3 this gives 2. On the fifth counted
                    // miss it reaches 0, and the lockout message replaces the count message.
                    int done = 5 - this.activity.wrongCount;
                    if (done >= 0)
                    {
                        if (done == 0)
                        {
                            String vibrator = "你已经输错5次密码，请30秒后重试.";
                            this.activity.wrongPasswordText.setText(vibrator);
                        } else
                        {
                            String vibrator = "密码错误，还可以再输入" + done + "次";
                            this.activity.wrongPasswordText.setText(vibrator);
                            this.activity.wrongPasswordText.setTextColor(this.activity.getResources().getColor(R.color.unlock_tv_wrongpwd));
                            this.activity.wrongPasswordText.startAnimation(this.activity.shakeAnimation);
                        }
                    }
                }
                // This runs on every miss, short ones included, so a count already at five still
                // starts the lockout.
                if (this.activity.wrongCount >= 5)
                {
                    this.activity.lockPatternView.clearPattern();
                    this.activity.lockPatternView.setEnabled(false);
                    // The helper is created once and reused for later lockouts.
                    if (this.activity.verifyHelper == null)
                    {
                        this.activity.verifyHelper = new CountdownHelper();
                    }
                    this.activity.verifyHelper.startCountdown(UnlockGesturePasswordActivity.lockTimeout, new LockoutCountdownListener(this));
                } else
                {
                    // Below the limit, the wrong pattern stays on screen for 600 ms before
                    // clearTask clears it.
                    this.activity.lockPatternView.postDelayed(this.activity.clearTask, 600L);
                }
            }
        }
    }

    private void doNothing()
    {
    }

    @Override
    public void onPatternCleared()
    {
    }
}
