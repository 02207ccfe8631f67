/*
 * Success listener for the service info lookup made when a receipt upload attachment is tapped. It
 * parses the response into an EvaluationGroup. On code 200 with at least one service detail, it
 * opens ServiceReceiptsActivity with the company, service type "5", period and period id taken
 * from the attachment's first data entry. A non-200 code shows the server's message, while an
 * empty detail list or any exception shows a parameter error toast.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.MsgDecoder;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationGroup;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationOrder;
import com.sysadex.enterprise.ui.serv.activity.ServiceReceiptsActivity;

import org.json.JSONObject;

class ReceiptCallback implements HttpUtils.SuccessListener {
    final AttachClickListener parent;
    final MsgDecoder.MsgAttachment msgAttchs;

    ReceiptCallback(AttachClickListener attachClickListener, MsgDecoder.MsgAttachment msgAttachment) {
        parent = attachClickListener;
        msgAttchs = msgAttachment;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {

        try {
            ApiResponse<EvaluationGroup> parse = ApiResponse.fromJson(jSONObject.toString(), EvaluationGroup.class);
            if (parse.getCode() == 200) {
                EvaluationGroup data = parse.getData();
                if (data.getServiceDetails() != null && data.getServiceDetails().size() > 0) {
                    EvaluationOrder evaluationOrder = data.getServiceDetails().get(0);
                    Intent intent = new Intent(parent.host.activity, ServiceReceiptsActivity.class);
                    intent.putExtra("company_id", msgAttchs.data.get(0).getCompanyId() + "");
                    intent.putExtra("service_type", "5");
                    intent.putExtra("period", msgAttchs.data.get(0).getPeriod());
                    intent.putExtra("period_id", msgAttchs.data.get(0).getServicePeriodId());
                    // The receipt status comes from the second detail item of the first service
                    // detail. With fewer than two items, get(1) throws and the catch shows the
                    // error toast instead of opening the screen.
                    intent.putExtra("receipts_status", evaluationOrder.getDetailItems().get(1).getStatus());
                    parent.host.activity.startActivity(intent);
                } else {
                    ToastUtils.showShortToastAppContext("参数错误");
                }
            } else {
                ToastUtils.showShortToastAppContext(parse.getMsg());
            }
        } catch (Exception e) {
            ToastUtils.showShortToastAppContext("参数错误");
        }


    }
}
