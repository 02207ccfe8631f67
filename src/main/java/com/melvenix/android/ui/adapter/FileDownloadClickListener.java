/*
 * Handles the download button on a file row. A file already on the device is opened at once.
 * Otherwise the download goes ahead directly on WiFi, or only after the user confirms a dialog on
 * any other network.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.util.NetworkUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.FileOpenUtils;

class FileDownloadClickListener implements View.OnClickListener {
    final ChatFileAdapter adapter;
    final boolean localFileExists;
    final DocInfo fileItem;
    
     FileDownloadClickListener(final ChatFileAdapter adapter,
             final  boolean localFileExists,
             final DocInfo fileItem) {
         this.adapter = adapter;
         this.localFileExists = localFileExists;
         this.fileItem = fileItem;
     }
     
     public void onClick(View v) {
         // This opening path notifies the select listener itself, because it does not go through
         // onFileClick.
         if( this.localFileExists ) {
             FileOpenUtils.openFile(adapter.activity, adapter.copyFileInfo(fileItem));
             if(adapter.fileSelectListener != null) {
                 adapter.fileSelectListener.onFileSelected(fileItem);
             }
         } else {
             if(!NetworkUtils.isWifiConnected(adapter.activity)) {
                 // The confirm button's WifiConfirmListener re-enters through onFileClick with
                 // isTry true, which is the same path as the WiFi branch. Cancel does nothing.
                 DialogUtils.showButtonDialog(adapter.activity, "温馨提示", "当前为非WiFi网络，点击确定继续下载", "取消", null, "确定", new WifiConfirmListener(this));
             } else {
                 adapter.onFileClick(fileItem,true);
             }
         }
     } 
}
