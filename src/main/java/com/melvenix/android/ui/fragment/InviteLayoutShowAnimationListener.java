/*
 * Animation listener that finishes hiding the one-key invite view. When the animation ends, the
 * view is removed from the layout and its list-item background and text are put back.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.sysadex.enterprise.R;

class InviteLayoutShowAnimationListener implements
        Animation.AnimationListener {

    final XTColleagueFragment colleagueFragment;

    InviteLayoutShowAnimationListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The outer view is set to GONE, and its background and inner text are then reset, so it
        // looks normal if it is shown again.
        colleagueFragment.oneKeyInviteView.setVisibility(View.GONE);
        colleagueFragment.oneKeyInviteView.setBackgroundResource(R.drawable.selector_listview_item);
        View oneKeyInviteLayout = colleagueFragment.oneKeyInviteView.findViewById(R.id.one_key_invite_layout);
        oneKeyInviteLayout.setVisibility(View.VISIBLE);// 文字显示
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
