/*
 * Handles a tap on the avatar. It shows a three-item dialog (take photo, choose photo, cancel),
 * routes the choice through AvatarChoiceListener, and reports an analytics event for the tap.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.AlertDialog;
import android.view.View;

import com.melvenix.android.util.EventReporter;

class AvatarPickerClickListener implements View.OnClickListener {
    final SetNameAndPhotoActivity activity;

    AvatarPickerClickListener(SetNameAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The order of these labels matters: AvatarChoiceListener acts only on index 0 and 1, so
        // reordering them changes which action each label triggers.
        String[] items = new String[]{
                "拍照", "选择照片", "取消"};
        builder.setTitle("请你选择要进行的操作")
                .setItems(items, new AvatarChoiceListener(this));
        builder.create().show();
        // The event is reported on every tap, even when the user then cancels.
        EventReporter.reportEvent(activity,"settings_personal_headpicture");
    }

}
