/*
 * Handles a tap on the row body by sending the file into onFileClick with isTry false. Image files
 * then open in the gallery and other files open in preview without a forced download.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.DocInfo;

class FileRetryClickListener implements View.OnClickListener {
    final ChatFileAdapter adapter;
    final DocInfo fileItem;
    
     FileRetryClickListener(final ChatFileAdapter adapter, final DocInfo fileItem) {
         this.adapter = adapter;
         this.fileItem = fileItem;
     }
     
     public void onClick(View v) {
         adapter.onFileClick(fileItem,false);
     } 
}
