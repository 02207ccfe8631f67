/*
 * Handles the server's reply to a receipt delete started through the confirm listener, reaching
 * the receipt fragment through that listener's fragment field.
 */
package com.sysadex.enterprise.ui.serv;

import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class ReceiptDeleteResponseListener
        implements HttpUtils.SuccessListener {
    final ReceiptSubmitConfirmListener confirmListener;

    ReceiptDeleteResponseListener(ReceiptSubmitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // A detached fragment has no activity for the toast or for getString, so the reply is
        // dropped.
        if (confirmListener.fragment.getActivity() == null)
            return;
        ApiResponse rs = ApiResponse.fromJson(json.toString(), Object.class);
        // Only code 200 counts as success and reloads the list through initData; any other code
        // shows the server's message instead.
        if (rs.getCode() == 200) {
            ToastUtils.showToastWithDuration(confirmListener.fragment.getActivity(), confirmListener.fragment.getString(R.string.delete_successful),
                    Toast.LENGTH_SHORT);
            confirmListener.fragment.initData();
        } else
            ToastUtils.showToastWithDuration(confirmListener.fragment.getActivity(), rs.getMsg(),
                    Toast.LENGTH_SHORT);
    }
}
