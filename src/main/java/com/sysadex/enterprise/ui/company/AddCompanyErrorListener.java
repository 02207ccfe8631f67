/*
 * Error callback for the add-company request: it only dismisses the activity's progress dialog,
 * leaving the form open and showing no message.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * 添加企业出错
 *
 */
class AddCompanyErrorListener implements HttpUtils.ErrorListener {
    final AddCompanyActivity activity;

    AddCompanyErrorListener(AddCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
