/*
 * Starts a person index rebuild when the dialog button is pressed: it posts a progress message,
 * then launches IndexRebuildThread.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class RebuildIndexClickListener implements BaseDialog.ButtonClickListener {
    final FeatureSettingFragment fragment;

    RebuildIndexClickListener(final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(final View v) {
        // Message 17 is queued before the thread starts, so the progress dialog is requested
        // before the thread can post 18.
        fragment.mHandler.obtainMessage(17, "正在更新人员索引\n请稍候...").sendToTarget();
        new IndexRebuildThread(RebuildIndexClickListener.this).start();
    }
}
