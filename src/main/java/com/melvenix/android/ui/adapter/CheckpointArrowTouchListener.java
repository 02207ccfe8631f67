/*
 * Gives the same press feedback on a row's im_tran arrow as the plain press listener, but only
 * while the row's set_checkpoint image is not visible. Blue drawables go to position 0 and gray
 * ones to every other row. The event is never consumed.
 */
package com.melvenix.android.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

/**
 * 滑动菜单
 *
 */
class CheckpointArrowTouchListener implements View.OnTouchListener {
    final int position;
    final View itemView;
    final SignRecordAdapter outer;

    CheckpointArrowTouchListener(SignRecordAdapter outer, View itemView, int position) {
        this.outer = outer;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView im = (ImageView) itemView.findViewById(R.id.im_tran);
        ImageView viseIM = (ImageView) itemView.findViewById(R.id.set_checkpoint);
        // While the set_checkpoint image is visible, the arrow keeps whatever drawable it has and
        // the event passes on untouched.
        if (viseIM.getVisibility() == View.VISIBLE) {
            return false;
        }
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

        // False lets the row's click listeners still receive the gesture.
        return false;
    }
}
