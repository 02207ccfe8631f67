/*
 * Fills the receipt title picker from a 200 response. It stores the InvoiceDetail list on the
 * activity and collects each item's title and company name into one list. It then appends that
 * list to the adapter. Exceptions are logged, and other codes are ignored.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.order.InvoiceDetail;

import java.util.ArrayList;

import org.json.JSONObject;

class TitleListSuccessListener implements HttpUtils.SuccessListener {

	final SelectReceiptTitleActivity activity;

	TitleListSuccessListener(SelectReceiptTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Gson gson = new Gson();
		try {
			ApiResponse2<InvoiceDetail> apiResponse = ApiResponse2.fromJson(response.toString(), InvoiceDetail.class);
			if (apiResponse.getCode() == 200) {
				activity.receiptTitles = apiResponse.getData();
				ArrayList<String> titles = new ArrayList<>();
				if (activity.receiptTitles != null) {
					for (InvoiceDetail invoiceDetail : activity.receiptTitles) {
						// Empty strings and repeats are skipped, keeping first-seen order. For
						// example, titles "A" and "B" with company "A" yield ["A", "B"].
						if(!"".equals(invoiceDetail.getTitle()) && !titles.contains(invoiceDetail.getTitle())) {
							titles.add(invoiceDetail.getTitle());
						}
						if(!"".equals(invoiceDetail.getCompName()) && !titles.contains(invoiceDetail.getCompName())) {
							titles.add(invoiceDetail.getCompName());
						}
					}
				}
				// Entries are appended, so anything already in the adapter stays ahead of them.
				for (String data : titles) {
					activity.receiptTitleAdapter.add(data);
				}
			}
		} catch (Exception e) {
			Log.e("TitleListSuccessListener", "Failed to load receipt titles", e);
		}
	}
}
