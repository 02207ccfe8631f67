/*
 * Routes taps on the chat's extra-functions grid to ChatActivity actions. The action is chosen by
 * a string resource id kept as the tag of a view that is itself the item's tag. Most branches hide
 * the input panel before acting. The camera branch stores the generated file name both on the
 * activity and in Cache before it starts the capture.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.config.AppConfig;
import com.dornemex.eas.eclite.cache.Cache;

import java.io.File;

class ChatMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ChatMenuItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's tag must be a View, and that View's tag must be an Integer. A missing or
        // differently typed tag throws here.
        switch ((Integer) ((View) view.getTag()).getTag()) {
            case R.string.multexpression_item_agora:
                activity.onVoiceMeetingClick();
                // The voice feature's "new" marker is cleared on the first tap that finds it set,
                // and the more-menu badge is then refreshed.
                if (AppSettings.isNewFlag("chat_function_voice")) {
                    AppSettings.clearNewFlag("chat_function_voice");
                    activity.updateMoreBadge(true);
                }
                break;
            case R.string.multexpression_item_file:
                activity.inputPanel.hide();
                activity.openMyFile();
                break;
            case R.string.multexpression_item_image:
                activity.inputPanel.hide();
                activity.openMultiImageChooser();
                break;
            case R.string.multexpression_item_camera:
                // With no mounted SD card, a long toast is shown and the camera is not launched.
                if (!CommonUtils.isSdCardMounted()) {
                    ToastUtil.showToastWithDuration(activity, "\u6ca1\u6709SD\u5361", Toast.LENGTH_LONG);
                    break;
                }
                activity.inputPanel.hide();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Names come from System.nanoTime, for example 123456789-org.xtimg, so repeated
                // captures in AppConfig.IMAGE_DIR get distinct names.
                activity.lastCaptureName = System.nanoTime() + "-org.xtimg";
                Cache.setLastCameraImgFileName(activity.lastCaptureName);
                File f = new File(AppConfig.IMAGE_DIR, activity.lastCaptureName);
                // "output" is the key of MediaStore.EXTRA_OUTPUT, which asks the camera app to
                // write the full image to this file.
                intent.putExtra("output", Uri.fromFile(f));
                intent.putExtra("return-data", false);
                // Request code 2 is the value the activity's result handling sees for this
                // capture.
                activity.startActivityForResult(intent, 2);
                EventReporter.reportEventLabel(activity, "msg_send", "\u62cd\u7167");
                break;
            case R.string.multexpression_item_important:
                // Input mode is reset before important mode is toggled.
                activity.resetInputMode();
                activity.toggleImportantMode();
                break;
            case R.string.multexpression_item_at:
                activity.inputPanel.hide();
                EventReporter.reportEventLabel(activity, "msg_at", "plus");
                activity.showReplyPickerIfNeeded();
                break;
        }
    }
}
