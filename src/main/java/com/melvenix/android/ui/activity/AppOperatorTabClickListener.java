/*
 * Routes clicks on the app operator screen's two tabs to the activity. The recommend tab maps to
 * index 0 and the category tab to index 1.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;

class AppOperatorTabClickListener implements View.OnClickListener {
    final AppOperatorActivity activity;

    AppOperatorTabClickListener(AppOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Views with any other id fall through the switch and are ignored.
        switch (view.getId()) {
            case R.id.app_operator_tab_recommend:
                activity.switchTab(0);
                break;
            case R.id.app_operator_tab_category:
                activity.switchTab(1);
                break;
        }
    }
}
