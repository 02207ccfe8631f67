/*
 * Reports a clicked sticker to the panel's callback, taking the uri, file id and info at the
 * clicked position from the arrays shared with the page's adapter.
 */
package com.melvenix.android.ui.view;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final String[] infos;

    final String[] fileIds;

    final String[] uris;

    final ExpressionPanel panel;


    FileItemClickListener(ExpressionPanel panel, String[] iconUris, String[] itemFileIds, String[] itemInfos) {
        this.panel = panel;
        this.uris = iconUris;
        this.infos = itemInfos;
        this.fileIds = itemFileIds;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = this.uris[position] != null ? Uri.parse(this.uris[position]) : null;
        // callback is used without a null check, so setCallback must run before any sticker is
        // clicked.
        this.panel.callback.onItemPicked(this.uris[position], this.fileIds[position], this.infos[position]);
    }
}
