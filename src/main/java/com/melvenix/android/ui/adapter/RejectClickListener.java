package com.melvenix.android.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.domain.WorkAction;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.auth.task.TaskRequests;

class RejectClickListener implements View.OnClickListener {
    final WorkAdapter adapter;
    final TodoItem item;

    RejectClickListener(WorkAdapter adapter, TodoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // At least two actions are needed because the action at index 1 is used; otherwise, or
        // when that action is null, the click does nothing.
        if (item != null
                && item.getActions() != null && item.getActions().size() >= 2) {
            final WorkAction actionApprove = item.getActions().get(1);
            if (actionApprove != null) {
                adapter.mProgressDialog = new ProgressDialog(adapter.mActivity);
                adapter.mProgressDialog.setMessage("正在处理，请稍候...");
                adapter.mProgressDialog.setCanceledOnTouchOutside(false);//点击外围不消失
                adapter.mProgressDialog.show();

                adapter.request = TaskRequests.updateTodoStatus(
                        item.getTodoId(),
                        adapter.type,
                        actionApprove.getActId());
                NetworkHub
                        .getInstance()
                        .getPrimaryEngine()
                        .submit(adapter.request,
                                adapter.mActivity,
                                new RejectCallback(this));
            }
        }
    }
}
