package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

/**
 * Reads the company's check-in setup. The attendance type row is offered only when the company
 * has check-in points ("data.type" 1 or 2); with none every photo check-in counts as field work.
 */
class SignConfigCallback implements NetworkCallback<JsonRequest> {
    final MobileSignTakePictureActivity activity;

    SignConfigCallback(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest request) {
        JSONObject resp = request.jsonObject;
        if (resp == null || !resp.optBoolean("success") || resp.optJSONObject("data") == null) {
            return;
        }
        if (resp.optJSONObject("data").optInt("type", -1) == 0) {
            activity.inCompany = 2;
            activity.typeText.setText("外勤");
            activity.classLayout.setVisibility(View.GONE);
        } else {
            activity.classLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException exception) {
    }
}
