/*
 * Deferred UI step that recolours a stage title with the in-progress colour. Once the fragment is
 * detached it does nothing, so a late run never reaches the resources of a detached fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.TextView;

import com.sysadex.enterprise.R;

class ServiceProgressNewTextColorTask implements Runnable {
    final ServiceProgressNewFragment fragment;
    final TextView titleView;

    ServiceProgressNewTextColorTask(ServiceProgressNewFragment fragment, TextView titleView) {
        this.fragment = fragment;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        if(this.fragment.isAdded()) {
            this.titleView.setTextColor(this.fragment.getResources().getColor(R.color.service_light_ing_text_color_ing));
        }
    }
}
