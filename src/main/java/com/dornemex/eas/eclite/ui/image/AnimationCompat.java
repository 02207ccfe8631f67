/*
 * Posts a runnable after about one 60 fps frame, which is 1000 / 60 = 16 ms by integer division.
 */
package com.dornemex.eas.eclite.ui.image;

import android.view.View;

public class AnimationCompat {

    private static final int FRAME_DELAY = 1000 / 60;

    public static void postOnAnimation(View view, Runnable r) {
        view.postDelayed(r, FRAME_DELAY);
    }
}
