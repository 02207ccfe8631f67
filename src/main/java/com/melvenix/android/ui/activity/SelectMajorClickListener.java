package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;

/**
 * Opens the person picker for the managers told of this check-in; the choice comes back under
 * request code 52.
 */
class SelectMajorClickListener implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    SelectMajorClickListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonContactsSelectActivity.class);
        intent.putExtra(PersonContactsSelectActivity.INTENT_IS_FROM_TYPE_KEY, PersonContactsSelectActivity.IS_FROM_SELECT_MAJOR);
        intent.putExtra(PersonContactsSelectActivity.INTENT_SELECTED_FROM, activity.executors);
        activity.startActivityForResult(intent, 52);
    }
}
