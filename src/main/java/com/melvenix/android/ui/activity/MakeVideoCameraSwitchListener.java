/*
 * Switches between cameras in MakeVideoActivity on click, choosing the path by cameraNum. With
 * zero or one camera it only shows a short toast, and changeCamera is never called.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtil;

/**
 * 拍摄视频，摄像头切换监听器
 */
class MakeVideoCameraSwitchListener implements View.OnClickListener {
    final MakeVideoActivity videoActivity;

    MakeVideoCameraSwitchListener(final MakeVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        if (videoActivity.cameraNum == 0) {
            ToastUtil.showToastWithDuration(videoActivity, "没有摄像头",
                    Toast.LENGTH_SHORT);
        } else if (videoActivity.cameraNum == 1) {
            ToastUtil.showToastWithDuration(videoActivity, "只有一个摄像头",
                    Toast.LENGTH_SHORT);
        } else {
            // An Error thrown by changeCamera is only printed, and the screen stays open. Any
            // Exception instead shows a toast saying the camera can't be obtained or is in use,
            // and then finishes the activity.
            try {
                videoActivity.cameraController.changeCamera();
            } catch (Error e) {
                e.printStackTrace();
            } catch (Exception e) {
                ToastUtil.showToastWithDuration(videoActivity, "摄像头不能获取或正在被使用！",
                        Toast.LENGTH_SHORT);
                videoActivity.finish();
            }
        }
    }
}
