/*
 * List item handler that fills the login form from the chosen saved account. It sets the username,
 * focuses the password field, hides the account list and shows that account's profile image.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;

class XauthLoginCompanySelectListener implements AdapterView.OnItemClickListener {
    private final XauthLoginActivity activity;

    XauthLoginCompanySelectListener(XauthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes loginUsers directly, so the list must present accounts in the same
        // order as loginUsers.
        activity.usernameEdit.setText(activity.loginUsers.get(position).name);
        activity.passwordEdit.requestFocus();
        activity.loginListLayout.setVisibility(View.GONE);
        // The profile URL goes through ImageCompressor before being displayed in the portrait
        // view.
        ImageLoaderUtils.displayRoundedImage(
                ImageCompressor.getCompressedUrl(activity.loginUsers.get(position).profile),
                activity.portraitView, R.drawable.app_icon, false, 120);
    }
}
