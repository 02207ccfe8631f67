/*
 * Closes the popup that the main service fragment currently holds in its popupWindow field
 * whenever the bound view is clicked.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class MyServiceMainDismissClickListener
        implements View.OnClickListener {
    final MyServiceMainFragment fragment;

    MyServiceMainDismissClickListener(MyServiceMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
    }
}
