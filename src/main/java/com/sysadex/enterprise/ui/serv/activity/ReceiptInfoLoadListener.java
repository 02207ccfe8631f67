/*
 * Fills the receipt-settings screen from a saved invoice record. On code 200 it shows the scroll
 * view and fills the contact fields. It then switches the form by invoice type: "1" is the common
 * tab with its title, and "2" is the pro tab with the company and bank fields. It also sets the
 * activity's invoiceType, which the rest of the activity reads.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.order.InvoiceDetail;

import org.json.JSONObject;

//发票信息加载事件监听器
class ReceiptInfoLoadListener implements HttpUtils.SuccessListener {
    final SetReceiptInfoActivity receiptInfoActivity;

    ReceiptInfoLoadListener(SetReceiptInfoActivity receiptInfoActivity) {
        this.receiptInfoActivity = receiptInfoActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        new com.google.gson.Gson();
        try {
            ApiResponse<InvoiceDetail> response = ApiResponse.fromJson(result.toString(), InvoiceDetail.class);
            if (response.getCode() == 200) {
                // The form stays hidden until a 200 reply arrives. Other codes only show the
                // server message below.
                this.receiptInfoActivity.scrollView.setVisibility(View.VISIBLE);
                InvoiceDetail d = response.getData();
                this.receiptInfoActivity.contactorEdit.setText(d.getContactor());
                this.receiptInfoActivity.contactPhoneEdit.setText(d.getContactPhone());
                this.receiptInfoActivity.postAddressView.setText(d.getPostAdress());

                // Types other than "1" and "2", and a null type, leave invoiceType and the tabs
                // unchanged; only the contact fields are filled.
                if (d.getInvoicetype() != null && d.getInvoicetype().equals("1")) {
                    this.receiptInfoActivity.invoiceType = 1;
                    this.receiptInfoActivity.titleEdit.setText(d.getTitle());
                    this.receiptInfoActivity.commonTab.setVisibility(View.VISIBLE);
                    this.receiptInfoActivity.proTab.setVisibility(View.GONE);
                } else if (d.getInvoicetype() != null && d.getInvoicetype().equals("2")) {
                    this.receiptInfoActivity.invoiceType = 2;
                    // Styles are reset first so that the next lines mark only the pro tab as
                    // selected.
                    this.receiptInfoActivity.resetTabStyles();
                    this.receiptInfoActivity.commonTab.setVisibility(View.GONE);
                    this.receiptInfoActivity.proTab.setVisibility(View.VISIBLE);
                    // Each "2"-only field is filled here, so a type "1" record leaves the company
                    // and bank fields untouched.
                    this.receiptInfoActivity.proTab.setBackgroundDrawable(this.receiptInfoActivity.getResources()
                            .getDrawable(R.drawable.shape_rectangle_radius_receipt_selected));
                    this.receiptInfoActivity.proTab.setTextColor(this.receiptInfoActivity.getResources().getColor(R.color.white));
                    this.receiptInfoActivity.commonSettingLayout.setVisibility(View.GONE);
                    this.receiptInfoActivity.proSettingLayout.setVisibility(View.VISIBLE);
                    this.receiptInfoActivity.compNameEdit.setText(d.getCompName());
                    this.receiptInfoActivity.compPhoneEdit.setText(d.getCompPhone());
                    this.receiptInfoActivity.compAddressEdit.setText(d.getCompAddress());
                    this.receiptInfoActivity.taxNoEdit.setText(d.getTaxNo());
                    this.receiptInfoActivity.openBankEdit.setText(d.getOpenBank());
                    this.receiptInfoActivity.bankNoEdit.setText(d.getBankNo());
                }
            } else {
                // A parse exception is caught below, and the screen then stays as it was.
                ToastUtils.showShortToastAppContext(response.getMsg());
            }
        } catch (Exception ex) {
        }
    }
}
