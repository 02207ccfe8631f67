/*
 * Handles the reply to adding a company from the QR-code screen. A 200 code with a positive count
 * toasts success and closes the screen, and a count of zero or less toasts failure. Any other code
 * shows the server message.
 */
package com.sysadex.enterprise.ui.company;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

class QrcodeCompanySaveSuccessListener implements HttpUtils.SuccessListener {

    final QrcodeCompanyActivity qrcodeActivity;

    QrcodeCompanySaveSuccessListener(QrcodeCompanyActivity qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ApiResponse<Integer> response = ApiResponse.fromJson(json.toString(), Integer.class);
        if (response.getCode() == 200){
            // The count is the server's Integer data; only a value above zero counts as added.
            if (response.getData()>0){
                ToastUtils.showShortToastAppContext("新增成功！");
                qrcodeActivity.finish();
            }else{
                ToastUtils.showShortToastAppContext("新增失败！");
            }
        }else{
            ToastUtils.showShortToastAppContext(response.getMsg());
        }
    }
}
