/*
 * Reports the outcome of an add-sub-department request. onResult passes the response to
 * handleAddResult. On success it shows a toast, marks the activity's result as RESULT_OK and
 * closes the activity. On failure it shows the server's error text, or a fixed message when that
 * text is null or empty, and leaves the activity open.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * 添加子部门
 */
class AddSonDepartmentCallback extends TaskCallback
{
    final AddSonDepartmentActivity activity;

    AddSonDepartmentCallback(AddSonDepartmentActivity activity)
    {
        this.activity = activity;
    }

    public void handleAddResult(ApiResponse response)
    {
        if (response.isSuccess())
        {
            ToastUtil.showToast(activity, "\u6210\u529f\u6dfb\u52a0\u5b50\u90e8\u95e8");
            // Tells the caller a department was added.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else
        {
            String s;
            if (!StrUtils.isEmptyOrNullString(response.getError()))
            {
                s = response.getError();
            } else
            {
                s = "\u6dfb\u52a0\u90e8\u95e8\u5931\u8d25";
            }
            ToastUtil.showToast(activity, s);
        }
    }

    @Override
    public void onResult(Object obj)
    {
        // The cast expects an ApiResponse, so any other result object throws ClassCastException
        // here.
        handleAddResult((ApiResponse)obj);
    }
}
