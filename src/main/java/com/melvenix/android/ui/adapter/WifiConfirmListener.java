/*
 * Acts as the confirm button of the non-WiFi download dialog. It starts the download with isTry
 * true, using the adapter and file that the parent download listener holds.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog.ButtonClickListener;

class WifiConfirmListener implements ButtonClickListener {
    final FileDownloadClickListener parentListener;
    
    WifiConfirmListener (final FileDownloadClickListener parentListener) {
        this.parentListener = parentListener;

    }
    
    public void onButtonClick(View view) {
        parentListener.adapter.onFileClick(parentListener.fileItem,true);
     }
}
