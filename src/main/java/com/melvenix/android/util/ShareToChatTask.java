/*
 * Sends one message to one user and, when the server accepts it, opens the chat with that user and
 * closes the sharing activity. onRun stamps the message with an id and a recipient, then picks how
 * to send it by msgType: several types go through a SendMessageRequest, types 3 and 4 upload a
 * file, and any other type sends nothing. The result field carries the response from onRun to
 * onSuccess, so onRun must complete on this instance first. onError and an unsuccessful result
 * both show a share-failed toast.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melvenix.android.domain.DocInfo;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.request.ForwardDocManager;
import com.dornemex.eas.eclite.request.SendMessageRequest;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.io.File;

final class ShareToChatTask extends TaskRunner.Callback<Object> {
    final Activity activity;
    final SendMessageItem message;
    final String userId;
    /**
     * Starts as an empty response. The two file branches replace it with whatever
     * FileTransfer.sendFile returns, and every path ends by attaching the sent message.
     */
    SendMessageResponse result = new SendMessageResponse();

    ShareToChatTask(Activity activity, SendMessageItem message, String userId) {
        this.activity = activity;
        this.message = message;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object object) {
        if (AppUtils.isActivityFinishing(activity))
            return;

        if (result.isSuccessful()) {

            // Type 8 also forwards the file through ForwardDocManager, using the group id from the
            // result.
            if (message.msgType == 8) {
                DocInfo docInfo = SendMessageItem.fromShareForFile(message, result);
                ForwardDocManager.getInstance().forwardFile(docInfo, result.getGroupId());
            }

            Intent intent = new Intent();
            // Person details come from the local cache. The chat screen receives the group, the
            // user, and that person's name, phone and opened state.
            Person p = Cache.getPersonDetail(userId);
            intent.putExtra("groupId", result.getGroupId());
            intent.putExtra("userId", userId);
            intent.putExtra("header", p);
            intent.putExtra("title", p.name);
            intent.putExtra("hasOpened", p.hasOpened);
            intent.putExtra("defaultPhone", p.defaultPhone);
            intent.setClass(activity, ChatActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtil.showToast(activity, "分享失败");
        }
    }

    @Override
    public void onError(Object object, AbsException exception) {
        ToastUtil.showToast(activity, "分享失败");
    }

    @Override
    public void onRun(Object input) throws AbsException {
        message.msgId = "" + System.nanoTime();
        message.toUserId = userId;
        if (message.msgType == 7 || message.msgType == 2
                || message.msgType == 8
                || message.msgType == 10
                || message.msgType == 9
                || message.msgType == 5) {
            // With no group, recipient or public id the request is not sent and result keeps its
            // earlier value, which onSuccess then checks.
            if (StrUtils.isEmptyOrNullString(message.groupId) && StrUtils.isEmptyOrNullString(message.toUserId)
                    && StrUtils.isEmptyOrNullString(message.publicId)) {
                ToastUtils.showShort(EContactApplication.getInstance().getApplicationContext(), "发送对象为空");
            } else {
                SendMessageRequest request = new SendMessageRequest();
                request.setMessage(message);
                HttpRemoter.send(request, result);
            }
        } else if (message.msgType == 3) {

            // The file path comes from the bundle entry for the message type and falls back to
            // message.oriPath when that entry is empty.
            String filePath = message.getBundle().getString("Voice");
            filePath = TextUtils.isEmpty(filePath) ? message.oriPath : filePath;
            result = FileTransfer.sendFile(message, new File(filePath));
        } else if (message.msgType == 4) {

            String filePath = message.getBundle().getString("BigImg");

            filePath = TextUtils.isEmpty(filePath) ? message.oriPath : filePath;
            result = FileTransfer.sendFile(message, new File(filePath));
        }
        result.setSentMessage(message);

    }
}
