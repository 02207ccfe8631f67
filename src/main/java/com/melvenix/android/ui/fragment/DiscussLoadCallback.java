/*
 * Handles the response that loads the discussed task. It closes the progress dialog, parses the
 * JSON into the fragment's task, then updates the done state, edit permission and task view. A
 * failed request shows a no-connection toast and finishes the screen.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.domain.Task;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class DiscussLoadCallback
implements NetworkCallback<JsonRequest> {
	
	final DiscussTaskFragment discussFragment;

	DiscussLoadCallback(DiscussTaskFragment fragment) {
		discussFragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, JsonRequest request) {
		// The dialog closes before parsing, so it is gone whether parsing succeeds or not.
		if (discussFragment.mProgressDialog != null
				&& discussFragment.mProgressDialog.isShowing()) {
			discussFragment.mProgressDialog.dismiss();
		}
		try {
			// task must be set before the three calls below. A parse error logs the failure,
			// skips all three and closes the screen.
			discussFragment.task = new Task(request.jsonObject);
			discussFragment.updateDoneState();
			discussFragment.updateEditPermission();
			discussFragment.showTask();
		} catch (WeiboException e) {
			e.printStackTrace();
			discussFragment.finish();
		}
	}

	@Override
	public void onFail(int statusCode, JsonRequest request, AbsException exception) {
		if (discussFragment.mProgressDialog != null
				&& discussFragment.mProgressDialog.isShowing()) {
			discussFragment.mProgressDialog.dismiss();
		}
		ToastUtil.showToastResId(discussFragment
				.getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT);
		// Any failed request closes the screen, because no task is available to display.
		discussFragment.finish();
	}
}
