/*
 * Background task that reports the end of a call to the server and then closes the call screen.
 * onRun sends a MicCallRequest with status 0 for the activity's group and channel, which fills the
 * response object held in request. Either onSuccess or onError then dismisses the progress dialog,
 * finishes the activity with RESULT_OK and notifies ActivityManager2.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityManager2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.request.MicCallRequest;
import com.dornemex.eas.eclite.request.MicCallStatusResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class CallEndTask extends TaskRunner.Callback<Object> {
    final AgoraVoiceActivity activity;
    MicCallStatusResponse request = new MicCallStatusResponse();

    CallEndTask(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // Only a successful response zeroes mCallStatus and returns it as an extra. Otherwise the
        // caller gets RESULT_OK with no data, so it must not assume the extra is present.
        if (request.isSuccessful()) {
            activity.group.mCallStatus = 0;
            Intent intent = new Intent();
            intent.putExtra("mCallStatus", 0);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        ActivityManager2.getInstance().onCallFinished();
    }

    @Override
    public void onError(Object data, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        ActivityManager2.getInstance().onCallFinished();
    }

    @Override
    public void onRun(Object data) throws AbsException {
        MicCallRequest requestData = new MicCallRequest();
        requestData.setGroupId(activity.groupId);
        requestData.setChannelId(activity.channelId);
        requestData.setStatus(0);
        HttpRemoter.send(requestData, request);
    }
}
