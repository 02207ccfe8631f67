package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the photos handed back by the camera, picker or filter into the photo grid. Entries whose
 * local file is gone are dropped; photos already uploaded (with a service id) are kept as they are.
 */
class TakePictureUploadTask extends AsyncCallbackTask<Object> {
    final MobileSignTakePictureActivity activity;
    final ArrayList<MediaFile> attachments;
    final ArrayList<MediaFile> loaded = new ArrayList<MediaFile>();

    TakePictureUploadTask(MobileSignTakePictureActivity activity, Object context, ArrayList<MediaFile> attachments) {
        super(context);
        this.activity = activity;
        this.attachments = attachments;
    }

    @Override
    public void run(Object cont, Context context) throws AbsException {
        if (attachments == null) {
            return;
        }
        for (MediaFile file : attachments) {
            if (file == null) {
                continue;
            }
            String path = file.getThumbUrl();
            if (file.getServiceID() != null || (path != null && new File(path).exists())) {
                loaded.add(file);
            }
        }
    }

    @Override
    public void onSuccess(int taskId, Object cont) {
        activity.mAttachments.clear();
        activity.mAttachments.addAll(loaded);
        activity.pictureAdapter.setMediaList(activity.mAttachments);
        activity.updateTotalSize();
    }

    @Override
    public void onFail(int taskId, Object cont, AbsException e) {
        activity.updateTotalSize();
    }
}
