/*
 * Opens the contact picker from the organization navigation screen so the user can choose
 * department managers. The activity's quickPersons list goes in as the starting selection, and the
 * picked result comes back to the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AddDeptManagersClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   AddDeptManagersClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, PersonContactsSelectActivity.class);
      // The cast succeeds only if quickPersons is a Serializable list at runtime; otherwise the
      // click throws ClassCastException.
      intent.putExtra("intent_selected_from", (Serializable)this.activity.quickPersons);
      intent.putExtra("is_initselectpersononcreate_choice", true);
      Bundle bundle = new Bundle();
      bundle.putString("intent_is_from_type_key", "IS_FROM_DEPT_ADD_MANAGER");
      intent.putExtra("IS_FROM_DEPT_ADD_MANAGER", true);
      intent.putExtras(bundle);
      // Request code 14 tags the reply in the activity's onActivityResult, which keeps it apart
      // from the add-members flow that uses 15.
      this.activity.startActivityForResult(intent, 14);
   }
}
