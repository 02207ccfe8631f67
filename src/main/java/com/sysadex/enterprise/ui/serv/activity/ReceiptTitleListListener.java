/*
 * Builds the activity's shared receiptTitles list from every saved invoice record. Both the title
 * and the company name of each record become candidates. The list is rebuilt from scratch on code
 * 200. When at least one entry results, the title picker is shown in place of the company-name
 * picker.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.order.InvoiceDetail;

import java.util.List;

import org.json.JSONObject;

//发票抬头列表加载事件监听器
class ReceiptTitleListListener implements HttpUtils.SuccessListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    ReceiptTitleListListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        new com.google.gson.Gson();
        try {
            ApiResponse2<InvoiceDetail> response = ApiResponse2.fromJson(result.toString(), InvoiceDetail.class);
            if (response.getCode() == 200) {
                List<InvoiceDetail> details = response.getData();
                // Clearing first keeps titles from piling up when the list is loaded more than
                // once.
                this.receiptInfoActivity.receiptTitles.clear();
                if (details != null) {
                    for (InvoiceDetail d : details) {
                        // Blank entries are skipped after trimming, and contains keeps each string
                        // once. For example, records {title "A", comp "A"} and {title " ", comp
                        // "B"} yield ["A", "B"].
                        if (!"".equals(d.getTitle().trim()) && !this.receiptInfoActivity.receiptTitles.contains(d.getTitle())) {
                            this.receiptInfoActivity.receiptTitles.add(d.getTitle());
                        }

                        if (!"".equals(d.getCompName().trim()) && !this.receiptInfoActivity.receiptTitles.contains(d.getCompName())) {
                            this.receiptInfoActivity.receiptTitles.add(d.getCompName());
                        }
                    }
                }

                // With no entries, both pickers keep their current visibility.
                if (this.receiptInfoActivity.receiptTitles.size() > 0) {
                    this.receiptInfoActivity.selectTitleView.setVisibility(View.VISIBLE);
                    this.receiptInfoActivity.selectCompNameView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
    }
}
