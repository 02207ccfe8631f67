/*
 * Dismisses, on click, the PopupWindow passed in at construction, so this listener always closes
 * the one popup it was built with.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.PopupWindow;

class ServiceHomeDismissClickListener
        implements View.OnClickListener {
    final ServiceHomeFragment fragment;
    final PopupWindow popupWindow;

    ServiceHomeDismissClickListener(ServiceHomeFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View val) {
        popupWindow.dismiss();
    }
}
