/*
 * Confirm action of the dialog for removing the password. It releases callbacks, marks the app
 * unlocked, stops the lock service and returns a result to the caller with a label. It then
 * finishes the creation screen and reports the disabling event.
 */
package com.melvenix.android.unlockgesture;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;

class DisableGestureConfirmListener implements BaseDialog.ButtonClickListener {
	final CreateGesturePasswordActivity activity;

	DisableGestureConfirmListener(CreateGesturePasswordActivity activity) {
		this.activity = activity;
	}

	public void onButtonClick(View v) {
		CommonUtils.releaseCallbacks();
		AppSettings.setAppLocked(false);
		ZdLockService.stop(activity);

		Intent intent = new Intent();
		intent.putExtra("string_safe_lock", "启动手势密码");
		activity.setResult(CreateGesturePasswordActivity.resultCode, intent);

		activity.finish();

		EventReporter.reportEventLabel(activity, "settings_gesturepassword",
				"关闭状态");
	}
}
