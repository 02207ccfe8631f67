/*
 * Receives the QQ SDK result for a QqShareTask. Only on completion does it record an
 * invite-success event, and the label depends on the task's statistics type; cancel and error are
 * ignored.
 */
package com.sysadex.enterprise.ui.setting.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

	final QqShareTask mTask;

	QqShareListener(QqShareTask task) {
		mTask = task;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object response) {
		if (1 == mTask.mType) {
			mTask.mShareManager.recordInviteSuccess(
					mTask.mShareManager.mActivity, "链接邀请->QQ分享");
		} else if (2 == mTask.mType) {
			mTask.mShareManager.recordInviteSuccess(
					mTask.mShareManager.mActivity, "面对面邀请->QQ分享");
		}

	}

	@Override
	public void onError(UiError error) {

	}

}
