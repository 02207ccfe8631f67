/*
 * Small UI helpers: durations and elapsed times written with Chinese unit words, dp/px conversion
 * from screen density, turning a bitmap, and decoding a Base64 string into a Bitmap through
 * Base64Util.
 */
package com.dornemex.eas.eclite.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtils {

    /**
     * 将秒数格式化为 *时*分*秒
     *
     * @param seconds
     * @return
     */
    public static String formatDuration(long seconds) {
        long hour = 0;
        long min = 0;
        long sec = 0;

        // Example: 3725 seconds gives hour 1 and remainder 125, so min 2 and sec 5, giving
        // "1时2分5秒". Zero parts are left out, so 3600 gives "1时" and 0 gives an empty string.
        long tmp = seconds % 3600;
        if (seconds >= 3600) {
            hour = seconds / 3600;
            if (tmp != 0) {
                if (tmp >= 60) {
                    min = tmp / 60;
                    if (tmp % 60 != 0) {
                        sec = tmp % 60;
                    }
                } else {
                    sec = tmp;
                }
            }
        } else {
            // Under an hour, e.g. 59 seconds, min is 0 and only seconds appear.
            min = seconds / 60;
            if (seconds % 60 != 0) {
                sec = seconds % 60;
            }
        }
        String duration = "";

        if (hour > 0) {
            duration += hour + "时";
        }
        if (min > 0) {
            duration += min + "分";
        }
        if (sec > 0) {
            duration += sec + "秒";
        }
        return duration;
    }

    /**
     * 返回创建时间
     *
     * @param createdAt
     * @return
     */
    public static String formatRelativeTime(long createdAt) {
        long now = new Date().getTime();
        // Elapsed whole minutes; a createdAt in the future gives a negative count and falls into
        // the first branch.
        long out = (now - createdAt) / (60 * 1000);
        if (out < 60) {
            return out + "分钟前";
        } else if (out >= 60 && out < 24 * 60) {
            return (out / 60) + "小时前";
        } else if (out >= 24 * 60 && out < 24 * 60 * 2) {
            return "昨天";
        } else if (out >= 24 * 60 * 2 && out < 24 * 60 * 3) {
            return "前天";
        } else if (out >= 24 * 60 * 7) {
            SimpleDateFormat format = new SimpleDateFormat("M月dd日");
            return format.format(new Date(createdAt));
        } else {
            return (out / (60 * 24)) + "天前";
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (0.5F + px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * 将图片翻转后旋转指定角度
     *
     * @param bitmap
     * @param angle
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        // Scaling both axes by -1 is a 180-degree turn, so the net rotation is angle plus 180
        // degrees.
        mtx.postScale(-1f, -1f);
        mtx.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    public static Bitmap decodeBase64Bitmap(String string) {
        Bitmap bitmap = null;
        // Blank input returns null without decoding; a decode exception or image data
        // BitmapFactory cannot read also leaves null.
        if (string == null || string.trim().length() == 0)
            return null;
        try {
            byte[] bytes = Base64Util.decode(string);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
