package com.dornemex.eas.eclite.phone;

import android.app.Activity;

import com.dornemex.eas.eclite.common.PhoneUtils;

/**
 * 拨打电话，见 {@link PhoneUtils#dial}。
 */
public class CallUtils {

    public static void dial(Activity activity, String phone) {
        PhoneUtils.dial(activity, phone);
    }
}
