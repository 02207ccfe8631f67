/*
 * Maps touches on the alphabet index bar to a letter and jumps the contact list to that letter's
 * section, swapping the bar's image while it is pressed.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.sysadex.enterprise.R;

class OutSideFriendsIndexTouchListener implements View.OnTouchListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsIndexTouchListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float buttonheight = activity.alphabetButton.getHeight();
        // the bar is split into 26 equal letter slots (1/26 of its height each)
        int index = (int) (event.getY() / buttonheight / 0.03846154F);
        // A touch above or below the bar gives an index outside 0 to 25, so the index is clamped.
        // For example, y equal to the full height gives 26, which becomes 25.
        if (index < 0) {
            index = 0;
        }
        if (index > 25) {
            index = 25;
        }
        // alphabetLetters must hold at least 26 characters for index 25 to be valid.
        String alpha = String.valueOf(activity.alphabetLetters.charAt(index));
        int section = activity.indexOfSection(alpha);
        // ACTION_DOWN sets the pressed image and then falls through to the MOVE case to jump. Any
        // other action, such as UP or CANCEL, restores the normal image without moving the list.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.alphabetButton.setImageResource(R.drawable.a_z_click);
        case MotionEvent.ACTION_MOVE:
            // A section of -2 jumps to the top and -1 leaves the list where it is. Any other value
            // is offset by the header count. For example, section 4 with one header selects row 5.
            if (section == -2) {
                activity.contactListView.setSelection(0);
            } else if (section != -1) {
                activity.contactListView.setSelection(section + activity.contactListView.getHeaderViewsCount());
            }
            break;
        default:
            activity.alphabetButton.setImageResource(R.drawable.a_z);
            break;
        }
        // Returning true consumes the touch, so the later MOVE and UP events keep arriving here.
        return true;
    }

}
