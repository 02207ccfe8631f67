/*
 * Handles taps on the breadcrumb path of departments. It reloads the tapped department and trims
 * the navigation stack back to that entry.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.adapter.DepartmentTreeAdapter;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;

import java.util.ArrayList;

class BreadcrumbSelectListener implements DepartmentTreeAdapter.OnDepartmentClickListener {
   final NavOrgActivity activity;

   BreadcrumbSelectListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(OrganizationTreeResponse org, int position) {
      this.activity.loadOrgData(org.getId(), true, this.activity.navMode);
      // keep the path only up to the clicked entry
      ArrayList kept = new ArrayList(this.activity.navStack.subList(0, position + 1));
      // The copy must be made before clear, because subList is a view of navStack and clearing
      // first would empty it. For example, stack [A,B,C,D] with position 1 keeps [A,B].
      this.activity.navStack.clear();
      this.activity.navStack.addAll(kept);
      // Refreshes the breadcrumb adapter after the stack has changed in place.
      this.activity.departmentAdapter.notifyDataSetChanged();
      EventReporter.reportEvent(this.activity, "contact_toast_tap");
   }
}
