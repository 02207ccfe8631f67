/*
 * Finishes a create-or-edit task submission for CreateTaskFragment, and both outcomes first close
 * the fragment's progress dialog if it is showing. On success the reply is parsed into a Task. An
 * edit returns that task to the caller with RESULT_OK and updates the linked to-do item's content;
 * a new task returns RESULT_OK with no data. The screen closes in both cases. A parse failure
 * shows a save-failed or create-failed toast and keeps the screen open, while a network failure
 * shows the connection-timeout text.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.domain.Task;
import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class TaskSaveCallback implements NetworkCallback<FormRequest> {
    final CreateTaskFragment fragment;

    TaskSaveCallback(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestId, FormRequest request) {

        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        try {
            // Parsing comes first, so a malformed reply jumps to the catch before any result is
            // set or the screen finishes.
            Task task = new Task(request.jsonObject);
            //实现自动收起键盘
            AppUtils.hideKeyboard(fragment);
            if (!fragment.isNewTask) {

                ToastUtil.showToastWithDuration(fragment.getApplicationContext(), "任务保存成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();

                intent.putExtra("task", task);
                fragment.setResult(Activity.RESULT_OK, intent);
                if (fragment.todoId != null && fragment.category != null) {
                    TodoDao todoDao = new TodoDao(fragment.getApplicationContext(), fragment.category);
                    TodoItem todo = todoDao.getTodo(fragment.todoId);
                    if (todo != null) {
                        todo.setContent(fragment.content);
                        todoDao.update(todo);
                    }
                }
            } else {
                fragment.setResult(Activity.RESULT_OK);
                ToastUtil.showToastWithDuration(fragment.getApplicationContext(), "任务创建成功", Toast.LENGTH_SHORT);

            }
            fragment.finish();
        } catch (WeiboException e) {
            if (!fragment.isNewTask) {
                ToastUtil.showToastWithDuration(fragment.getApplicationContext(), "任务保存失败", Toast.LENGTH_SHORT);

            } else {
                ToastUtil.showToastWithDuration(fragment.getApplicationContext(), "任务创建失败", Toast.LENGTH_SHORT);
            }
            AppUtils.hideKeyboard(fragment);
        }

    }

    @Override
    public void onFail(int requestId, FormRequest request, AbsException error) {
        if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
            fragment.mProgressDialog.dismiss();
        }
        String errorMsg = error.msg;

        // The toast always shows the connection-timeout string, whatever the error was.
        ToastUtil.showToastWithDuration(fragment,
                fragment.getString(R.string.conn_timeout),
                Toast.LENGTH_LONG);

    }
}
