package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceMainClickListener implements View.OnClickListener {
    final MyServiceMainFragment fragment;

    ServiceMainClickListener(MyServiceMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the fragment's picker popup with argument 1, the service list.
        this.fragment.showPickerPopup(1);
    }
}
