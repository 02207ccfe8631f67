/*
 * Error listener for the company-detail picture upload; onErrorResponse takes no action, so a
 * failed upload has no visible effect.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CompanyDetailUploadErrorListener implements Response.ErrorListener {
    final CompanyDetailActivity activity;

    CompanyDetailUploadErrorListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
