/*
 * Fills the tax fragment from a tax summary reply. The progress view is hidden, the time and total
 * are shown and kept, and the national and local tax lists each get a fresh TaxAdapter. A reply
 * without code 200 only shows the server message.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.tax.TaxSummary;

import org.json.JSONObject;

class TaxResponseListener
        implements HttpUtils.SuccessListener {
    final ServiceTaxFragment fragment;

    TaxResponseListener(ServiceTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // A detached fragment has no activity to build adapters or toasts with, so the reply is
        // dropped.
        if (fragment.getActivity() == null)
            return;
        fragment.progressLayout.showProgress(false);
        ApiResponse rs = ApiResponse.fromJson(json.toString(), TaxSummary.class);
        if (rs.getCode() == 200) {
            TaxSummary summary = (TaxSummary) rs.getData();
            fragment.timeView.setText(fragment.time);
            // Appending an empty string turns the total into text; the same value is stored in
            // totalAmount.
            fragment.totalView.setText(summary.getTotal() + "");
            fragment.totalAmount = summary.getTotal();
            // A list is rebuilt only when current exists and its taxes are non-empty; otherwise
            // that list keeps whatever adapter it had.
            if (summary.getCurrent()!= null && summary.getCurrent().getNationTaxs() != null && summary.getCurrent().getNationTaxs().size() > 0) {
                fragment.stateTaxAdapter = fragment.new TaxAdapter(fragment.getActivity(), summary.getCurrent().getNationTaxs());
                fragment.stateTaxList.setAdapter(fragment.stateTaxAdapter);
                // setListViewHeight runs after setAdapter so it works on the new adapter's rows.
                ServiceTaxFragment.setListViewHeight(fragment.stateTaxList);
            }
            if (summary.getCurrent()!= null && summary.getCurrent().getLocalTaxs() != null && summary.getCurrent().getLocalTaxs().size() > 0) {
                fragment.localTaxAdapter = fragment.new TaxAdapter(fragment.getActivity(), summary.getCurrent().getLocalTaxs());
                fragment.localTaxList.setAdapter(fragment.localTaxAdapter);
                ServiceTaxFragment.setListViewHeight(fragment.localTaxList);
            }
        } else
            ToastUtils.showToastWithDuration(fragment.getActivity(), rs.getMsg(),
                    Toast.LENGTH_SHORT);

    }
}
