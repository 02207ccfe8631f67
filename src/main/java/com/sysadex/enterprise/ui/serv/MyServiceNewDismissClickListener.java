/*
 * Dismisses, on click, the PopupWindow handed in at construction rather than a popup looked up on
 * the fragment, so each listener closes only its own popup.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.PopupWindow;

class MyServiceNewDismissClickListener implements View.OnClickListener {
    final MyServiceNewFragment fragment;
    final PopupWindow popupWindow;

    MyServiceNewDismissClickListener(MyServiceNewFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
