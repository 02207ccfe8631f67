/*
 * Deferred UI step that marks a progress stage complete. It reveals the stage's icon and recolours
 * its title with the completion colour.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;

class ServiceProgressNewCompleteTask implements Runnable {
    final ServiceProgressNewFragment fragment;
    final ImageView iconView;
    final TextView titleView;

    ServiceProgressNewCompleteTask(ServiceProgressNewFragment fragment, ImageView iconView, TextView titleView) {
        this.fragment = fragment;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        // The isAdded check means a task that runs after the fragment is detached touches neither
        // the views nor the resources.
        if(this.fragment.isAdded()) {
            this.iconView.setVisibility(View.VISIBLE);
            this.titleView.setTextColor(this.fragment.getResources().getColor(R.color.service_light_complete_text_color));
        }
    }
}
