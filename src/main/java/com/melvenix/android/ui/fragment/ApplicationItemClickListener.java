/*
 * Click handler for a remove control in the application grid; it removes one app through the
 * adapter's owning fragment.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.model.AppInfo;

class ApplicationItemClickListener implements View.OnClickListener {

    final XTApplicationFragment.ApplicationGridAdapter holder;
    final AppInfo person;

    ApplicationItemClickListener(XTApplicationFragment.ApplicationGridAdapter holder, AppInfo person) {
        this.holder = holder;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // The app removed is the AppInfo captured when the listener was built, not anything read
        // from the clicked view.
        holder.fragment.removeApp(person);
    }
}
