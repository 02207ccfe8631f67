/*
 * Background task that stamps a watermark on PhotoFilterActivity's current image. run draws a dark
 * band holding the time, the current user's name and a fixed label, plus a location row with an
 * icon when waterMarkLocation is set. It then saves and compresses the image and updates the
 * current imageList entry. onSuccess restores the rotation fields, shows mBitmap and calls
 * applyChangesAndFinish; onFail only dismisses the progress dialog.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.sysadex.enterprise.R;

import java.io.File;
import java.util.Date;

class WatermarkTask extends AsyncCallbackTask<Object> {
    final PhotoFilterActivity activity;

    WatermarkTask(PhotoFilterActivity activity, Object context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFail(int taskId, Object cont, AbsException e) {
        ProgressDialogHelper.getInstance().dismissDialog();
    }

    @Override
    public void onSuccess(int taskId, Object cont) {
        activity.rotateDegree = activity.initialRotate;
        // run has already used initialRotate to save the image, so negating it here does not
        // change the saved file.
        activity.initialRotate = -activity.initialRotate;
        activity.picFilterView.setImageBitmap(activity.mBitmap);
        ProgressDialogHelper.getInstance().dismissDialog();
        activity.applyChangesAndFinish();
    }

    @Override
    public void run(Object cont, Context context) throws AbsException {
        Canvas canvas;
        Paint paint;
        try {
            // Canvas can draw only on a mutable bitmap. RGB_565 has no alpha channel, and a null
            // copy skips the whole watermark.
            Bitmap copy = activity.mBitmap.copy(Bitmap.Config.RGB_565, true);
            if (copy != null) {
                activity.mBitmap = copy;
                canvas = new Canvas(activity.mBitmap);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                // Black at alpha 100 of 255 gives a semi-transparent band.
                paint.setARGB(100, 0, 0, 0);

                float width = activity.mBitmap.getWidth();
                float height = activity.mBitmap.getHeight();
                //水印的背景色
                canvas.drawRect(0, height * 0.88f, width, height, paint);

                //水印的字体颜色
                paint.setColor(0xffffffff);
                //水印的字体大小
                float fontSize = height * 0.12f * 0.4f;
                paint.setTextSize(CommonUtils.pxToDp(context, fontSize) * 1.1f);
                String time = DateUtils2.formatWithFormat(new Date(), DateUtils2.dateTimeFormat);

                if (!StrUtils.isBlankString(activity.waterMarkLocation)) {
                    //第一行文字有位置信息时
                    Bitmap iconBitmap = ImageCompressor.loadResourceBitmap(context, R.drawable.mobile_picsign_watermark_location);
                    if (iconBitmap != null) {
                        // The factor fontSize / icon height * 0.8 makes the icon about 0.8 of
                        // fontSize tall; for example, a 60 px icon with fontSize 48 gets 0.64.
                        iconBitmap = ImageUtils.scaleBitmap(context, iconBitmap, fontSize / iconBitmap.getHeight() * 0.8f);
                    }
                    // The full line height from the font metrics places the second line one line
                    // below the icon row.
                    float baseLine = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
                    canvas.drawBitmap(iconBitmap, CommonUtils.dpToPx(context, 8), height * 0.9f, paint);
                    canvas.drawText(activity.waterMarkLocation, CommonUtils.dpToPx(context, 10) + iconBitmap.getWidth(), height * 0.9f + 0.8f * iconBitmap.getHeight(), paint);
                    canvas.drawText(time + " " + CurrentUser.get().name + " 云之家签到", CommonUtils.dpToPx(context, 8), height * 0.9f + iconBitmap.getHeight() + baseLine, paint);
                } else {
                    //第一行文字没有位置信息时，才使用唯一那行文字居中
                    paint.setTextAlign(Paint.Align.CENTER);
                    float baseLine = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
                    canvas.drawText(time + " " + CurrentUser.get().name + " 云之家签到", width / 2, height * 0.94f + baseLine / 2, paint);
                }
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();

                // Only a non-null compressed path replaces the entry's size and thumbUrl.
                ImageCompressor.saveCompressedImage(NetworkUtils.getCacheDirPath(activity), activity.mBitmap, activity.initialRotate, activity.imageList.get(activity.position).getThumbUrl(), -1);
                String compressedPath = ImageCompressor.compressToFile(NetworkUtils.getCacheDirPath(activity), activity.imageList.get(activity.position).getThumbUrl());
                if (compressedPath != null) {
                    activity.imageList.get(activity.position).setSize(new File(compressedPath).length());
                    activity.imageList.get(activity.position).setThumbUrl(compressedPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
