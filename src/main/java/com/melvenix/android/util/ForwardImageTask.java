package com.melvenix.android.util;

import android.content.Context;
import android.content.Intent;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

import java.io.File;

/**
 * Forwarding an image: onRun finds the downloaded image in the image cache and points the
 * outgoing message at that local file, then the contact picker opens with the message.
 */
final class ForwardImageTask extends TaskRunner.Callback<SendMessageItem> {
    final Context context;
    final MessageItem message;

    ForwardImageTask(Context context, MessageItem message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void onRun(SendMessageItem sendItem) throws AbsException {
        File cached = ImageLoaderUtils.getCachedFile(sendItem.oriPath);
        if (cached == null || !cached.exists()) {
            throw new AbsException("image not cached");
        }
        String path = ActivityNavigator.getEncryptedImagePath(context, message, cached);
        sendItem.oriPath = path != null ? path : cached.getAbsolutePath();
    }

    @Override
    public void onSuccess(SendMessageItem sendItem) {
        ProgressDialogHelper.getInstance().dismiss();
        Intent intent = new Intent(context, PersonContactsSelectActivity.class);
        intent.putExtra("grouplist", "create");
        intent.putExtra("intent_extra_extfriend", SendMessageItem.isCanRelayToExt(sendItem.msgType));
        intent.putExtra("ShareMsg", sendItem);
        intent.putExtra("ActionType", 1);
        context.startActivity(intent);
    }

    @Override
    public void onError(SendMessageItem sendItem, AbsException error) {
        ProgressDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(context, "未下载的资源不可转发");
    }
}
