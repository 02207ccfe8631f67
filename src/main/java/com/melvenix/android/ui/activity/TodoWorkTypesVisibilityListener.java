package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.model.FeedType;
import com.melvenix.android.ui.view.WorkTypesView;

class TodoWorkTypesVisibilityListener implements WorkTypesView.WorkTypeListener {

    private final TodoActivity activity;

    TodoWorkTypesVisibilityListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTodoSelected() {
        // The background is shown when the picker is not VISIBLE (INVISIBLE or GONE) and hidden
        // when it is. Only the background changes here, not the picker.
        if (activity.workTypesView.getVisibility() != View.VISIBLE) {
            activity.workTypesBackground.setVisibility(View.VISIBLE);
        } else {
            activity.workTypesBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDoneSelected() {
        activity.pendingCount = 0;
        activity.loadWorkFragment(FeedType.ActionState.UNDO);
    }

    @Override
    public void onIgnoreSelected() {
        activity.pendingCount = 2;
        activity.loadWorkFragment(FeedType.ActionState.IGNORE);
    }

    @Override
    public void onSettingsSelected() {
        activity.pendingCount = 1;
        activity.loadWorkFragment(FeedType.ActionState.DONE);
    }
}
