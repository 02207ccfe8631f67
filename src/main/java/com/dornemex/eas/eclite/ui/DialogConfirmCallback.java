/*
 * Handles the OK button of the share-confirmation dialog opened by ConfirmClickListener, finishing
 * PersonContactsSelectActivity with its result.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class DialogConfirmCallback
    implements com.melvenix.android.dailog.BaseDialog.ButtonClickListener
{
    final ConfirmClickListener owner;

    DialogConfirmCallback(ConfirmClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view)
    {
        owner.activity.finishWithResult();
    }
}
