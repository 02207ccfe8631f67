/*
 * Click handler that asks the main service fragment to show its picker popup, always passing the
 * fixed argument 3.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class MyServiceMainTabListener implements View.OnClickListener {
    final MyServiceMainFragment fragment;

    MyServiceMainTabListener(MyServiceMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showPickerPopup(3);
    }
}
