/*
 * Runnable that sets one TextView's color to the service in-progress text color, only while its
 * ServiceProgressOtherNewFragment is still added.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.TextView;

import com.sysadex.enterprise.R;

class TextColorRunnable implements Runnable {
    final ServiceProgressOtherNewFragment fragment;
    final TextView textView;

    TextColorRunnable(ServiceProgressOtherNewFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The fragment may have been detached before this runs
        if (this.fragment.isAdded()) {
            // getResources throws when the fragment has no host, so the color is read only inside
            // the check.
            this.textView.setTextColor(this.fragment.getResources().getColor(R.color.service_light_ing_text_color_ing));
        }
    }
}
