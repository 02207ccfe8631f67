package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ToastUtil;

/**
 * Puts the chosen check-in point's name back into the remark; the point's coordinates are sent
 * only while the remark holds that name.
 */
class CheckPointPicClickListener implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    CheckPointPicClickListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.signLocation == null) {
            ToastUtil.showToast(activity, "未选择签到点");
            return;
        }
        String remark = activity.remarkEdit.getText().toString();
        if (!remark.contains(activity.signLocation.positionName)) {
            activity.remarkEdit.setText(activity.signLocation.positionName + remark);
            activity.remarkEdit.setSelection(activity.remarkEdit.getText().length());
        }
    }
}
