package com.dornemex.eas.eclite.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 拨打电话：打开系统拨号界面并填好号码，由用户确认拨出。
 */
public class PhoneUtils {

    public static void dial(Activity activity, String phone) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }
}
