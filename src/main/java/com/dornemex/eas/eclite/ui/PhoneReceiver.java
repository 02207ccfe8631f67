/*
 * Shows a floating card with a colleague's name, department, job title and photo when an outgoing
 * call starts or an incoming call rings and the number matches a cached person's default phone,
 * but only while the cache enables the phone receiver. When the call goes idle it schedules
 * message 1 on a shared static handler one second later, and when the call goes off-hook it
 * cancels that message and leaves the current voice channel.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.melvenix.lib.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.CustomToast;

import java.util.List;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Reset on every broadcast and read by showCallerCard for resources and card setup.
     */
    private Context mContext;

    /**
     * Static, so a message scheduled by one receiver instance can be cancelled by a later one.
     */
    private static Handler handler = new CacheRefreshHandler();

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        if (!Cache.isEnablePhoneReceiver()) {
            return;
        }

        // 如果是去电
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // Any card already on screen is removed first, so only one card is shown at a time.
            CustomToast.removeFromWindow();
            showCallInfoIfAny(phoneNumber, true);
        }
        // 如果是来电
        else {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:

                    // This key is the value of TelephonyManager.EXTRA_INCOMING_NUMBER.
                    String incomingNumber = intent.getStringExtra("incoming_number");
                    CustomToast.removeFromWindow();
                    showCallInfoIfAny(incomingNumber, false);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    scheduleIdleCheck();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Cancels the idle message that scheduleIdleCheck may have queued.
                    if (null != handler)
                        handler.removeMessages(1);
                    AgoraCallManager.leaveCurrentChannel();
                    break;
            }
        }
    }

    /**
     * With a handler, message 1 is sent after 1000 ms; without one, the card is removed at once.
     */
    private void scheduleIdleCheck() {
        if (null == handler) {
            CustomToast.removeFromWindow();
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void showCallInfoIfAny(String phoneNumber, boolean isPlacingCall) {
        if (phoneNumber != null) {
            showCallerCard(phoneNumber, isPlacingCall);
        }
    }

    public void showCallerCard(String callerId, boolean isPlacingCall) {
        // Empty numbers and the literal text "null" are skipped.
        if (!"".equals(callerId) && !"null".equals(callerId)) {

            try {
                // Only an exact match on defaultPhone with hasOpened at least 0 produces a card,
                // and the first match is used.
                List<Person> plist = PersonCacheItem.getByPerson("defaultPhone=? and hasOpened>=0", callerId);
                if (!plist.isEmpty()) {
                    Person person = plist.get(0);

                    // 初始化并显示个人信息
                    CustomToast.init(mContext);

                    String appName = mContext.getResources().getString(R.string.app_name);
                    if (isPlacingCall)
                        CustomToast.setTitle(appName + "去电提示");
                    else
                        CustomToast.setTitle(appName + "来电提示");

                    CustomToast.setName(person.name);
                    CustomToast.setDepartment(person.department);
                    CustomToast.setJob(person.jobTitle);

                    // 显示图像
                    if (person.logoBitmap != null) {
                        CustomToast.setImage(BitmapUtils.convertBitmap(person.logoBitmap));
                    } else {
                        try {
                            if (!TextUtils.isEmpty(person.photoUrl)) {
                                String url = ImageLoaderUtils.appendSpecParam(person.photoUrl, 180);
                                ImageLoaderUtils.displayImage(url, CustomToast.image,
                                        com.sysadex.enterprise.R.drawable.common_img_people);
                            } else {
                                CustomToast.setImageResource(com.sysadex.enterprise.R.drawable.common_img_people);
                            }
                        } catch (Exception e) {
                        }
                    }

                    CustomToast.addToWindow();
                }
            } catch (Exception e) {
            }
        }
    }

}
