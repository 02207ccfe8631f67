/*
 * Handles the raw string reply to the business licence picture upload and parses the JSON itself.
 * On code 200 it stores the returned url in the cached company, publishes it to the app and shows
 * either the picture or the add-picture placeholder. Otherwise it toasts an upload failure
 * message.
 */
package com.sysadex.enterprise.ui.company;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterInfoUploadListener implements Response.Listener<String> {

    final RegisterInfoActivity registerActivity;
    final ProgressDialog progressDialog ;

    RegisterInfoUploadListener(RegisterInfoActivity registerActivity, ProgressDialog progressDialog) {
        this.registerActivity = registerActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        onUploadSuccess(response);
    }

    public void onUploadSuccess(String response) {
        if (registerActivity != null) {
            progressDialog.dismiss();
            try {
                // A missing code, data, url or msg field throws JSONException, which reaches the
                // catch and gives the plain failure toast.
                JSONObject json = new JSONObject(response);
                if (json.getInt("code") == 200) {
                    JSONObject data = json.getJSONObject("data");
                    String url = data.getString("url");
                    registerActivity.companyInfo.setBusLicencePic(url);
                    registerActivity.app.setCompany(registerActivity.companyInfo);
                    // 上传成功
                    if (TextUtils.isEmpty(url)) {
                        registerActivity.addLicensePicView.setVisibility(View.VISIBLE);
                    } else {
                        registerActivity.addLicensePicView.setVisibility(View.GONE);
                        Glide.with(registerActivity).load(url).error(R.drawable.default_error).dontAnimate().into(registerActivity.busLicencePicView);
                    }
                } else {
                    String msg = json.getString("msg");
                    // Example: msg "size" gives the failure text, a colon and "size"; an empty msg
                    // gives the failure text with an exclamation mark.
                    ToastUtils.showShortToastAppContext("上传失败" + (TextUtils.isEmpty(msg) ? "！" : ("：" + msg)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShortToastAppContext("上传失败！");
            }
        }
    }
}
