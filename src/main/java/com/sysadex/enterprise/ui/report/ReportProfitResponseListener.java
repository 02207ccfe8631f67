/*
 * Parses a successful profit reply into a FinanceComparison and decides whether the fragment fills
 * in profit data, clears it, or shows the error state.
 */
package com.sysadex.enterprise.ui.report;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.finance.FinanceComparison;

import org.json.JSONObject;

class ReportProfitResponseListener implements HttpUtils.SuccessListener {
    final ReportProfitFragment fragment;

    ReportProfitResponseListener(ReportProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // Runs before parsing, so the progress display is hidden even when an exception leads
            // to the error state.
            fragment.progressLayout.showProgress(false);
            ApiResponse<FinanceComparison> res = ApiResponse.fromJson(json.toString(), FinanceComparison.class);
            // Any code other than 200 shows the error state and toasts the server's message.
            if (res.getCode() == 200) {
                FinanceComparison fc = res.getData();
                // When isAllZero reports the comparison as all zero, the fragment's profit data is
                // cleared instead of being filled in.
                if (!fragment.isAllZero(fc))
                    fragment.setProfitData(fc);
                else
                    fragment.clearProfitData();
            } else {
                fragment.progressLayout.showError();
                ToastUtils.showShortToastAppContext(res.getMsg());
            }
        } catch (Exception e) {
            // A parse or processing exception is logged and shown as an error instead of escaping
            // the callback.
            e.printStackTrace();

            fragment.progressLayout.showError();
        }
    }
}
