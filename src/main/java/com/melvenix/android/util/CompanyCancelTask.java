/*
 * Cancels a pending request to join a company network. onRun sends the cancel request and, on
 * success, deletes that network's locally cached company record. The completion hooks then dismiss
 * the shared progress dialog and show either a confirmation dialog or a toast with the server's
 * error. The response field carries the server answer from onRun to handleResult, so onRun must
 * have run on this instance before onSuccess.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;

import com.melvenix.android.dao.MyCompanyDao;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.openaccess.EmptyResponse4;
import com.dornemex.eas.eclite.openaccess.JoinRequestCancelRequest;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class CompanyCancelTask extends TaskRunner.Callback<String> {
    final ContactManager outer;
    final Context context;
    final Network2 network;
    final boolean finishOnConfirm;
    /**
     * Null until requestCancelCompany runs; handleResult relies on it having been set.
     */
    EmptyResponse4 response = null;

    CompanyCancelTask(ContactManager outer, Context context, Network2 network, boolean isFinishOnConfirm) {
        this.outer = outer;
        this.context = context;
        this.network = network;
        finishOnConfirm = isFinishOnConfirm;
    }

    @Override
    public void onSuccess(String s) {
        handleResult(s);
    }

    @Override
    public void onError(String s, AbsException exception) {
        handleError(s, exception);
    }


    public void handleError(String s, AbsException exception) {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onRun(String input) throws AbsException {
        requestCancelCompany(input);
    }

    public void handleResult(String input) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (response.isSuccessful()) {
            // The context is cast to Activity, so the task must be created with an Activity
            // context. The dialog's button finishes that activity only if finishOnConfirm is true.
            DialogUtils.showGroupDialog(((Activity) context),
                    context.getString(R.string.company_cancel_dialog_title),
                    context.getString(R.string.company_validate_dialog_tips_cancel, network.networkName), "确定",
                    new CancelDialogClickListener(this));

        } else {
            ToastUtil.showToast(context, response.getError());
        }

    }

    public void requestCancelCompany(String input) throws AbsException {
        JoinRequestCancelRequest request = new JoinRequestCancelRequest();
        request.networkid = network.networkId;
        response = new EmptyResponse4();
        HttpRemoter.send(request, response);
        if (response.isSuccessful()) {
            // 删除本地缓存
            new MyCompanyDao(context).deleteByNetworkId(network);
        }
    }
}
