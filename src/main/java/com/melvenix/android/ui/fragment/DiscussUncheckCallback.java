package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class DiscussUncheckCallback
implements NetworkCallback<FormRequest> {
	
	final DiscussTaskFragment discussFragment;

	DiscussUncheckCallback(DiscussTaskFragment fragment) {
		discussFragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, FormRequest request) {
		discussFragment.taskDao.updateTodo(discussFragment.todoId);
		discussFragment.isDone = false;
		discussFragment.doneIcon.setImageResource(R.drawable.common_select_uncheck);
		if (discussFragment.mProgressDialog != null && discussFragment.mProgressDialog.isShowing()) {
			discussFragment.mProgressDialog.dismiss();
		}
		// Stops at the first executor matching the signed-in user's id; if none matches, nothing
		// changes.
		for (com.melvenix.android.domain.Task.Executor executor : discussFragment.task.executors) {
			if (AccountSession.getUser().id.equals(executor.user.id)) {
				executor.isFinish = false;
				break;
			}
		}
	}

	@Override
	public void onFail(int statusCode, FormRequest request, AbsException exception) {
		if (discussFragment.mProgressDialog != null && discussFragment.mProgressDialog.isShowing()) {
			discussFragment.mProgressDialog.dismiss();
		}
		ToastUtil.showToast(discussFragment, discussFragment.getString(R.string.conn_timeout));
	}
}
