/*
 * Leaves the guide screen on a tap: opens the home activity, finishes the guide activity and plays
 * a right-to-left slide transition.
 */
package com.sysadex.enterprise.ui.global;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;

class GuideEnterClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeMainFragmentActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Comes after startActivity and finish so these slide animations replace the default
        // transition for this switch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
