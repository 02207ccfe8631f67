/*
 * Handles the wizard's button click. It runs the Migration600 step, then either closes the wizard
 * when hideOperatorBtn is set or opens ECRegisterActivity with a slide transition.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.upgrade.Migration600;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;

/**
 * 点击事件
 */
class FunctionWizardClickListener
    implements android.view.View.OnClickListener
{
    final FunctionWizardActivity activity;

    FunctionWizardClickListener(FunctionWizardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	Migration600 migration = new Migration600();
    	// The migration runs on every click, before either branch.
    	migration.migrate();
        if (activity.hideOperatorBtn)
            activity.finish();
        else
        {
            Intent intent = new Intent(activity, ECRegisterActivity.class);
            activity.startActivity(intent);
            FunctionWizardActivity wizardActivity = activity;
            int i = R.anim.in_from_right;
            int j = R.anim.out_to_left;
            // overridePendingTransition must follow startActivity directly to apply to this
            // transition; the wizard itself is not finished here.
            wizardActivity.overridePendingTransition(i, j);
        }
    }
}
