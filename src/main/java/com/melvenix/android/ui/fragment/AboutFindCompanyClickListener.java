/*
 * Opens the find-company screen from the about fragment, with a bundle whose extra_from_about flag
 * is true. The launch happens only when the view has received a run of quick taps.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FindCompanyActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.KeyboardUtils;

class AboutFindCompanyClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    AboutFindCompanyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isContinuousClick is given the view, 5 and 400. The activity starts only when it returns
        // true, so a tap that does not complete the run does nothing.
        if (KeyboardUtils.isContinuousClick(v, 5, 400)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_from_about", true);
            ActivityNavigator.startActivityWithBundle(fragment,
                    FindCompanyActivity.class,
                    bundle);
        }
    }
}
