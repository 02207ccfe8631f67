/*
 * Sends the department delete request when the confirm button of the delete dialog is pressed.
 * DeleteDeptCallback handles the reply.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.openaccess.DeleteOrgRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class DeleteDeptDialogListener implements BaseDialog.ButtonClickListener {
   final NavOrgActivity activity;

   DeleteDeptDialogListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onButtonClick(View view) {
      DeleteOrgRequest request = new DeleteOrgRequest();
      // Precondition: currentOrg is non-null; otherwise this line throws NullPointerException
      // before any request is made.
      request.orgId = this.activity.currentOrg.getId();
      RequestHelper.execute(this.activity, request, new EmptyOpenAccessResponse(), new DeleteDeptCallback(this));
   }
}
