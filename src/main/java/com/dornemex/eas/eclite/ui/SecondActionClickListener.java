/*
 * Click listener that delegates to PersonContactsSelectActivity.openOutsideFriends.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SecondActionClickListener
    implements android.view.View.OnClickListener
{

    final PersonContactsSelectActivity activity;

    SecondActionClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openOutsideFriends();
    }
}
