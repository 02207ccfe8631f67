/*
 * Turns touches on the alphabet side bar into list jumps: the touch height picks one of 27
 * sections, whose letter is shown in a floating toast and whose first position is selected in the
 * contact list.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.MotionEvent;
import android.view.View;

import com.sysadex.enterprise.R;

class SideBarTouchListener implements View.OnTouchListener {

    final InvitesSystemNumberActivity activity;

    SideBarTouchListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The button's height is the full bar length used to scale the touch position.
        final float upHeight = activity.alphabetButton.getHeight();
        // the bar is split into 27 equal sections
        int sectionIndex = (int) (event.getY() / upHeight / 0.037037037F);
        // Clamping keeps touches above or below the bar on the first or last section, so charAt
        // and the indexer get an index from 0 to 26; sectionLetters needs at least 27 characters.
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        if (sectionIndex > 26) {
            sectionIndex = 26;
        }
        // Example: a height of 540 and y of 110 give 110/540/0.037 ≈ 5.5, so section 5 is used.
        String curLetter = String.valueOf(activity.sectionLetters.charAt(sectionIndex));
        int position = activity.sectionIndexer.getPositionForSection(sectionIndex);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.alphabetButton.setImageResource(R.drawable.a_z_click);
                activity.sectionToastLayout.setVisibility(View.VISIBLE);
                activity.sectionToastText.setText(curLetter);
                activity.mListView.setSelection(position);
                break;
            case MotionEvent.ACTION_MOVE:
                activity.sectionToastText.setText(curLetter);
                activity.mListView.setSelection(position);
                break;
            // Any other action, such as lift or cancel, restores the normal image and hides the
            // letter toast without moving the list.
            default:
                activity.alphabetButton.setImageResource(R.drawable.a_z);
                activity.sectionToastLayout.setVisibility(View.GONE);
                break;
        }
        // Consuming every event keeps move events coming while the finger slides along the bar.
        return true;
    }

}
