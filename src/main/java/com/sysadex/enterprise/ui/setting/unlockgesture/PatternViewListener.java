/*
 * Handles lock pattern view events on the unlock screen: a matching pattern closes the activity,
 * and a wrong one updates the failure count and message. After MAX_ATTEMPTS counted failures it
 * disables the view and starts a countdown, and CountdownCallback later re-enables the view and
 * resets the count. Otherwise a wrong pattern is cleared after 600 ms through the activity's
 * clearPatternTask, which starting or clearing a pattern cancels.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.melvenix.android.unlockgesture.LockPatternStore;
import com.melvenix.android.unlockgesture.LockPatternView;
import com.melvenix.android.util.CountdownHelper;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.List;

class PatternViewListener implements LockPatternView.PatternViewListener {
    final UnlockGesturePasswordActivity activity;

    PatternViewListener(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // Cancels a pending delayed clear so a newly started drawing is not wiped partway through.
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
        onPatternRestart();
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) return;
        if (LockPatternStore.getInstance(activity).checkPattern(pattern)) {
            String filePath = activity.getFilesDir().getAbsolutePath();
            File file = new File(filePath, "gesture.key");

            // A match unlocks only when the gesture file exists; otherwise the view is cleared and
            // disabled.
            if (file.exists()) {
                activity.lockPatternView
                        .setDisplayMode(LockPatternView.DisplayMode.Correct);
                activity.finish();
            } else {
                activity.lockPatternView.clearPattern();
                activity.lockPatternView.setEnabled(false);
            }

        } else {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // Patterns shorter than MIN_PATTERN_LENGTH show the wrong mode but do not count as
            // attempts.
            if (pattern.size() >= LockPatternUtils.MIN_PATTERN_LENGTH) {

                activity.wrongCount++;

                // With MAX_ATTEMPTS 5, the third failure gives count 2 and a two-tries-left
                // message; the fifth gives 0 and the lockout message.
                int count = LockPatternUtils.MAX_ATTEMPTS - activity.wrongCount;

                if(count >= 0) {
                    if(count == 0) {
                        activity.wrongPwdView
                                .setText("你已经输错" + LockPatternUtils.MAX_ATTEMPTS + "次密码，请30秒后重试.");
                    } else {
                        activity.wrongPwdView
                                .setText("密码错误，还可以再输入" + count + "次");
                        activity.wrongPwdView
                                .setTextColor(activity.getResources().getColor(R.color.unlock_tv_wrongpwd));
                        activity.wrongPwdView.startAnimation(activity.shakeAnimation);
                    }
                }
            }

            //风险控制，输入密码错误次数超过一定次数禁用若干秒
            if (activity.wrongCount >= LockPatternUtils.MAX_ATTEMPTS) {
                activity.lockPatternView.clearPattern();
                activity.lockPatternView.setEnabled(false);


                // Reuses one helper across lockouts and creates it only on the first.
                if (activity.pendingHelper == null) {
                    activity.pendingHelper = new CountdownHelper();
                }
                activity.pendingHelper.startCountdown(UnlockGesturePasswordActivity.TIMEOUT_MS, new CountdownCallback(this));
            }else {
                // Leaves the wrong pattern visible for 600 ms before clearPatternTask wipes it.
                activity.lockPatternView.postDelayed(activity.clearPatternTask, 600);
            }

        }
    }

    private void onPatternRestart() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
    }

}
