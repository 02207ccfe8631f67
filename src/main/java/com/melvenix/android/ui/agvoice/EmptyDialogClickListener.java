/*
 * Button listener with an empty body, attached by VoiceGroupLoader to the voice dialog's first
 * button so that pressing it triggers no action.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyDialogClickListener implements BaseDialog.ButtonClickListener {

    final VoiceGroupLoader owner;

    EmptyDialogClickListener(VoiceGroupLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View v) {

    }
}
