/*
 * Click handler for the about screen's update row: it starts the fragment's update check, then
 * reports a settings analytics event through EventReporter under a fixed key.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class CheckUpdateClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    CheckUpdateClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkUpdateByUmeng();
        EventReporter.reportEvent(fragment, "settings_about_checknewversion");
    }
}
