/*
 * Click handler that dismisses its popup window when the pop_menu_mask layout is tapped.
 */
package com.sysadex.enterprise.ui.widget;

import android.view.View;

class MaskDismissListener implements View.OnClickListener {
    final PopupMenuWindow popup;

    MaskDismissListener(PopupMenuWindow pmw) {
        this.popup = pmw;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
