/*
 * Turns the lock view's drawing events into stage changes on the creation screen. Each finished
 * pattern is judged by the current stage. In the confirm stages it is compared with the stored
 * first pattern. In the first-drawing stages it is checked for length and stored. Any other stage
 * throws an exception.
 */
package com.melvenix.android.unlockgesture;

import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity.PatternStage;
import com.melvenix.android.unlockgesture.LockPatternView.PatternCell;

import java.util.ArrayList;
import java.util.List;

class CreatePatternListener implements LockPatternView.PatternViewListener {

	final CreateGesturePasswordActivity activity;

	CreatePatternListener(CreateGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
		// a new pattern has begun, so the pending clear must not fire
		activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
		onPatternStartCleanup();
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
		// Each added cell also cancels a pending clear, so a clear queued after a wrong attempt
		// cannot wipe a drawing in progress.
		activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
		if (pattern == null)
			return;
		if (activity.stage == PatternStage.NeedToConfirm || activity.stage == PatternStage.ConfirmWrong) {
			if (activity.chosenPattern == null) {
				throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
			}
			// List equality depends on order, so the same cells drawn in a different sequence lead
			// to ConfirmWrong.
			if (activity.chosenPattern.equals(pattern))
				activity.setStage(PatternStage.ChoiceConfirmed);
			else {
				activity.setStage(PatternStage.ConfirmWrong);
			}
		}else if (activity.stage == PatternStage.Introduction || activity.stage == PatternStage.ChoiceTooShort){
				// A pattern of 3 cells is too short; one of 4 or more cells is copied as the first
				// pattern.
				if (pattern.size() < 4) {
					activity.setStage(PatternStage.ChoiceTooShort);
				} else {
					activity.chosenPattern = new ArrayList<LockPatternView.PatternCell>(pattern);
					activity.setStage(PatternStage.FirstChoiceValid);
				}
		}else{
			throw new IllegalStateException("Unexpected stage " + activity.stage + " when " + "entering the pattern.");
		}
	}

	@Override
	public void onPatternCleared() {
	}
	private void onPatternStartCleanup() {
	}
}
