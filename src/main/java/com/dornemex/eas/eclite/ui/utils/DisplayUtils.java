package com.dornemex.eas.eclite.ui.utils;

import android.content.Context;

/**
 * dp与像素的换算。
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(ToastUtils2.getContext(), dp);
    }
}
