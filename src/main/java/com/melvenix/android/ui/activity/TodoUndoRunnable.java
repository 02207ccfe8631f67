package com.melvenix.android.ui.activity;

import com.melvenix.android.model.FeedType;

class TodoUndoRunnable implements Runnable {

    private final TodoActivity activity;

    TodoUndoRunnable(TodoActivity activity) {
        this.activity = activity;
    }

    /**
     * Always refreshes the tabs for the UNDO state, whatever tab is current.
     */
    @Override
    public void run() {
        activity.updateTabs(FeedType.ActionState.UNDO);
    }
}
