/*
 * Saves a captured photo's bytes to a file and stamps a watermark on it, off the main thread.
 * doInBackground writes the raw data to path/name, then decodeAndWatermark reads the rotation,
 * decodes, straightens and optionally mirrors the image, draws a translucent strip with time, user
 * name and optional location, and saves the result over the same file. The ImageMessage it builds,
 * or null, reaches the SaveCallback from onPostExecute.
 */
package com.dornemex.eas.eclite.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.bitmap.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class PhotoSaveTask extends AsyncTask<Void, Void, ImageMessage> {
    private String path;
    private byte[] data;
    private String name;
    private boolean mirror;
    private int orientation;
    private String location;
    /**
     * Optional; when null the result is simply dropped.
     */
    private SaveCallback callback;
    private Context context;
    private Bitmap mBitmap;

    public interface SaveCallback {
        public void onSaved(ImageMessage data);
    }
    public PhotoSaveTask(Context context, byte[] data, boolean mirror, String path, String name, int orientation, String location, SaveCallback callback) {
        this.context = context;
        this.location = location;
        this.data = data;
        this.mirror = mirror;
        this.name = name;
        this.path = path;
        this.orientation = orientation;
        this.callback = callback;
    }

    protected void onPostExecute(ImageMessage result) {
        super.onPostExecute(result);

        postResult(result);
    }

    /**
     * Scale (-1, 1) flips left to right; the source bitmap is recycled, so callers must use only
     * the returned copy.
     */
    private Bitmap mirrorBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.postScale(-1, 1);
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
        bitmap.recycle();
        return dstbmp;
    }

    protected void postResult(ImageMessage result) {
        if (callback != null)
            callback.onSaved(result);
    }

    /**
     * Returns null when external storage is not mounted or the directory can be neither found nor
     * created; doInBackground then returns null and the callback receives null.
     */
    private File createPhotoFile(String path, String name) {
        File file = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File dir = new File(path);
            if (dir.exists() || dir.mkdirs()) {
                file = new File(dir.getPath() + File.separator + name);
            }
        }
        return file;
    }

    private ImageMessage decodeAndWatermark(String path) {
        ImageMessage item = null;
        Bitmap bitmap = null;
        try {
            // The degree is recorded on the item; once the pixels are rotated it is reset to 0, so
            // the item no longer asks for a rotation the pixels already have.
            int degree = ImageCompressor.readRotation(path);
            item = new ImageMessage(path);
            item.setThumbUrl(path);
            item.setRotateDegree(degree);

            bitmap = ImageCompressor.decodeBitmap(context, item.getThumbUrl());
            if (degree % 360 != 0) {
                bitmap = ImageCompressor.rotateBitmap(degree, bitmap);
                item.setRotateDegree(0);
            }
            if (mirror && bitmap != null) {
                bitmap = mirrorBitmap(bitmap);
            }

            if (bitmap != null) {


                // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy before drawing.
                Bitmap pp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap = pp;

                // translucent strip at the bottom carrying location, time and user name
                Canvas canvas = new Canvas(bitmap);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setARGB(100, 0, 0, 0);
                float pixWidth = bitmap.getWidth();
                float pixHeight = bitmap.getHeight();
                // The strip spans the bottom 12% of the height in black at alpha 100 of 255; for a
                // 1000-pixel-tall image it covers rows 880 to 1000.
                canvas.drawRect(0, pixHeight * 0.88f, pixWidth, pixHeight, paint);
                paint.setColor(Color.WHITE);
                // Starting size is 40% of the strip height, 48 px for a 1000-pixel image, then
                // passed through pxToDp and enlarged by 1.1.
                paint.setTextSize(0.40f * (0.12f * pixHeight));
                paint.setTextSize(CommonUtils.pxToDp(context, paint.getTextSize()) * 1.1f);

                String timeStr = DateUtils2.formatWithFormat(new Date(), DateUtils2.dateTimeFormat);
                if (!StrUtils.isBlankString(location)) {

                    Bitmap  bp = ImageCompressor.loadBitmap(context, R.drawable.mobile_picsign_watermark_location);
                    if(bp !=null){

                        // The factor is the starting text size divided by the icon height, then
                        // multiplied by 0.8, tying the icon's size to the strip.
                        float scale = 0.4f * (0.12f * pixHeight)/bp.getHeight();
                        bp = ImageUtils.scaleBitmap(context, bp, scale*0.8f);
                    }

                    float height = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
                    // The icon sits at 90% of the height, the location text to its right, and the
                    // time and user line below the icon by one line height.
                    canvas.drawBitmap(bp, CommonUtils.dpToPx(context, 8), pixHeight * 0.9f, paint);
                    canvas.drawText(location, CommonUtils.dpToPx(context, 10) + bp.getWidth(), pixHeight * 0.9f + bp.getHeight() * 0.8f, paint);
                    canvas.drawText(timeStr + " " + CurrentUser.get().name + " 示例办公签到", CommonUtils.dpToPx(context, 8), bp.getHeight() + pixHeight * 0.9f + height, paint);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                    float height = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
                    // 0.94 is the middle of the strip, (0.88 + 1.0) / 2, and adding half a line
                    // height places the centered text around it.
                    canvas.drawText(timeStr + " " + CurrentUser.get().name + " 示例办公签到", pixWidth / 2, pixHeight * 0.94f + height / 2, paint);
                }

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();

                // Overwrites the file that was just decoded, so the stored photo becomes the
                // straightened, watermarked version.
                BitmapUtils.saveBitmap(item.getThumbUrl(), bitmap);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The working bitmap is recycled even after an error; item is still returned if it was
            // built before the failure.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return item;
    }

    @Override
    protected ImageMessage doInBackground(Void... params) {
        ImageMessage item = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        String photo = "MObilePohtoPreview";
        try {
            File photoFile = createPhotoFile(path, name);
            if (photoFile == null)
                return item;

            fos = new FileOutputStream(photoFile);
            bos = new BufferedOutputStream(fos);
            bos.write(data);

            item = decodeAndWatermark(photoFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            // Failures here are only logged; item stays null unless decodeAndWatermark already
            // returned one.
            Log.e(photo, "FileNotFound");
        } catch (Exception e) {
            Log.e(photo, "IOE");
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return item;
    }

}
