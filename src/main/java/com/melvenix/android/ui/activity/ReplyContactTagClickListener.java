/*
 * Toggles selection of the contact stored as the clicked view's tag. The tag must hold a Person,
 * or the cast fails.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.dornemex.eas.eclite.model.Person;

class ReplyContactTagClickListener implements View.OnClickListener {

    final SelectReplyContactActivity activity;
    

    ReplyContactTagClickListener(SelectReplyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMember((Person)v.getTag());
    }

}
