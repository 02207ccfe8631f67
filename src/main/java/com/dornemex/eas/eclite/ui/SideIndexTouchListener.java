/*
 * Maps a touch on the A-Z side image to one of 26 letters and scrolls contactList to the matching
 * position in the sorted list.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.sysadex.enterprise.R;

class SideIndexTouchListener implements android.view.View.OnTouchListener
{
    final PersonContactsSelectActivity activity;

    SideIndexTouchListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        float height = activity.alphabetButton.getHeight();
        float y = event.getY();
        // 0.03846154 is about 1/26, so this picks one of 26 equal bands of the view's height. At y
        // = 105 on a 260-pixel view, i = 10. Touches above or below the view are clamped to 0 and
        // 25, and alphabetIndexes must hold at least 26 characters.
        int i = (int)(y / height / 0.03846154F);
        if(i < 0)
            i = 0;
        else
        if(i > 25)
            i = 25;
        String s = String.valueOf(activity.alphabetIndexes.charAt(i));
        int j = activity.findSortedPosition(s);
        switch(event.getAction())
        {
        // ACTION_DOWN shows the pressed image, then falls through to ACTION_MOVE to scroll.
        // Any other action restores the normal image.
        case MotionEvent.ACTION_DOWN:
            activity.alphabetButton.setImageResource(R.drawable.college_img_a_z_press);
        case MotionEvent.ACTION_MOVE:
            // A result of -2 scrolls to the very top, and -1 leaves the list where it is. Any
            // other position is shifted past the header views.
            if(j == -2)
            {
                activity.contactList.setSelection(0);
                return true;
            }
            if(j != -1)
                activity.contactList.setSelection(j + activity.contactList.getHeaderViewsCount());
            return true;

        default:
            activity.alphabetButton.setImageResource(R.drawable.college_img_a_z_normal);
            break;
        }
        return true;
    }
}
