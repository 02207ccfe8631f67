/*
 * Success listener for the tax picture upload. onResponse casts the Volley result to String and
 * passes it to handleUploadResponse. That method dismisses the dialog and, on a 200 reply, reads
 * data.url. It stores the url as the state or local tax picture, depending on activity.type, then
 * saves the company and updates the views.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TaxPicUploadSuccessListener implements Response.Listener {
    final TaxInfoActivity activity;
    final ProgressDialog progressDialog;

    TaxPicUploadSuccessListener(TaxInfoActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /**
     * The body must be JSON with an int "code". Only 200 updates the company; any other code shows
     * "msg". A JSONException leaves the views as they were and shows "上传失败！".
     */
    public void handleUploadResponse(String result) {
        // As in the error listener, a null activity skips everything, including dismissing the
        // dialog.
        if (activity == null) {
            return;
        }
        progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            if (code == 200) {
                // A missing data object or url also throws into the catch, before anything is
                // saved.
                JSONObject res_data = json.getJSONObject("data");
                String url = res_data.getString("url");
                // Type 1 updates the state tax picture and type 2 the local one; any other value
                // saves nothing and changes no view.
                if (activity.type == 1) {
                    activity.companyInfo.setStateTaxPic(url);
                    activity.app.saveCompany(activity.companyInfo);
                    // An empty url is still saved, and the add placeholder is shown instead of an
                    // image being loaded.
                    if (TextUtils.isEmpty(url)) {
                        activity.addStateTaxPicView.setVisibility(View.VISIBLE);
                    } else {
                        // Glide shows default_error if the url fails to load, and dontAnimate
                        // skips the fade-in.
                        activity.addStateTaxPicView.setVisibility(View.GONE);
                        // set image
                        com.bumptech.glide.Glide.with(activity)
                                .load(url)
                                .error(R.drawable.default_error).dontAnimate()
                                .into(activity.stateTaxPicView);
                    }
                } else if (activity.type == 2) {
                    activity.companyInfo.setLocalTaxPic(url);
                    activity.app.saveCompany(activity.companyInfo);
                    if (TextUtils.isEmpty(url)) {
                        activity.addLocalTaxPicView.setVisibility(View.VISIBLE);
                    } else {
                        activity.addLocalTaxPicView.setVisibility(View.GONE);
                        // set image
                        com.bumptech.glide.Glide.with(activity)
                                .load(url)
                                .error(R.drawable.default_error).dontAnimate()
                                .into(activity.localTaxPicView);
                    }
                }
            } else {
                // getString throws when msg is absent, which lands in the catch. For msg "x" the
                // toast reads 上传失败：x, and an empty msg gives 上传失败！.
                String msg = json.getString("msg");
                ToastUtils.showShortToastAppContext("上传失败" + (TextUtils.isEmpty(msg) ? "！" : ("：" + msg)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShortToastAppContext("上传失败！");
        }
    }

    @Override
    public void onResponse(Object json_object) {
        String result = (String) json_object;
        handleUploadResponse(result);
    }
}
