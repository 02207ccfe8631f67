/*
 * Handles the confirm button on the selection screen. With confirmToShare set, it shows a dialog
 * that lists the selected names before finishing; otherwise it finishes with the result at once.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class ShareClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   ShareClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.confirmToShare) {
         String names = "";
         int size = this.activity.selectedPersons.size();

         // Names are joined with a separator except after the last one. For example, A, B and C
         // give A、B、C, and an empty list gives an empty string.
         for(int i = 0; i < size; i++) {
            if(i == size - 1) {
               names = names + this.activity.selectedPersons.get(i).name;
            } else {
               names = names + this.activity.selectedPersons.get(i).name + "、";
            }
         }

         // Only the dialog's confirm button finishes the activity; cancel gets a null listener.
         DialogUtils.showContactListDialog(this.activity.activity, "确认分享到新建会话", "", this.activity.selectedPersons, names, "取消", null, "确定", new ShareConfirmListener2(this));
      } else {
         this.activity.finishWithResult();
      }

   }
}
