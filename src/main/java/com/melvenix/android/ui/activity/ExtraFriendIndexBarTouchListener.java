/*
 * Maps touches on the alphabet index bar to one of 27 characters, # followed by A to Z. While the
 * finger is down or moving it jumps the list to that character's section and shows a letter toast.
 * Any other action restores the normal bar image and hides the toast.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;

class ExtraFriendIndexBarTouchListener implements android.view.View.OnTouchListener {

    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendIndexBarTouchListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float height = this.outerActivity.alphabetIndex.getHeight();
        // The bar is cut into 27 equal bands, 0.037037037 being 1/27; height 540 and y 110 give
        // 110 / 540 * 27 = 5.5, so pos 5 and the letter E.
        final int pos = (int) (event.getY() / height / 0.037037037F);
        int index = 0;
        // Touches above or below the bar give out-of-range positions, which are clamped to # and
        // Z.
        if (pos < index) {
            index = 0;
        } else if (pos > 26) {
            index = 26;
        } else {
            index = pos;
        }
        final String text = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(index));
        final int section = this.outerActivity.getSectionPosition(text);
        switch (event.getAction()) {
            default:
                this.outerActivity.alphabetIndex.setImageResource(R.drawable.a_z);
                this.outerActivity.alphabetToast.setVisibility(View.GONE);
                break;
            // No break: a down touch falls into the move branch, so the list jumps at once.
            case MotionEvent.ACTION_DOWN:
                this.outerActivity.alphabetIndex.setImageResource(R.drawable.a_z_click);
                // 隐藏输入法窗口
                AppUtils.hideKeyboard(this.outerActivity.mActivity);
            case MotionEvent.ACTION_MOVE:
                this.outerActivity.listView.setSelection(section);
                this.outerActivity.showAlphabetToast(section, text);
                break;
        }
        // Consumes every event so the bar keeps receiving the rest of the gesture.
        return true;
    }

}
