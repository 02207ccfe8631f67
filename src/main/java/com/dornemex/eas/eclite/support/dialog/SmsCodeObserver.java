/*
 * On each content-change notification, queries the SMS inbox for the newest unread message whose
 * body contains both fixed phrases, takes its first run of digits and posts it to the handler as
 * message 21. create() builds a new observer and stores it in the static instance field, replacing
 * any earlier one. codeFound limits delivery to one code per observer, and only while
 * autoFillEnabled is set; after that, every change is skipped.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {

    private Context mContext;
    private Handler handler = null;
    public boolean codeFound = false;
    boolean autoFillEnabled = false;
    public static SmsCodeObserver instance = null;


    private SmsCodeObserver(Context context, Handler handler, boolean autoFillEnabled) {
        super(handler);
        this.mContext = context;
        this.handler = handler;
        this.autoFillEnabled = autoFillEnabled;
    }

    public static SmsCodeObserver create(Context context, Handler handler, boolean autoFillEnabled) {
        instance = new SmsCodeObserver(context, handler, autoFillEnabled);
        return instance;
    }

    /**
     * Pending message-21 codes are removed before sending, so only the newest stays queued; the
     * new message is obtained first but is not yet queued, so it is not removed.
     */
    private void sendCode(String s) {
        Message msg = handler.obtainMessage(21, s);
        handler.removeMessages(21);
        handler.sendMessage(msg);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String body = null;
        Cursor cursor = null;
        if (!codeFound && null != mContext) {
            try {
                // Give the new SMS time to be stored before querying the inbox
                Thread.sleep(2000L);
                // Sorting by thread and then by date, both descending, and reading only the first
                // row picks the newest match.
                cursor = mContext.getContentResolver().query(
                        Uri.parse("content://sms/inbox"),
                        new String[]{"_id", "address", "read", "body", "thread_id"},
                        "body like ? and body like ? and read = 0",
                        new String[]{"%星河办公%", "%验证码%"},
                        "thread_id desc, date desc");
                if (null == cursor) {
                    return;
                }
                if (cursor.moveToNext()) {
                    // body is the fourth projected column, so matching starts at index 3 and any
                    // later columns reuse it.
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String colName = cursor.getColumnName(i);
                        String colValue = cursor.getString(i);
                        if ("body".equals(colName)) {
                            body = colValue;
                        }
                        if (body != null && body.length() > 2) {
                            // For example, a body reading "code 482913, valid 5 min" yields
                            // 482913, the first digit run.
                            Matcher matcher = Pattern.compile("\\d+").matcher(body);
                            if (matcher.find()) {
                                String code = matcher.group();
                                // With auto-fill off, the code is discarded and codeFound stays
                                // false, so later changes query again.
                                if (autoFillEnabled && !codeFound) {
                                    codeFound = true;
                                    if (handler != null) {
                                        sendCode(code);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                if (null == cursor) {
                    return;
                }
            } catch (Exception e) {

            } finally {
                if (null != cursor) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
