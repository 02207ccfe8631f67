/*
 * Runnable that the creation screen posts with a delay to wipe the drawn pattern from its pattern
 * view.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

class ClearPatternTask implements Runnable {

    private CreateGesturePasswordActivity activity;

    ClearPatternTask(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}
