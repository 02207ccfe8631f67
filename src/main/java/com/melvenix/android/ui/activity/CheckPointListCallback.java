/*
 * Fills the check-point management screen from a list response. Each element of the data array
 * becomes a SignPosition added to the activity's checkPoints list. The list then goes to the
 * adapter and the title bar's create button is shown, or the empty layout appears if the list is
 * empty. A network failure toasts 加载签到点失败 and shows the empty layout, while a parse error shows
 * the empty layout without a toast. The progress dialog is dismissed before any of this.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.sysadex.enterprise.R;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckPointListCallback implements NetworkCallback<JsonRequest> {
    final MobileCheckPointManagmentActivity activity;

    CheckPointListCallback(MobileCheckPointManagmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        ProgressDialogHelper.getInstance().dismissDialog();

        JSONObject jsonObject = request.jsonObject;
        // A null body leaves the screen unchanged, with no toast and no change to the list or the
        // empty layout.
        if (jsonObject != null) {
            try {
                // getJSONArray throws when data is missing or not an array, so that case ends in
                // the catch. When success is false the block is skipped and nothing on screen
                // changes.
                if ((jsonObject.getJSONArray("data") != null) && (jsonObject.optBoolean("success", false))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Elements are added to whatever checkPoints already holds rather than
                    // replacing it. If parsing fails partway, the earlier elements stay in the
                    // list while the empty layout is shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SignPosition signPosition = new SignPosition(jsonArray.getJSONObject(i));
                        this.activity.checkPoints.add(signPosition);
                    }

                    // An empty array hides the list and shows the empty layout.
                    if (this.activity.checkPoints.isEmpty()) {
                        this.activity.checkPointListView.setVisibility(View.GONE);
                        this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.getTitleBar().setRightBtnIcon(R.drawable.selector_common_white_btn_create);
                        this.activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
                        this.activity.adapter.replaceItems(this.activity.checkPoints);
                    }
                }
            } catch (Exception e) {
                this.activity.checkPointListView.setVisibility(View.GONE);
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFail(int statusCode, JsonRequest request, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // The toast uses the application context; none of the onSuccess paths show a toast.
        ToastUtils.showLong(this.activity.getApplicationContext(), "加载签到点失败");
        this.activity.checkPointListView.setVisibility(View.GONE);
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
