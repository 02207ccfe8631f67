/*
 * Scales a bitmap to fixed avatar sizes given in dp and converted to pixels for the current
 * screen.
 */
package com.dornemex.eas.eclite.common;

import android.graphics.Bitmap;

import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;
import com.dornemex.eas.eclite.ui.utils.DisplayUtils;

public class BitmapScaler {
    public static Bitmap toLargeAvatar(Bitmap bitmap) {
        return BitmapUtils.scale(bitmap,
                DisplayUtils.dip2px(70.0F), DisplayUtils.dip2px(85.0F));
    }

    public static Bitmap toMediumAvatar(Bitmap bitmap) {
        return BitmapUtils.scale(bitmap,
                DisplayUtils.dip2px(60.0F), DisplayUtils.dip2px(75.0F));
    }

    public static Bitmap toSmallAvatar(Bitmap bitmap) {
        // Uses the same 60 by 75 dp as toMediumAvatar, so the small and medium avatars come out
        // the same size.
        return BitmapUtils.scale(bitmap,
                DisplayUtils.dip2px(60.0F), DisplayUtils.dip2px(75.0F));
    }
}
