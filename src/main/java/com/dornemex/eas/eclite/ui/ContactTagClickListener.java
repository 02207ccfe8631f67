/*
 * Opens a person's profile for result when a contact view tagged with a Person is tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.Person;

class ContactTagClickListener implements View.OnClickListener {
   final NavOrgActivity activity;

   ContactTagClickListener(NavOrgActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The view tag carries the Person; a view with no tag is ignored.
      Person person = (Person)view.getTag();
      if(person != null) {
         // Request code 11 tags the returned result.
         ActivityNavigator.openUserInfoForResult(this.activity, person, 11);
      }

   }
}
