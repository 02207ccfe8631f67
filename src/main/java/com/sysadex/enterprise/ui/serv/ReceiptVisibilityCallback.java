package com.sysadex.enterprise.ui.serv;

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
        // Code 200 makes the tip and commit view INVISIBLE (4), keeping their layout space. Other
        // codes change nothing.
        if (ApiResponse.fromJson(object.toString(), Object.class).getCode() == 200) {
            this.fragment.noDataTipView.setVisibility(4);
            this.fragment.uploadCommitView.setVisibility(4);
        }
    }
}
