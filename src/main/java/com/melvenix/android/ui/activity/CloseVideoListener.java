/*
 * Click handler that closes PlayVideoActivity by calling finish on it, with no other cleanup.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CloseVideoListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    CloseVideoListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //关闭播放页面
        activity.finish();
    }
}
