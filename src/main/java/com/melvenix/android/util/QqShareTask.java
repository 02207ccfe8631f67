/*
 * Runnable that performs one QQ share off the calling thread: ShareHelper.startQqShare wraps it in
 * a new Thread, and run hands the stored bundle to the helper's QQShare with a listener bound to
 * this task.
 */
package com.melvenix.android.util;

import android.os.Bundle;

/**
 * @Description: QQ分享任务
 */
class QqShareTask implements Runnable {

    final ShareHelper outerHelper;
    final Bundle bundle;
    final int shareType;

    QqShareTask(ShareHelper helper, final Bundle params, final int shareType) {
        this.outerHelper = helper;
        this.bundle = params;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        // Reads outerHelper.qqShare when the thread runs, so initTencent must have created it and
        // release must not have cleared it by then.
        outerHelper.qqShare.shareToQQ(outerHelper.mActivity, bundle,
                new QqShareListener(this));
    }
}
