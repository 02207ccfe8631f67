/*
 * Receives the reply to a department delete request. On success it shows a toast, flags the
 * activity to reload and navigates back. On failure it shows the server's error text or a fixed
 * message.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class DeleteDeptCallback extends TaskCallback {
   final DeleteDeptDialogListener outer;

   DeleteDeptCallback(DeleteDeptDialogListener outer) {
      this.outer = outer;
   }

   public void handleResult(ApiResponse response) {
      if(response.isSuccess()) {
         ToastUtil.showToast(this.outer.activity, "成功删除部门");
         // The flag is set before handleBack runs, so it is already in place during that call.
         this.outer.activity.reloadAsDept = true;
         this.outer.activity.handleBack();
      } else {
         String message;
         // Null or empty server error text falls back to the fixed failure message.
         if(!StrUtils.isEmptyOrNullString(response.getError())) {
            message = response.getError();
         } else {
            message = "部门删除失败";
         }

         ToastUtil.showToast(this.outer.activity, message);
      }

   }

   @Override
   public void onResult(Object result) {
      this.handleResult((ApiResponse)result);
   }
}
