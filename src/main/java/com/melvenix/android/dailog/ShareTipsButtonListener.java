/*
 * Steps through the tip images: once tipIndex reaches the array length the dialog closes,
 * otherwise showImages shows the next stored image.
 */
package com.melvenix.android.dailog;

import android.view.View;

class ShareTipsButtonListener implements View.OnClickListener {
    final ShareTipsDialog owner;

    ShareTipsButtonListener(ShareTipsDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        if (owner.tipIndex == owner.tipImages.length) {
            owner.dismiss();
        } else {
            owner.showImages(owner.tipImages);
        }
    }
}
