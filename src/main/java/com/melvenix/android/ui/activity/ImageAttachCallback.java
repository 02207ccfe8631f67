package com.melvenix.android.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

/**
 * Appends the picked attachments on success, then refreshes the grid.
 */
class ImageAttachCallback extends AsyncCallbackTask<Object> {

    final MobileSignAddRemarkDialog dialog;
    final ArrayList newAttachments;

    ImageAttachCallback(MobileSignAddRemarkDialog dialog, Object o, ArrayList newAttachments) {
        super(o);
        this.dialog = dialog;
        this.newAttachments = newAttachments;
    }

    @Override
    public void onFail(int taskId, Object data, AbsException exception) {
        ToastUtil.showToastResId(dialog, R.string.image_processing_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        // Four or more attachments mark the adapter full; with three it stays open for one more.
        // The tips view shows only when there are no attachments.
        dialog.mAttachments.addAll(newAttachments);
        if (!dialog.mAttachments.isEmpty()) {
            dialog.tipsView.setVisibility(View.GONE);
            if (dialog.mAttachments.size() >= 4) {
                dialog.attachmentAdapter.setFull(true);
            } else {
                dialog.attachmentAdapter.setFull(false);
            }
        } else {
            dialog.attachmentAdapter.setFull(false);
            dialog.tipsView.setVisibility(View.VISIBLE);
        }
        dialog.attachmentAdapter.notifyDataSetChanged();
        dialog.updateSizeText();
    }

    @Override
    public void run(Object data, Context context) throws AbsException {
        // The append happens in onSuccess, together with the adapter notification.
    }

}
