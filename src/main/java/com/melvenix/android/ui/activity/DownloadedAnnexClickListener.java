/*
 * Per-row click listener that asks the adapter to open the attachment at the row position fixed
 * when the listener was built.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * 点击事件
 */
class DownloadedAnnexClickListener implements View.OnClickListener {
    final DownloadedAnnexActivity.AnnexAdapter adapter;
    final int position;

    DownloadedAnnexClickListener(DownloadedAnnexActivity.AnnexAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openAttachment(position);
    }

}
