/*
 * Handles the reply that loads an existing rating. When a record exists, the screen turns into a
 * read-only detail view: it fills the text and both ratings, locks them, retitles the screen and
 * hides the rating layouts. When there is no record, the submit button is shown so a new rating
 * can be entered.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationRecord;

import org.json.JSONObject;

//加载已评价内容成功回调
class ServiceRateLoadListener implements HttpUtils.SuccessListener {
    final ServiceRateActivity rateActivity;
    final ProgressDialog progressDialog;

    ServiceRateLoadListener(ServiceRateActivity rateActivity, ProgressDialog progress) {
        this.rateActivity = rateActivity;
        this.progressDialog = progress;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The dialog is dismissed before parsing, so it closes on every reply.
        this.progressDialog.dismiss();
        ApiResponse<EvaluationRecord> apiResponse = ApiResponse.fromJson(result.toString(), EvaluationRecord.class);
        if (apiResponse.getCode() == 200) {
            EvaluationRecord r = apiResponse.getData();
            if (r != null) {
                this.rateActivity.contentInput.setText(r.getContent());
                // The scores are cast to float for RatingBar. A bar shows whole or partial stars
                // according to its own step size.
                this.rateActivity.attitudeRating.setRating((float) r.getAttitudeCent());
                this.rateActivity.majorRating.setRating((float) r.getProfessionCent());

                // Indicator mode makes the bars display-only, so the loaded scores cannot be
                // changed.
                this.rateActivity.attitudeRating.setIsIndicator(true);
                this.rateActivity.majorRating.setIsIndicator(true);

                // Disabling, making non-clickable and non-focusable together keep the keyboard
                // from opening on the text.
                this.rateActivity.contentInput.setEnabled(false);
                this.rateActivity.contentInput.setClickable(false);
                this.rateActivity.contentInput.setFocusable(false);

                this.rateActivity.titleBar.setTopTitle(this.rateActivity.getResources().getString(R.string.rate_details));
                this.rateActivity.ratingLayout1.setVisibility(View.GONE);
                this.rateActivity.ratingLayout2.setVisibility(View.GONE);
            } else {
                // The submit button is shown only on this branch, a 200 reply with no record.
                this.rateActivity.commitButton.setVisibility(View.VISIBLE);
            }
        } else {
            // On other codes the server message is shown and the button keeps its current
            // visibility.
            ToastUtils.showToastWithDuration(this.rateActivity, apiResponse.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
