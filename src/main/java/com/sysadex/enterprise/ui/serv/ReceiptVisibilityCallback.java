package com.sysadex.enterprise.ui.serv;

import android.view.View;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class ReceiptVisibilityCallback implements HttpUtils.SuccessListener {
    final ServiceReceiptFragment fragment;

    ReceiptVisibilityCallback(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Code 200 makes the tip and commit view INVISIBLE, keeping their layout space. Other
        // codes change nothing.
        if (ApiResponse.fromJson(object.toString(), Object.class).getCode() == 200) {
            this.fragment.noDataTipView.setVisibility(View.INVISIBLE);
            this.fragment.uploadCommitView.setVisibility(View.INVISIBLE);
        }
    }
}
