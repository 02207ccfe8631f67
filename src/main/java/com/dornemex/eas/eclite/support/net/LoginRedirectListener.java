/*
 * Button handler for the confirm dialog that RequestHelper.handleError shows for errorCode 2. It
 * clears the stored login tokens, then opens FunctionWizardActivity when no login_user_name is
 * saved or the login screen otherwise, and finally calls
 * HomeMainFragmentActivity.finishMainActivity.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
    
    final Activity activity;
    
    LoginRedirectListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so any button runs this whole sequence, and the tokens
        // are cleared before either screen opens.
        AppUtils.clearLoginTokens();
        String userName = ShellPreferences.getInstance().getString("login_user_name");
        if (StrUtils.isBlankString(userName)) {
            ActivityNavigator.startActivity(activity, FunctionWizardActivity.class);
            
        } else {
            ActivityNavigator.openLoginWithIntent(activity);
        }
        HomeMainFragmentActivity.finishMainActivity();
    }
}
