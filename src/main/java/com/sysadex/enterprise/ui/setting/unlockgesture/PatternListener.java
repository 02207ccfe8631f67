/*
 * Turns finished drawings on the creation screen into stage changes, reading and writing the
 * activity's stage and chosenPattern directly. The first drawing must have at least four cells,
 * and the second must equal the first cell by cell in order.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.melvenix.android.unlockgesture.LockPatternView;
import java.util.ArrayList;
import java.util.List;

class PatternListener implements LockPatternView.PatternViewListener {

    private CreateGesturePasswordActivity activity;

    PatternListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternStart() {
        // A new drawing cancels any pending delayed clear, so the clear cannot erase the stroke in
        // progress.
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
        onPatternStartInternal();
    }

    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // A null result is ignored and the stage stays as it is.
        if (pattern == null)
            return;
        if (activity.stage == CreateGesturePasswordActivity.CreateStage.NeedToConfirm
                || activity.stage == CreateGesturePasswordActivity.CreateStage.ConfirmWrong) {
            if (activity.chosenPattern == null)
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            // List equality compares cells pairwise in order, so the same dots drawn in another
            // order count as wrong.
            if (activity.chosenPattern.equals(pattern)) {
                activity.setStage(CreateGesturePasswordActivity.CreateStage.ChoiceConfirmed);
            } else {
                activity.setStage(CreateGesturePasswordActivity.CreateStage.ConfirmWrong);
            }
        } else if (activity.stage == CreateGesturePasswordActivity.CreateStage.Introduction
                || activity.stage == CreateGesturePasswordActivity.CreateStage.ChoiceTooShort) {
            // Example: three cells give ChoiceTooShort; four or more are copied and lead through
            // FirstChoiceValid to NeedToConfirm.
            if (pattern.size() < 4) {
                activity.setStage(CreateGesturePasswordActivity.CreateStage.ChoiceTooShort);
            } else {
                // A separate copy, so the stored choice does not depend on the list the view
                // passed in.
                activity.chosenPattern = new ArrayList<LockPatternView.PatternCell>(pattern);
                activity.setStage(CreateGesturePasswordActivity.CreateStage.FirstChoiceValid);
            }
        } else {
            // Reached in FirstChoiceValid or ChoiceConfirmed; setStage leaves the first at once,
            // and the second disables drawing.
            throw new IllegalStateException("Unexpected stage " + activity.stage + " when "
                    + "entering the pattern.");
        }

    }

    private void onPatternStartInternal() {
    }
}
