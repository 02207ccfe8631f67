/*
 * Callback that stores a loaded Person as the public info activity's detail and then redraws the
 * activity. Storing first means refreshUi sees the new value.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.eas.eclite.model.Person;

class PersonDetailLoadListener implements AppCenterHelper.PersonDetailCallback {
    final PublicInfoActivity publicInfoActivity;

    PersonDetailLoadListener(PublicInfoActivity activity) {
        this.publicInfoActivity = activity;
    }

    @Override
    public void onPersonLoaded(Person person) {
        this.publicInfoActivity.personDetail = person;
        this.publicInfoActivity.refreshUi();
    }
}
