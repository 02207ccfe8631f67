/*
 * Click handler for the still image view: it finishes the owner's context if that is an Activity,
 * and otherwise ignores the click.
 */
package ru.truba.touchgallery.TouchView;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final KDUrlTouchImageView owner;

    CloseClickListener(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public void onClick(View view) {
        if (owner.mContext instanceof Activity) {
            ((Activity) owner.mContext).finish();
        }
    }
}
