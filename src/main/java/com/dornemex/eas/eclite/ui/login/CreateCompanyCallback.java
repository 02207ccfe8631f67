/*
 * Runs a create-company request through TaskRunner and reacts to the reply on
 * CreateEnterpriseActivity. onRun sends the request and fills the shared response object, which
 * onSuccess then reads. A failed reply dismisses the progress dialog and shows either an alert
 * naming the company or the server error. A successful reply records the new enterprise id, then
 * either opens enterprise selection or finishes login.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.openaccess.CreateCompanyRequest;
import com.dornemex.eas.eclite.protocol.openaccess.CreateCompanyResponse;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.sysadex.enterprise.R;

class CreateCompanyCallback extends TaskRunner.Callback<Object> {

    final CreateEnterpriseActivity activity;
    final CreateCompanyResponse response;
    final CreateCompanyRequest request;

    CreateCompanyCallback(CreateEnterpriseActivity activity, CreateCompanyResponse response, CreateCompanyRequest request) {
        this.activity = activity;
        this.response = response;
        this.request = request;
    }

    /**
     * Nothing is touched if the activity is already finishing. On a failed reply, error code
     * 100016 gets an alert built from companyName, and every other code gets a toast of the
     * server's error text. On success the dialog is not dismissed here.
     */
    @Override
    public void onSuccess(Object result) {
        if (!AppUtils.isActivityFinishing(activity)) {
            if (!response.isSuccessful()) {
                activity.progressDialog.dismiss();
                if (response.getErrorCode() == 100016) {
                    DialogHelper.showAlert(activity, activity.getString(R.string.create_company_error_tips_same, activity.companyName));
                } else {
                    activity.showToast(response.getError());
                }
            } else {
                activity.enterpriseId = response.eid;
                // Existing enterprises send the user to selection. With none, a null isFirstCreate
                // picks the "other" label and any other value the "first" label; finishLogin and
                // the success event follow.
                if (activity.enterprises.size() > 0) {
                    activity.openEnterpriseSelection();
                } else {
                    if (activity.isFirstCreate == null) {
                        EventReporter.reportEventLabel(activity, "band_create_open", "创建其他工作圈");
                    } else {
                        EventReporter.reportEventLabel(activity, "band_create_open", "创建首个工作圈");
                    }
                    activity.finishLogin();
                    EventReporter.reportEvent(activity, "band_create_ok");
                }
            }
        }
    }

    /**
     * The dialog is dismissed even when the activity is finishing; only the toast is skipped in
     * that case.
     */
    @Override
    public void onError(Object param, AbsException e) {
        activity.progressDialog.dismiss();
        if (!AppUtils.isActivityFinishing(activity)) {
            activity.showToast(activity.getString(R.string.request_server_error));
        }
    }

    /**
     * This call fills response in place, and onSuccess later reads that same object.
     */
    @Override
    public void onRun(Object param) throws AbsException {
        HttpRemoter.send(request, response);
    }
}
