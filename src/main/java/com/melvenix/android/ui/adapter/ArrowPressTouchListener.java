/*
 * Swaps a sign-record row's im_tran arrow image as a touch arrives. It shows a "down" drawable on
 * ACTION_DOWN and a "press" drawable on ACTION_CANCEL, blue for position 0 and gray for other
 * rows. Other actions, such as ACTION_UP or ACTION_MOVE, leave the image as it is.
 */
package com.melvenix.android.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

/**
 * 滑动菜单按下事件
 *
 */
class ArrowPressTouchListener implements View.OnTouchListener {
    final View itemView;
    final int position;
    final SignRecordAdapter outer;

    ArrowPressTouchListener(SignRecordAdapter outer, View itemView, int position) {
        this.outer = outer;
        this.itemView = itemView;
        this.position = position;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The arrow is looked up inside the row view on every touch event rather than being
        // cached.
        ImageView im = (ImageView) itemView.findViewById(R.id.im_tran);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (position == 0) {
                im.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_down);
            } else {
                im.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_down);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (position == 0) {
                im.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_press);
            } else {
                im.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_press);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
