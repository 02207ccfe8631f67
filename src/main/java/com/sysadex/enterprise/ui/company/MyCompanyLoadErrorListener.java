/*
 * Error callback for loading the company list. It puts the loading layout into its error state and
 * sets no new adapter on the list.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class MyCompanyLoadErrorListener implements HttpUtils.ErrorListener {

    final MyCompanyActivity companyActivity;

    MyCompanyLoadErrorListener(MyCompanyActivity companyActivity) {
        this.companyActivity = companyActivity;
    }

    @Override
    public void onError(VolleyError volleyError) {
        companyActivity.loadingLayout.showError();
    }
}
