/*
 * Handles the delete-department button. It asks the activity to confirm the deletion and logs an
 * analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class DeptDeleteClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   DeptDeleteClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.confirmDeleteDept();
      // The event is logged on every click, whether or not the deletion is later confirmed.
      EventReporter.reportEvent(this.activity, "contact_dpt_delete");
   }
}
