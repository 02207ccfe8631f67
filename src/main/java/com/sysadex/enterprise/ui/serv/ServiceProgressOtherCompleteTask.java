/*
 * Completion step for the other-service progress fragment. When run while the fragment is
 * attached, it reveals the stage's icon and sets the title to the completion colour.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;

class ServiceProgressOtherCompleteTask implements Runnable {
    final ServiceProgressOtherNewFragment fragment;
    final ImageView iconView;
    final TextView titleView;

    ServiceProgressOtherCompleteTask(ServiceProgressOtherNewFragment fragment, ImageView iconView, TextView titleView) {
        this.fragment = fragment;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        // The task may run some time after it was created, so a detached fragment makes it a
        // no-op.
        if(this.fragment.isAdded()) {
            iconView.setVisibility(View.VISIBLE);
            this.titleView.setTextColor(this.fragment.getResources().getColor(R.color.service_light_complete_text_color));
        }
    }
}
