package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.request.SendMessageRequest;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.ChatActivity;

import java.io.File;

/**
 * Forwards one message into a group in onRun. On success it opens that group's chat and closes
 * the calling activity.
 */
final class ForwardMessageTask extends TaskRunner.Callback<Object> {
    final Activity activity;
    final SendMessageItem message;
    final ChatGroup group;
    SendMessageResponse result = new SendMessageResponse();

    ForwardMessageTask(Activity activity, SendMessageItem message, ChatGroup group) {
        this.activity = activity;
        this.message = message;
        this.group = group;
    }

    @Override
    public void onSuccess(Object object) {
        if (AppUtils.isActivityFinishing(activity))
            return;

        if (result.isSuccessful()) {
            Intent intent = new Intent();
            intent.putExtra("groupId", group.groupId);
            intent.putExtra("title", group.groupName);
            intent.setClass(activity, ChatActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtil.showToast(activity, "转发失败");
        }
    }

    @Override
    public void onError(Object object, AbsException exception) {
        ToastUtil.showToast(activity, "转发失败");
    }

    @Override
    public void onRun(Object input) throws AbsException {
        if (message == null || group == null || TextUtils.isEmpty(group.groupId)) {
            return;
        }
        message.msgId = "" + System.nanoTime();
        message.groupId = group.groupId;
        if (message.msgType == 3 || message.msgType == 4) {
            // Voice and image messages upload their file; the bundle path wins over oriPath.
            String filePath = message.getBundle().getString(message.msgType == 3 ? "Voice" : "BigImg");
            filePath = TextUtils.isEmpty(filePath) ? message.oriPath : filePath;
            result = FileTransfer.sendFile(message, new File(filePath));
        } else {
            SendMessageRequest request = new SendMessageRequest();
            request.setMessage(message);
            HttpRemoter.send(request, result);
        }
        result.setSentMessage(message);
    }
}
