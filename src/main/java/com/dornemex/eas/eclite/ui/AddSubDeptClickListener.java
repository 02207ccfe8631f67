/*
 * Starts the add-sub-department screen for the department now shown and logs an analytics event.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.ui.activity.AddSonDepartmentActivity;
import com.melvenix.android.util.EventReporter;

class AddSubDeptClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   AddSubDeptClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // With no current org loaded, the click does nothing: there is no navigation and no event.
      if(this.activity.currentOrg != null) {
         // Passes the current org id, the title bar's top title and the value 12 to start.
         AddSonDepartmentActivity.start(this.activity.contextActivity, true, this.activity.currentOrg.getId(), this.activity.getTitleBar().getTopTitle(), 12);
         EventReporter.reportEvent(this.activity, "contact_dpt_add");
      }

   }
}
