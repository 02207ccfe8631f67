/*
 * Handles a tap on the owner name in a file row by opening the share screen for that row's file
 * through the adapter.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.domain.DocInfo;

class FileShareClickListener implements View.OnClickListener {
    final ChatFileAdapter adapter;
    final DocInfo fileItem;
    
     FileShareClickListener(final ChatFileAdapter adapter,final DocInfo fileItem) {
        this.adapter = adapter;
        this.fileItem = fileItem;
     }
     
     public void onClick(View v) {
        adapter.shareFile(fileItem);
     } 
}
