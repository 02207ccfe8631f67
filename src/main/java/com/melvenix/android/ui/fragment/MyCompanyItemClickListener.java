/*
 * Handles taps in the company list. A joined company other than the current one triggers a company
 * switch, tapping the current one closes the screen, and any other status opens the company's
 * details.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

class MyCompanyItemClickListener implements AdapterView.OnItemClickListener {
    final MyCompanyFragment outerFragment;

    MyCompanyItemClickListener(MyCompanyFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so they are subtracted to get the adapter index; with
        // one header, position 3 is item 2.
        int index = position - outerFragment.listView.getHeaderViewsCount();
        Network2 n = (Network2) outerFragment.adapter.getItem(index);
        if (n != null) {
            if ("JOINED".equals(n.unstatus)) {

                String curNetId = UserPrefs.getNetworkId();
                // A null networkId, or one equal to the stored current id, takes the else path and
                // only finishes this activity.
                if (n.networkId != null && !n.networkId.equals(curNetId)) {
                    ActivityNavigator.switchCompany(outerFragment.mActivity, n.networkId, n.networkId);
                    EventReporter.reportEvent(outerFragment.mActivity, "band_switch_open");
                    HomeMainFragmentActivity.finishMainActivity();
                } else {
                    outerFragment.mActivity.finish();
                }
            } else {
                ActivityNavigator.openCompanyDetails(outerFragment.mActivity, n, 0, "MYCOMPANY");
            }
        }
    }
}
