/*
 * Background task that reports an ongoing call (status 1) to the server. It sends micDisable 1
 * when ending is true and 0 otherwise. A successful response calls setOrganizerMicDisabled on the
 * activity; errors only dismiss the progress dialog.
 */
package com.melvenix.android.ui.agvoice;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.request.MicCallRequest;
import com.dornemex.eas.eclite.request.MicCallStatusResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class CallStatusUpdateTask extends TaskRunner.Callback<Object> {
    final AgoraVoiceActivity activity;
    final boolean ending;
    MicCallStatusResponse request = new MicCallStatusResponse();

    CallStatusUpdateTask(AgoraVoiceActivity activity, boolean ending) {
        this.activity = activity;
        this.ending = ending;
    }

    @Override
    public void onSuccess(Object data) {
        ProgressDialogHelper.getInstance().dismissDialog();
        if (request.isSuccessful()) {
            // Called on success for either value of ending.
            activity.setOrganizerMicDisabled();
        }
    }

    @Override
    public void onError(Object data, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onRun(Object data) throws AbsException {
        MicCallRequest requestData = new MicCallRequest();
        requestData.setGroupId(activity.groupId);
        requestData.setChannelId(activity.channelId);
        requestData.setStatus(1);
        // For example, ending=true sends micDisable 1 and ending=false sends 0.
        requestData.setMicDisable(ending ? 1 : 0);
        HttpRemoter.send(requestData, request);
    }
}
