/*
 * Per-item checkbox handler for the image grid. It keeps the adapter's checkedStates entry and the
 * shared static selectedImages list in step. It refuses a check when the thumbnail file is gone or
 * the activity's max is reached, and it reports the new count to the activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtil;

import java.io.File;

/**
 * Helper class for image checking.
 */
class ImageCheckClickListener implements View.OnClickListener {

    final MultiImageChooseActivity.ImageFolderAdapter holder;

    final ImageMessage imageInfo;

    final int position;

    ImageCheckClickListener(MultiImageChooseActivity.ImageFolderAdapter holder, ImageMessage imageInfo, int position) {
        this.holder = holder;
        this.imageInfo = imageInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File file = new File(imageInfo.getThumbUrl());
        if (!file.exists()) {
            // A missing file undoes the click: the checkbox has already toggled on screen, so it
            // is reset to the stored state.
            ToastUtil.showToastWithDuration(holder.activity, "图片已删除", Toast.LENGTH_SHORT);
            ((CheckBox) v).setChecked(holder.checkedStates[position]);
        } else {
            Logger.d("Multi", file.getPath());
            if (holder.checkedStates[position]) { // 取消选中
                holder.checkedStates[position] = false;
                MultiImageChooseActivity.selectedImages.remove(imageInfo);
            } else {// 选中
                // At the limit the click is reverted and nothing else changes; with max 9 and 9
                // selected, a tenth check is unchecked again and the count stays 9.
                if (MultiImageChooseActivity.selectedImages.size() >= holder.activity.max) {
                    ((CheckBox) v).setChecked(false);
                    String text = "最多只能选" + holder.activity.max + "张图";
                    Toast.makeText(holder.context, text, Toast.LENGTH_LONG).show();
                    return;
                }
                holder.checkedStates[position] = true;
                MultiImageChooseActivity.selectedImages.add(imageInfo);
            }
            // 修改界面选中状态显示
            holder.activity.updateSendState(MultiImageChooseActivity.selectedImages.size());
        }
    }
}
