/*
 * Opens company details for a tapped row of the company list, unless fromAbout is set, in which
 * case taps do nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.util.ActivityNavigator;

class FindCompanyItemClickListener implements AdapterView.OnItemClickListener {
    final FindCompanyActivity outerActivity;

    FindCompanyItemClickListener(FindCompanyActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // item点击
        // ListView添加了Header view，所以这里取值需要注意
        // parent是AdapterView<?>，包含了addHeaderView产生的，所以要通过position取
        if (outerActivity.fromAbout) {
            return;
        }

        // Subtracts the header count to get an index into companies; with one header, position 3
        // maps to companies index 2.
        final Network2 network = outerActivity.companies.get(position
                - outerActivity.listView.getHeaderViewsCount());

        if (network != null) {
            ActivityNavigator.openCompanyDetails(outerActivity, network,
                    1, outerActivity.fromWhere);
        }
    }
}
