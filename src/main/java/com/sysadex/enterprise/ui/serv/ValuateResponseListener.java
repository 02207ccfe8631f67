/*
 * Parses an evaluation reply into an EvaluationResult and, on code 200, passes it to the
 * fragment's bindValuate; any other code shows the server message as a short toast.
 */
package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.order.EvaluationResult;

import org.json.JSONObject;

class ValuateResponseListener
        implements HttpUtils.SuccessListener {
    final ServiceDetailValuateFragment fragment;

    ValuateResponseListener(ServiceDetailValuateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        new com.google.gson.Gson();
        ApiResponse rs = ApiResponse.fromJson(jsonObject.toString(), EvaluationResult.class);
        if (rs.getCode() == 200) {
            EvaluationResult evals = (EvaluationResult) rs.getData();
            fragment.bindValuate(evals);
        } else {
            // The toast helper here is handed no activity from the fragment.
            ToastUtils.showShortToastAppContext(rs.getMsg());
        }
    }
}
