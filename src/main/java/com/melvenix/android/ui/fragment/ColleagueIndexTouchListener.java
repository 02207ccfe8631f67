/*
 * Maps a touch on the A–Z index image to one of 26 section characters. It scrolls the contact list
 * to that section on down and move, and swaps the image between its pressed and normal drawables.
 * It returns true, so the view consumes the whole gesture.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.sysadex.enterprise.R;

class ColleagueIndexTouchListener implements View.OnTouchListener {

    final XTColleagueFragment colleagueFragment;

    ColleagueIndexTouchListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float containerH = colleagueFragment.alphabetButton.getHeight();
        // The touch height is split into 26 equal bands. For example, with a height of 520 and y =
        // 100, 100 / 520 × 26 = 5, which gives index 5. Touches above or below the view are
        // clamped to 0 or 25.
        int index = (int) (event.getY() / containerH / (1 / 26f));
        if (index < 0) {// 越界判断
            index = 0;
        } else if (index > 25) {
            index = 25;
        }
        // sectionIndexChars must hold at least 26 characters, since the index can reach 25.
        String sectionKey = String.valueOf(colleagueFragment.sectionIndexChars.charAt(index));
        int select = colleagueFragment.findSectionPosition(sectionKey);
        switch (event.getAction()) {
            // There is no break here, so ACTION_DOWN falls through to the scroll logic. The first
            // touch therefore scrolls as well as highlighting the image.
            case MotionEvent.ACTION_DOWN:
                colleagueFragment.alphabetButton.setImageResource(R.drawable.college_img_a_z_press);
            case MotionEvent.ACTION_MOVE:
                // -2 scrolls to the very top, -1 means the section was not found and leaves the
                // list in place, and any other value is offset by the header count because
                // setSelection counts header views too.
                if (select == -2) {
                    colleagueFragment.contactListView.setSelection(0);
                } else if (select != -1) {
                    colleagueFragment.contactListView.setSelection(select + colleagueFragment.contactListView.getHeaderViewsCount());
                }
                break;
            default:
                // Up, cancel and any other action only restore the normal image, without
                // scrolling.
                colleagueFragment.alphabetButton.setImageResource(R.drawable.college_img_a_z_normal);
                break;
        }
        return true;
    }
}
