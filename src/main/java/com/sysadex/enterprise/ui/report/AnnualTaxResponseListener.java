/*
 * Parses a successful annual tax reply into a TaxSummary and decides what the fragment shows. The
 * choices are the full report, the empty report, or the error state with the server's message.
 */
package com.sysadex.enterprise.ui.report;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.tax.TaxSummary;

import org.json.JSONObject;

class AnnualTaxResponseListener implements HttpUtils.SuccessListener {
    final AnnualTaxFragment fragment;

    AnnualTaxResponseListener(AnnualTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // Called before any parsing, so the progress display is switched off even when parsing
            // throws and the error state follows.
            fragment.progressLayout.showProgress(false);
            ApiResponse<TaxSummary> res = ApiResponse.fromJson(json.toString(), TaxSummary.class);
            // Only code 200 counts as success; any other code shows the error state and toasts the
            // message sent with it.
            if (res.getCode() == 200) {
                TaxSummary summary = res.getData();
                // The fragment's own emptiness test picks between the report and the empty view.
                if (!fragment.isReportEmpty(summary))
                    fragment.showReport(summary);
                else
                    fragment.showEmptyReport();
            } else {
                fragment.progressLayout.showError();
                ToastUtils.showShortToastAppContext(res.getMsg());
            }
        } catch (Exception ex) {
            // Any exception here, such as malformed JSON, ends in the error state instead of
            // escaping the callback.
            ex.printStackTrace();
            fragment.progressLayout.showError();
        }
    }
}
