/*
 * On click, either returns the selected contacts at once or, when confirmToShare is set, first
 * shows a dialog listing them.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class ShareConfirmListener implements View.OnClickListener {
    final CollectionContactActivity collectionActivity;

    ShareConfirmListener(CollectionContactActivity activity) {
        collectionActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (collectionActivity.confirmToShare) {
            StringBuilder nameBuilder = new StringBuilder();
            int size = collectionActivity.selectedList.size();
            // Joins the names with "、" and adds none after the last: A, B and C give "A、B、C", and
            // an empty list gives "".
            for (int i = 0; i < size; i++) {
                if (i != size - 1) {
                    nameBuilder.append(collectionActivity.selectedList.get(i).name).append("、");
                } else {
                    nameBuilder.append(collectionActivity.selectedList.get(i).name);
                }
            }
            String names = nameBuilder.toString();
            // The title means "confirm sharing to a new conversation"; the callback passed after
            // "确定" (OK) returns the result.
            DialogUtils.showContactListDialog(collectionActivity, "确认分享到新建会话", "", collectionActivity.selectedList, names, "取消", null, "确定", new ShareConfirmCancelCallback(this));
        } else {
            collectionActivity.returnResult();
        }
    }
}
