package com.melvenix.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.SendMessageRequest;
import com.dornemex.eas.eclite.request.SendMessageResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

/**
 * Sends the task's text as a text message to the target user; extra, when set, is the public
 * account it goes through.
 */
final class TextSendTask extends TaskRunner.Callback<String> {
    final String extra;
    final Context context;
    final String target;
    SendMessageResponse result = new SendMessageResponse();

    TextSendTask(String extra, Context context, String target) {
        this.extra = extra;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onRun(String text) throws AbsException {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
            throw new AbsException("nothing to send");
        }
        SendMessageItem item = new SendMessageItem();
        item.msgId = "" + System.nanoTime();
        item.msgType = SendMessageItem.TYPE_TEXT;
        item.content = text;
        item.toUserId = target;
        if (!TextUtils.isEmpty(extra)) {
            item.publicId = extra;
        }
        SendMessageRequest request = new SendMessageRequest();
        request.setMessage(item);
        HttpRemoter.send(request, result);
        result.setSentMessage(item);
    }

    @Override
    public void onSuccess(String text) {
        if (!result.isSuccessful()) {
            ToastUtil.showToast(context, "发送失败");
        }
    }

    @Override
    public void onError(String text, AbsException error) {
        ToastUtil.showToast(context, "发送失败");
    }
}
