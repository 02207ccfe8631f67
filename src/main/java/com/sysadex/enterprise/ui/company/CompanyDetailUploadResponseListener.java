/*
 * Response listener for the company-detail picture upload. The Volley result is cast to String, so
 * the request must deliver a String; handleUploadResponse has an empty body.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.Response;

class CompanyDetailUploadResponseListener implements Response.Listener {
    final CompanyDetailActivity activity;

    CompanyDetailUploadResponseListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object json_object) {
        String result = (String) json_object;
        handleUploadResponse(result);
    }

    public void handleUploadResponse(String result) {
    }
}
