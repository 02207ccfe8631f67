/*
 * Click handler that dismisses its popup window; it serves as the close button of custom content
 * layouts.
 */
package com.sysadex.enterprise.ui.widget;

import android.view.View;

class ContentDismissListener implements View.OnClickListener {
    final PopupMenuWindow popup;

    ContentDismissListener(PopupMenuWindow pmw) {
        this.popup = pmw;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
