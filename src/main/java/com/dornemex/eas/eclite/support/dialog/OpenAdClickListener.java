/*
 * A click listener for the sign-ad OK button that dismisses the dialog first, then opens the ad's
 * page in the given activity.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melvenix.android.domain.SignAd;
import com.melvenix.android.util.AppUtils;

final class OpenAdClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Activity activity;
    final SignAd signAd;

    OpenAdClickListener(Dialog dialog, Activity activity, SignAd signAd) {
        this.dialog = dialog;
        this.activity = activity;
        this.signAd = signAd;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // Passes the ad's access address and its title to openWebPage, so the page opens under the
        // same title that the dialog showed.
        AppUtils.openWebPage(activity, signAd.getAccessAddress(), signAd.getTitle());
    }
}
