/*
 * Handles the result of adding the contacts selected in LocalContactRecommendActivity. On success
 * it returns RESULT_OK with the selected people and a Finish flag, closes the activity and reports
 * an analytics event. On failure it shows the server's error text in a toast, falling back to a
 * fixed message.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;

class LocalContactAddCallback extends TaskCallback {
    final LocalContactRecommendActivity recommendActivity;

    LocalContactAddCallback(final LocalContactRecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    @Override
    public void onResult(Object data) {
        // The task result is cast straight to ApiResponse, so onResult must always receive one.
        handleAddResult((ApiResponse) data);
    }

    public void handleAddResult(ApiResponse response) {
        if (response.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("intent_selected_from", (Serializable) recommendActivity.selectedPeople);
            intent.putExtra("Finish", true);
            recommendActivity.setResult(Activity.RESULT_OK, intent);
            recommendActivity.finish();
            EventReporter.reportEventLabel(recommendActivity, "contact_mem_add_tap", "推荐同事");
        } else {
            String str;
            // A null or empty error string falls back to the fixed message, so a failure always
            // produces a toast with some text.
            if (!StrUtils.isEmptyOrNullString(response.getError()))
                str = response.getError();
            else
                str = "添加同事失败";
            ToastUtil.showToast(recommendActivity, str);
        }
    }
}
