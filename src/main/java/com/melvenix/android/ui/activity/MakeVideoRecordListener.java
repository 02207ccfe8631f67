/*
 * Drives the record button of MakeVideoActivity as a start/stop toggle keyed on its recording
 * flag. Starting sets an output path, records at 320 by 240, resets count, posts countdownTask and
 * disables the other controls. If starting fails, it deletes the file, stops the preview and shows
 * a dialog whose buttons go to MakeVideoFeedbackDialogListener or MakeVideoCancelDialogListener.
 * Stopping ends recording, cancels the countdown and blink, restores the idle hint and starts the
 * result intent with request code 36.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class MakeVideoRecordListener implements View.OnClickListener {
    final MakeVideoActivity videoActivity;

    MakeVideoRecordListener(final MakeVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        // The SD card check comes first, so without a mounted card neither the start branch nor
        // the stop branch runs, even while recording.
        if (!CommonUtils.isSdCardMounted()) {
            ToastUtil.showToastWithDuration(videoActivity, "SD卡不存在或写保护!",
                    Toast.LENGTH_SHORT);
        } else if (!videoActivity.recording) {
            // The path is stored before recording starts, so the catch block can delete that file
            // if startVideoRecording throws.
            videoActivity.outVideoPath = videoActivity.cameraController.setOutVideoPath();
            try {
                videoActivity.cameraController.startVideoRecording(320, 240);
                videoActivity.count = 0;
                videoActivity.hintText.setText("正在拍摄，按下按钮停止视频录制");
                videoActivity.handler.post(videoActivity.countdownTask);
                videoActivity.takePhotoButton.setEnabled(false);
                // recording becomes true only after startVideoRecording has returned.
                // MakeVideoBackListener reads this flag to ignore back clicks while recording.
                videoActivity.recording = true;
                videoActivity.backHintView.setEnabled(false);
                videoActivity.changeCameraButton.setEnabled(false);
                videoActivity.lightButton.setEnabled(false);
                videoActivity.startBlink(videoActivity.recordRedCircle);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils2.deleteFileIfExists(videoActivity.outVideoPath);
                videoActivity.recording = false;
                videoActivity.cameraController.stopPreview();
                videoActivity.backHintView.setEnabled(true);
                videoActivity.takePhotoButton.setEnabled(false);
                videoActivity.lightButton.setEnabled(false);
                videoActivity.changeCameraButton.setEnabled(false);
                videoActivity.exitDialog = new AlertDialog.Builder(videoActivity)
                        .setTitle("提示").setMessage("启动视频录制失败")
                        .setNegativeButton("反馈", new MakeVideoFeedbackDialogListener(this))
                        .setPositiveButton("取消", new MakeVideoCancelDialogListener(this))
                        .create();
                videoActivity.exitDialog.show();
            }

        } else {
            // stopRecording runs before the countdown is removed and the UI is reset. The result
            // intent is launched last, after recording is already false.
            videoActivity.stopRecording();
            videoActivity.recording = false;
            videoActivity.handler.removeCallbacks(videoActivity.countdownTask);
            videoActivity.takePhotoButton.setBackgroundResource(R.drawable.status_btn_record_press);
            videoActivity.blinkAnimation.cancel();
            videoActivity.recordRedCircle.setAnimation(null);
            videoActivity.recordRedCircle.setVisibility(View.VISIBLE);
            videoActivity.backHintView.setEnabled(true);
            videoActivity.hintText.setText("按下录像按钮开始视频");
            Intent intent = videoActivity.buildResultIntent();
            videoActivity.startActivityForResult(intent, 36);
        }
    }
}
