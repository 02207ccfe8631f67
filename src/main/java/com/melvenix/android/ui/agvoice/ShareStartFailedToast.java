/*
 * Runnable that FileShareCallback posts to the UI thread to show a short fixed-text toast on its
 * activity when starting a share fails.
 */
package com.melvenix.android.ui.agvoice;

import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class ShareStartFailedToast implements Runnable {

    final FileShareCallback parent;

    ShareStartFailedToast(FileShareCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.showShort(parent.activity, "发起共享文件播放失败");
    }
}
