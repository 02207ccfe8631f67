/*
 * Opens the attachment viewer for the tapped item, passing the task fragment, the status it parsed
 * into extraData and the tapped position, all reached through the TaskAttachmentCallback that
 * created this listener.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.baseview.impl.AttachmentItemView;
import com.melvenix.android.util.ActivityNavigator;

class AttachmentClickCallback implements AttachmentItemView.OnAttachmentClickListener {
    final TaskAttachmentCallback callback;

    AttachmentClickCallback(TaskAttachmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachmentClick(int position) {
        ActivityNavigator.openStatusAttachment(callback.fragment, callback.fragment.extraData, position);
    }
}
