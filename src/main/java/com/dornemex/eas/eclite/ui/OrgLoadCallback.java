/*
 * Applies the result of loading an organization node to the navigation screen. On success it
 * stores the mode, then sets up the adapter, footer, title bar button and edit or delete panels
 * for that mode. It then updates currentOrg and the breadcrumb stack and either shows the node's
 * detail, hands the node to person selection, or shows the empty view. The append flag decides
 * whether the node is pushed onto navStack or replaces its top entry. A failed load shows a toast
 * and changes no state.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.openaccess.OrganizationTreeResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class OrgLoadCallback extends TaskCallback {
   final NavOrgActivity activity;
   /**
    * When true, the loaded node replaces the last navStack entry instead of being pushed.
    */
   final boolean append;
   final int mode;

   OrgLoadCallback(NavOrgActivity activity, int mode, boolean append) {
      this.activity = activity;
      this.mode = mode;
      this.append = append;
   }

   public void handleResult(ApiResponse response) {
      if(!response.isSuccess()) {
         Toast.makeText(this.activity, "加载组织信息失败", Toast.LENGTH_SHORT).show();
      } else {
         // navMode is stored first because every visibility choice below reads it.
         this.activity.navMode = this.mode;
         this.activity.orgAdapter.setMode(this.activity.navMode);
         this.activity.orgAdapter.notifyDataSetChanged();
         // The edit footer and its spacer show only in mode 2.
         this.activity.editFooterLayout.setVisibility(this.activity.navMode == 2 ? View.VISIBLE : View.GONE);
         this.activity.footerEmptyView.setVisibility(this.activity.navMode == 2 ? View.VISIBLE : View.GONE);
         // Mode 2 gets the save button and the delete panel; every other mode gets the settings
         // button with delete hidden.
         if(this.activity.navMode == 2) {
            this.activity.getTitleBar().setRightBtnText("保存");
            // Outside edit mode the button is INVISIBLE rather than GONE, so it keeps its space in
            // the title bar.
            if(this.activity.editMode) {
               this.activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
            } else {
               this.activity.getTitleBar().setRightBtnStatus(View.INVISIBLE);
            }

            this.activity.deptEditLayout.setVisibility(View.GONE);
            this.activity.deleteDeptLayout.setVisibility(View.VISIBLE);
         } else {
            this.activity.getTitleBar().setRightBtnText("部门设置");
            if(this.activity.editMode) {
               this.activity.deptEditLayout.setVisibility(View.VISIBLE);
               this.activity.getTitleBar().setRightBtnStatus(View.VISIBLE);
            } else {
               this.activity.getTitleBar().setRightBtnStatus(View.INVISIBLE);
               this.activity.deptEditLayout.setVisibility(View.GONE);
            }

            this.activity.deleteDeptLayout.setVisibility(View.GONE);
         }

         this.activity.getTitleBar().setRightBtnEnable(true);
         OrganizationTreeResponse org = (OrganizationTreeResponse)response;
         this.activity.orgAdapter.setOrgTree(org);
         // selectOnly holds when the screen was opened from person selection and the node has only
         // members. Such a node does not become currentOrg and is not added to navStack.
         boolean selectOnly = this.activity.fromPersonSelect && org.hasOnlyMembers();

         if(!selectOnly) {
            this.activity.currentOrg = org;
            if(!this.append) {
               this.activity.navStack.add(org);
               this.activity.departmentAdapter.notifyDataSetChanged();
            } else if(this.activity.navStack.size() > 0) {
               this.activity.navStack.remove(this.activity.navStack.size() - 1);
               this.activity.navStack.add(org);
               this.activity.departmentAdapter.notifyDataSetChanged();
            }
         }

         this.activity.refreshListDelayed();
         // The empty branch runs only when all three conditions hold: the parent id is blank, the
         // org is empty, and the mode is 1. Any other case shows the detail or opens person
         // selection.
         if(!StrUtils.isBlankString(org.getParentId()) || !org.isEmpty() || this.mode != 1) {
            if(selectOnly) {
               this.activity.openPersonSelect(org);
               // This early return skips setting initialized on the select-only path.
               return;
            }

            this.activity.finishOnSelect = false;
            this.activity.showOrgDetail(org);
         } else {
            this.activity.emptyMemberView.setVisibility(View.VISIBLE);
            // The create-group screen opens unless fromWhere is "department"; the empty view is
            // shown in both cases.
            if(!"department".equals(this.activity.fromWhere)) {
               ActivityNavigator.openCreateGroup(this.activity.activity, org.getId(), true);
            }
         }

         // Reached on every successful load except the select-only path, which returns earlier.
         this.activity.initialized = true;
      }

   }

   @Override
   public void onResult(Object result) {
      this.handleResult((ApiResponse)result);
   }
}
