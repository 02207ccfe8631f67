/*
 * Handles a background task's result for PersonContactsSelectActivity. A successful ApiResponse
 * finishes the activity with its result, and a failed one shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class AddPersonCallback extends TaskCallback
{
    final PersonContactsSelectActivity activity;

    AddPersonCallback(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    public void onSendResult(ApiResponse response)
    {
        if(response.isSuccess())
        {
            activity.finishWithResult();
            return;
        } else
        {
            // This fixed text is the toast shown on failure. The server's error string replaces it
            // whenever that string is neither null nor empty.
            String message = "\u83B7\u53D6\u5DE5\u4F5C\u5708\u6D88\u606F\u5931\u8D25";
            if(!StrUtils.isEmptyOrNullString(response.getError()))
                message = response.getError();
            ToastUtil.showToast(activity, message);
            return;
        }
    }

    @Override
    public void onResult(Object obj)
    {
        onSendResult((ApiResponse)obj);
    }
}
