/*
 * Animation listener for hiding the one-key invite entry. When the animation ends, it swaps in the
 * invite button background and makes the entry's text layout invisible.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.sysadex.enterprise.R;

class InviteLayoutHideAnimationListener implements
        Animation.AnimationListener {

    final XTColleagueFragment colleagueFragment;

    InviteLayoutHideAnimationListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        colleagueFragment.oneKeyInviteView.setBackgroundResource(R.drawable.selector_nav_btn_invite);
        View oneKeyInviteLayout = colleagueFragment.oneKeyInviteView.findViewById(R.id.one_key_invite_layout);
        // INVISIBLE keeps the text layout's space in the layout while hiding it.
        oneKeyInviteLayout.setVisibility(View.INVISIBLE);// 文字消失
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
