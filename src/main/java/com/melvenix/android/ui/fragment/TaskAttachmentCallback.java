/*
 * Handles the reply to a request for the status linked to a task being created and shows that
 * status's attachments. The JSON is parsed into fragment.extraData. If that status has a non-null
 * attachment list and a positive count, an AttachmentItemView is bound into the fragment's
 * attachment layout, and taps are routed through AttachmentClickCallback back to this object. The
 * shared progress dialog is dismissed on both success and failure.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.domain.Status;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.baseview.impl.AttachmentItemView;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;

import org.json.JSONObject;

class TaskAttachmentCallback implements NetworkCallback<JsonRequest> {

    final CreateTaskFragment fragment;

    TaskAttachmentCallback(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestId, final JsonRequest request) {
        JSONObject json = request.jsonObject;
        if (json != null) {

            try {
                // If parsing throws, extraData keeps any earlier value, and the check below may
                // still display it.
                fragment.extraData = new Status(json);
            } catch (WeiboException e) {

                e.printStackTrace();
            }

            if (fragment.extraData != null
                    && fragment.extraData.attachment != null
                    && fragment.extraData.attachmentCount > 0) {
                AttachmentItemView attachItemView = new AttachmentItemView(fragment,
                        fragment.attachsDetailLayout,
                        R.layout.fag_timeline_item_attachs,
                        new AttachmentClickCallback(this)
                );
                attachItemView
                        .bindAttachments(fragment.extraData.attachment);
                fragment.attachsLayout.setVisibility(View.VISIBLE);
            }
        }

        // This line is also reached when json is null, so an empty reply still closes the dialog.
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onFail(int requestId, JsonRequest request, AbsException error) {
        ProgressDialogHelper.getInstance().dismissDialog();
    }
}
