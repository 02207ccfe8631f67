/*
 * Handles a failed profit request by switching the fragment's progress layout to its error state,
 * from which the user can retry.
 */
package com.sysadex.enterprise.ui.report;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ReportProfitErrorListener implements HttpUtils.ErrorListener {
    final ReportProfitFragment fragment;

    ReportProfitErrorListener(ReportProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.progressLayout.showError();
    }
}
