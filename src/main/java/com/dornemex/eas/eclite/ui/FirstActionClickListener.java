/*
 * Click listener that delegates to PersonContactsSelectActivity.openGroupSelect.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FirstActionClickListener
    implements android.view.View.OnClickListener
{

    final PersonContactsSelectActivity activity;

    FirstActionClickListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openGroupSelect();
    }
}
