/*
 * Success handler for the receipt list request of ServiceReceiptFragment. It parses the JSON into
 * BillDateGroup items and fills the list with the fragment's ReceiptListAdapter. It also wires the
 * commit view, the retry tip and scroll-based image pausing. A receiptsStatus of "3" hides the
 * commit view, and the tip too when the list is empty. The child listeners reach the fragment
 * through this object.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;
import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.company.BillDateGroup;

import org.json.JSONObject;

class ReceiptLoadCallback implements HttpUtils.SuccessListener {
    final ServiceReceiptFragment fragment;

    ReceiptLoadCallback(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // A response arriving after the fragment left its activity is dropped, since every branch
        // needs the activity or its views.
        if (this.fragment.getActivity() != null) {
            this.fragment.progressLayout.showProgress(false);
            ApiResponse2 response = ApiResponse2.fromJson(object.toString(), BillDateGroup.class);
            // Any code other than 200 shows the server message in a short toast and leaves the
            // list as it was.
            if (response.getCode() == 200) {
                this.fragment.receipts = response.getData();
                // Null and empty data both take the empty branch.
                if ((this.fragment.receipts != null) && (this.fragment.receipts.size() > 0)) {
                    this.fragment.receiptAdapter = this.fragment.new ReceiptListAdapter(this.fragment.getActivity(), this.fragment.receipts);
                    this.fragment.receiptList.setAdapter(this.fragment.receiptAdapter);
                    this.fragment.receiptList.setOnScrollListener(new ReceiptScrollListener(this));
                    if ("3".equals(this.fragment.receiptsStatus)) {
                        this.fragment.uploadCommitView.setVisibility(View.GONE);
                    } else {
                        this.fragment.uploadCommitView.setVisibility(View.VISIBLE);
                        // The commit view opens the are-all-receipts-uploaded dialog.
                        this.fragment.uploadCommitView.setOnClickListener(new ReceiptClearClickListener(this));
                    }
                } else {
                    // Clearing the adapter lets the empty view appear; the tip view retries by
                    // calling commitReceipts.
                    this.fragment.receiptList.setAdapter(null);
                    this.fragment.receiptList.setEmptyView(this.fragment.emptyView);
                    this.fragment.uploadCommitView.setVisibility(View.GONE);
                    this.fragment.noDataTipView.setOnClickListener(new ReceiptRetryClickListener(this));
                    if ("3".equals(this.fragment.receiptsStatus)) {
                        // With status "3" the tip becomes INVISIBLE, keeping its layout space.
                        this.fragment.noDataTipView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                ToastUtils.showToastWithDuration(this.fragment.getActivity(), response.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }
}
