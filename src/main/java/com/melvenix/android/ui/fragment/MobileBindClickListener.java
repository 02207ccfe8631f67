/*
 * Dialog button handler that opens MobileBindInputActivity from the settings fragment, whichever
 * view was pressed.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.util.ActivityNavigator;

class MobileBindClickListener implements BaseDialog.ButtonClickListener {
    final FeatureSettingFragment fragment;

    MobileBindClickListener( final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(final View view) {
            // 跳转
        ActivityNavigator.startActivity2(fragment,MobileBindInputActivity.class);
    }

}
