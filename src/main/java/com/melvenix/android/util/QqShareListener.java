/*
 * Receives the QQ SDK's share callbacks for one QqShareTask. Only on completion does it record an
 * invite through the task's ShareHelper, choosing the label by the task's shareType.
 */
package com.melvenix.android.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * @Description: QQListener类
 * 
 */
class QqShareListener implements IUiListener {

    final QqShareTask outerTask;

    QqShareListener(QqShareTask task) {
        this.outerTask = task;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        // Only types 1 and 2 are reported, each with its own fixed label. Any other type, a cancel
        // or an error records nothing.
        if (1 == outerTask.shareType) {
            outerTask.outerHelper.reportInvite(outerTask.outerHelper.mActivity,
                    "\u94fe\u63a5\u9080\u8bf7->QQ\u5206\u4eab");
        } else if (2 == outerTask.shareType) {
            outerTask.outerHelper.reportInvite(outerTask.outerHelper.mActivity,
                    "\u9762\u5bf9\u9762\u9080\u8bf7->QQ\u5206\u4eab");
        }
    }

    @Override
    public void onError(UiError error) {
    }

}
