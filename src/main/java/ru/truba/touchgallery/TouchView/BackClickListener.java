/*
 * Click listener that finishes the owner's context when it is an Activity; for any other context
 * type the click does nothing.
 */
package ru.truba.touchgallery.TouchView;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final KDUrlTouchImageView owner;

    BackClickListener(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public void onClick(View view) {
        if (owner.mContext instanceof Activity) {
            ((Activity) owner.mContext).finish();
        }
    }
}
