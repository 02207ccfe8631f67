/*
 * Dialog button listener that opens MobileBindInputActivity for a result from the invite fragment.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog.ButtonClickListener;
import com.melvenix.android.ui.activity.MobileBindInputActivity;

class MobileBindClickListener2 implements ButtonClickListener {
    final InviteLocalContactFragment outerFragment;

    MobileBindClickListener2(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onButtonClick(View view) {
        Intent intent = new Intent(outerFragment.mActivity, MobileBindInputActivity.class);
        // The activity is started through the fragment, so the fragment's onActivityResult
        // receives the reply under request code 108.
        outerFragment.startActivityForResult(intent, 108);
    }
}
