/*
 * Reports to the stored listener whether the user is an admin once an admin-check task finishes,
 * after first closing the shared progress dialog.
 */
package com.melvenix.android.util;

import com.dornemex.app.api.AdminCheckResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class AdminStatusRequest extends TaskCallback {
    final AdminChecker.AdminCheckListener listener;

    AdminStatusRequest(AdminChecker.AdminCheckListener adminStatusListener) {
        this.listener = adminStatusListener;
    }

    public void handleAdminResult(ApiResponse response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        boolean z = false;
        // A failed response, or a null one after the cast, leaves z false, so the listener always
        // gets exactly one callback.
        if (response.isSuccessful()) {
            AdminCheckResponse adminCheckResponse = (AdminCheckResponse) response;
            if (adminCheckResponse != null) {
                z = adminCheckResponse.isAdmin;
            }
        }
        this.listener.onAdminChecked(z);
    }

    @Override
    public void onResult(Object obj) {
        handleAdminResult((ApiResponse) obj);
    }
}
