/*
 * Runs when the user confirms turning the gesture lock off: clears the flag, hands the caller a
 * result with a text extra, stops ZdLockService and closes the screen, then reports an analytics
 * event.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.local.storage.AppPreferences;

class DisableGestureListener implements BaseDialog.ButtonClickListener {
    private final CreateGesturePasswordActivity activity;

    DisableGestureListener(CreateGesturePasswordActivity context) {
        this.activity = context;
    }

    @Override
    public void onButtonClick(View view) {
        // releaseCallbacks runs first, as in saveNewPattern, before the lock flag changes.
        CommonUtils.releaseCallbacks();
        
        AppPreferences.setGestureLockEnabled(false);
        Intent intent = new Intent();
        intent.putExtra("string_safe_lock", "启动手势密码");
        activity.setResult(CreateGesturePasswordActivity.resultCode, intent);
        ZdLockService.stopLock(activity);
        // The event is still reported after this call, since finish() only schedules the closing
        // and the method carries on.
        activity.finish();

		/*
         * 手势密码禁用事件统计 
		 */
        EventReporter.reportEventLabel(activity,"settings_gesturepassword",
                "关闭状态");

    }
}
