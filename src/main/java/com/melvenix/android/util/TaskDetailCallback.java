package com.melvenix.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.domain.Task;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.ui.fragment.DetailTaskFragment;
import com.sysadex.enterprise.R;

final class TaskDetailCallback implements NetworkCallback<JsonRequest> {
    final Activity activity;
    final ProgressDialog progressDialog;

    TaskDetailCallback(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int tag, JsonRequest jsonRequest) {
        // The dialog is closed first on both paths so it does not stay open once the request has
        // ended.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            Task task = new Task(jsonRequest.jsonObject);
            if (task == null) {
                ToastUtil.showToastWithDuration(activity, "获取任务信息失败", Toast.LENGTH_SHORT);
            }
            // The current user counts as author when they created or lead the task; either one
            // opens the edit screen instead of the read-only detail.
            String id = AccountSession.getUser().getId();
            boolean isAuthor = (null != task.createUser && task.createUser
                    .id.equals(id))
                    || (null != task.leader && task.leader.id
                    .equals(id));

            Intent intent;
            if (isAuthor) {
                intent = new Intent(activity, CreateTaskFragment.class);
            } else {
                intent = new Intent(activity, DetailTaskFragment.class);
            }
            intent.putExtra("task", task);
            activity.startActivity(intent);
        } catch (WeiboException e) {
            e.printStackTrace();
            ToastUtil.showToastWithDuration(activity, "任务信息解析失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(int tag, JsonRequest jsonRequest, AbsException e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Every error shows the no-connection message, whatever the cause.
        ToastUtil.showToastResId(activity, R.string.no_connection, Toast.LENGTH_SHORT);
    }
}
