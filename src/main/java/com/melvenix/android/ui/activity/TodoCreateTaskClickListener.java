/*
 * Opens the task creation screen for a result and records a task_create event each time the create
 * button is clicked.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

/**
 * TodoActivity 的新建任务按钮点击监听。跳 CreateTaskFragment + EventReporter 埋点。
 */
class TodoCreateTaskClickListener implements View.OnClickListener {

    private final TodoActivity activity;

    TodoCreateTaskClickListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The literal 17 is passed as the request code for this launch, and the event is reported
        // after the launch call.
        ActivityNavigator.startActivityForResult(activity, CreateTaskFragment.class, 17);
        EventReporter.reportEvent(activity, "task_create");
    }
}
