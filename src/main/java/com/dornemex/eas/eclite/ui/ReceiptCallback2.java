package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.company.BillItem;
import com.sysadex.enterprise.ui.serv.activity.ReceipsReviewActivity;
import com.sysadex.enterprise.ui.serv.model.ReceiptBundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A returned receipt ("退回票据"): the bill is fetched and shown in the receipt reviewer.
 */
class ReceiptCallback2 implements HttpUtils.SuccessListener {
    final AttachClickListener parent;

    ReceiptCallback2(AttachClickListener attachClickListener) {
        parent = attachClickListener;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        try {
            ApiResponse<BillItem> parse = ApiResponse.fromJson(jSONObject.toString(), BillItem.class);
            if (parse.getCode() == 200 && parse.getData() != null) {
                List<BillItem> bills = new ArrayList<BillItem>();
                bills.add(parse.getData());
                ReceiptBundle receipts = new ReceiptBundle();
                receipts.setReceipts(bills);
                Bundle bundle = new Bundle();
                bundle.putSerializable("receipts", receipts);
                bundle.putInt("receipt_position", 0);
                Intent intent = new Intent(parent.host.activity, ReceipsReviewActivity.class);
                intent.putExtras(bundle);
                parent.host.activity.startActivity(intent);
            } else {
                ToastUtils.showShortToastAppContext(parse.getMsg());
            }
        } catch (Exception e) {
            ToastUtils.showShortToastAppContext("票据信息获取失败");
        }
    }
}
