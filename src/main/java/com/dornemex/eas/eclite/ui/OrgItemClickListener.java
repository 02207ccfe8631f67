/*
 * Toggles the selection of a person when an item in the selected-persons list is tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class OrgItemClickListener implements AdapterView.OnItemClickListener {
   final NavOrgActivity activity;

   OrgItemClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The bounds check prevents IndexOutOfBoundsException. For example, position 3 with three
      // selected persons is out of range and is ignored.
      if(position < this.activity.selectedPersons.size()) {
         Person person = this.activity.selectedPersons.get(position);
         // Null entries in the list are skipped.
         if(person != null) {
            this.activity.togglePersonSelection(person);
         }
      }

   }
}
