/*
 * Runnable posted with a delay to wipe the drawn pattern off the creation screen's lock view.
 */
package com.melvenix.android.unlockgesture;

class ClearPatternTask implements Runnable {
	final CreateGesturePasswordActivity activity;

	ClearPatternTask(CreateGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lockPatternView.clearPattern();
	}
}
