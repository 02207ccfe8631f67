/*
 * Click handler for the popup's mask area that closes the service menu; it relies on
 * ServicePopupClickListener having created popupWindow first.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class PopupMaskClickListener implements View.OnClickListener {
    final ServicePopupClickListener parent;

    PopupMaskClickListener(ServicePopupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
    }
}
