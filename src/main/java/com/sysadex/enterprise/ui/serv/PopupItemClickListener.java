/*
 * Item click handler for the service menu list in the popup built by ServicePopupClickListener;
 * every item just closes the popup, and position and id are ignored.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ServicePopupClickListener parent;

    PopupItemClickListener(ServicePopupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.parent.fragment.popupWindow != null) {
            this.parent.fragment.popupWindow.dismiss();
        }
    }
}
