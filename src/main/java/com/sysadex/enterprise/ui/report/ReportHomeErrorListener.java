/*
 * On a failed account request, still marks data as loaded and asks the fragment to select the
 * first company from whatever it already holds.
 */
package com.sysadex.enterprise.ui.report;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class ReportHomeErrorListener implements HttpUtils.ErrorListener {
    final ReportHomeFragment fragment;

    ReportHomeErrorListener(ReportHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dataLoaded = true;
        fragment.trySelectFirstCompany();
    }
}
