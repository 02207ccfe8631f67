/*
 * Opens the system SMS, phone and email apps for one contact and shows a toast instead of throwing
 * when the intent cannot be started.
 */
package com.dornemex.eas.eclite.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.lib.R;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

public class IntentHelper {

    /**
     * 打开短信息
     */
    public static void sendSms(Activity activity, String mobile) {
        // smsto: with the number opens a new message to it in an SMS app.
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            activity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast("没有找到短信客户端");
        }
    }

    /**
     * 拨打电话
     */
    public static void dialPhone(Activity activity, String phone) {
        try {
            // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
            // call permission; any exception, including no handler, is shown as a permission
            // message.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            activity.startActivity(intent);
        } catch (Exception ex) {
            String appName = activity.getResources().getString(R.string.app_name);
            ToastUtils2.showToast("没有给" + appName + "开启打电话权限");
        }

    }

    /**
     * 发送邮件
     */
    public static void sendEmail(Activity activity, String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] tos = {email};
        // The message/rfc822 type narrows the choice to mail apps, and EXTRA_EMAIL takes the
        // recipients as a String array, here with one entry.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast("没有找到邮件客户端");
        }
    }
}
