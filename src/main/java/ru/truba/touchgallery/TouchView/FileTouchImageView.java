package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Gallery page for a picture on the device: like UrlTouchImageView, but reads a local path.
 */
public class FileTouchImageView extends UrlTouchImageView {

    public FileTouchImageView(Context ctx) {
        super(ctx);
    }

    public FileTouchImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public void setUrl(String imagePath) {
        new FileLoadTask().execute(imagePath);
    }

    /**
     * Reads the file; progress is the share of bytes read, 0 to 100.
     */
    public class FileLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            String path = strings[0];
            if (path != null && path.startsWith("file://")) {
                path = path.substring("file://".length());
            }
            Bitmap bm = null;
            try {
                File file = new File(path);
                ProgressInputStream bis = new ProgressInputStream(new FileInputStream(file), 8192, file.length());
                bis.setProgressListener(new FileProgressListener(this));
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = bis.read(chunk, 0, chunk.length)) != -1) {
                        out.write(chunk, 0, n);
                    }
                    byte[] data = out.toByteArray();
                    bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                } finally {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
        }

        void publishProgress(int percent) {
            publishProgress(new Integer[] { percent });
        }
    }
}
