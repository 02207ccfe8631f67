package com.melvenix.android.ui.activity;

import com.melvenix.android.model.FeedType;
import com.melvenix.android.ui.view.WorkTypesView;

class TodoWorkTypesListener implements WorkTypesView.WorkTypeListener {

    private final TodoActivity activity;

    TodoWorkTypesListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTodoSelected() {
        // 无操作
    }

    @Override
    public void onDoneSelected() {
        activity.filterDialog.dismiss();
        // pendingCount is set before loadWorkFragment in every handler, so the load runs with the
        // new count already in place.
        activity.pendingCount = 0;
        activity.loadWorkFragment(FeedType.ActionState.UNDO);
    }

    @Override
    public void onIgnoreSelected() {
        activity.filterDialog.dismiss();
        activity.pendingCount = 2;
        activity.loadWorkFragment(FeedType.ActionState.IGNORE);
    }

    @Override
    public void onSettingsSelected() {
        activity.filterDialog.dismiss();
        activity.pendingCount = 1;
        // The settings option loads the DONE state, with 1 as its count.
        activity.loadWorkFragment(FeedType.ActionState.DONE);
    }
}
