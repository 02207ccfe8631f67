/*
 * Runnable that FileShareCallback posts to the UI thread to show a short fixed-text toast on its
 * activity when joining a share fails.
 */
package com.melvenix.android.ui.agvoice;

import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class ShareJoinFailedToast implements Runnable {

    final FileShareCallback parent;

    ShareJoinFailedToast(FileShareCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.showShort(parent.activity, "加入共享文件播放失败");
    }
}
