/*
 * Span click handler that opens MelveNixAgreementActivity from ECRegisterRealActivity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;

import com.melvenix.android.ui.activity.MelveNixAgreementActivity;
import com.melvenix.android.ui.view.ClickableTextSpan;

class NewContactChoiceListener implements ClickableTextSpan.OnSpanClickListener {
    final ECRegisterRealActivity activity;
    NewContactChoiceListener(ECRegisterRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(String url) {
        final Intent intent = new Intent();
        intent.setClass(activity, MelveNixAgreementActivity.class);
        activity.startActivity(intent);
    }
}
