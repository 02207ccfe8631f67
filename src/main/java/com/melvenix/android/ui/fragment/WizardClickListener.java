/*
 * Opens FunctionWizardActivity from AboutFragment through
 * ActivityNavigator.startActivityFromFragment. A Bundle carries the boolean extra
 * "Hide_Operator_Btn" set to true.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.util.ActivityNavigator;

class WizardClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    WizardClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Hide_Operator_Btn", true);
        ActivityNavigator.startActivityFromFragment(fragment, FunctionWizardActivity.class, bundle);
    }
}
