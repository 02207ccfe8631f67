/*
 * Task callback that applies loaded sharing details to the preview screen. The details object is
 * given at construction and read only after the result arrives, so it must be the object the
 * request fills. The ApiResponse only signals success or failure.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.openaccess.ReadDetailResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class ShareInfoCallback extends TaskCallback {
    final FilePreviewActivity activity;
    final ReadDetailResponse shareInfo;

    ShareInfoCallback(FilePreviewActivity filePreviewActivity, ReadDetailResponse readDetailResponse) {
        this.activity = filePreviewActivity;
        this.shareInfo = readDetailResponse;
    }

    public void onShareInfoLoaded(ApiResponse response) {
        // The loading dialog is dismissed on both the success and the failure path.
        ProgressDialogHelper.getInstance().dismissLoading();
        if (response.isSuccessful()) {
            this.activity.previewFile.ownerId = this.shareInfo.ownerId;
            this.activity.uploadCount = this.shareInfo.uploadCount;
            this.activity.personList = this.shareInfo.persons;
            // The sharer count is the size of the persons list just stored, and the header grid is
            // refreshed afterwards.
            this.activity.updateShareInfo(this.shareInfo.uploadCount, this.activity.personList.size(), this.shareInfo.ownerId);
            this.activity.refreshHeaderGrid();
            return;
        }
        ToastUtil.showToast(this.activity.activity, "获取文件分享信息失败");
        // On failure the counts are reset to zero and the owner to null, while previewFile.ownerId
        // and personList keep their earlier values.
        this.activity.updateShareInfo(0, 0, null);
    }

    @Override
    public void onResult(Object result) {
        onShareInfoLoaded((ApiResponse) result);
    }
}
