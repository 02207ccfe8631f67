/*
 * Click handler for GetContactListActivity whose onClick does nothing, so a click on its view has
 * no effect.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * 空点击监听器
 */
class GetContactListClickListener
    implements android.view.View.OnClickListener
{
    final GetContactListActivity activity;

    GetContactListClickListener(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
