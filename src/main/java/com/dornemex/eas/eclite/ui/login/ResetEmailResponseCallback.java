/*
 * Handles the reply to a reset-password email request. A failure shows the server error as a short
 * toast. Success shows a titled dialog naming the target emailAddress, and its confirm button
 * closes the forgot-password screen.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class ResetEmailResponseCallback extends TaskCallback {
	
	final SendResetEmailListener outer;
	
	ResetEmailResponseCallback(SendResetEmailListener outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(Object result) {
		// Requires the result to be an ApiResponse; any other type throws ClassCastException.
		ApiResponse ar = (ApiResponse) result;
		handleResult(ar);
	}

	public void handleResult(ApiResponse ar) {
		if (!ar.isSuccessful()) {
			ToastUtils.showShort(outer.activity, ar.getError());
		} else {
			DialogUtils.showTitledDialog(outer.activity, "邮件发送成功", "重置密码链接已发送到你的邮箱：" + outer.activity.emailAddress, "确定", 
					new ResetEmailConfirmListener(this));
		}
	}
}
