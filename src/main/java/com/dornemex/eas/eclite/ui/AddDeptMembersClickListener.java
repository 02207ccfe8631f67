/*
 * Opens the contact picker to add people to the current department. The request is marked with a
 * from-type key in the bundle and with a boolean extra, and it carries the department id when one
 * is known.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AddDeptMembersClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   AddDeptMembersClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, PersonContactsSelectActivity.class);
      intent.putExtra("intent_selected_from", (Serializable)this.activity.quickPersons);
      intent.putExtra("is_initselectpersononcreate_choice", true);
      Bundle bundle = new Bundle();
      bundle.putString("intent_is_from_type_key", "IS_FROM_DEPT_ADD_PEOPLE");
      intent.putExtra("IS_FROM_DEPT_ADD_PEOPLE", true);
      // OrgId is added only when both currentOrg and its id are non-null; otherwise the picker
      // starts with no department id.
      if(this.activity.currentOrg != null && this.activity.currentOrg.getId() != null) {
         intent.putExtra("OrgId", this.activity.currentOrg.getId());
      }

      // putExtras merges the bundle into the extras already set, so the earlier extras are kept.
      intent.putExtras(bundle);
      // Request code 15 keeps this result apart from the manager flow's 14.
      this.activity.startActivityForResult(intent, 15);
   }
}
