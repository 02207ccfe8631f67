/*
 * Resets a sign-record row's arrow image to its normal triangle drawable when an animation ends:
 * blue for the row at position 0 and gray for any other row. The start and repeat callbacks do
 * nothing, and the adapter reference is stored but not read here.
 */
package com.melvenix.android.ui.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

/**
 * 滑动菜单动画播放完毕事件
 *
 */
class ArrowAnimationListener implements Animation.AnimationListener {
    final ImageView arrowView;
    final SignRecordAdapter outer;
    final int position;

    ArrowAnimationListener(SignRecordAdapter outer, int position, ImageView arrowView) {
        this.outer = outer;
        this.position = position;
        this.arrowView = arrowView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (position == 0) {
            arrowView.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_normal);
        } else {
            arrowView.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_normal);
        }
    }
}
