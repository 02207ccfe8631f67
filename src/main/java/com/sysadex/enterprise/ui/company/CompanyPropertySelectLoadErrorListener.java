/*
 * Error callback for loading the property options. It switches the loading layout to its error
 * state, so no list is filled and no selection can be made.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class CompanyPropertySelectLoadErrorListener implements HttpUtils.ErrorListener {

    final CompanyPropertySelectActivity selectActivity;

    CompanyPropertySelectLoadErrorListener(CompanyPropertySelectActivity selectActivity) {
        this.selectActivity = selectActivity;
    }

    @Override
    public void onError(VolleyError volleyError) {
        selectActivity.loadingLayout.showError();
    }
}
