package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenix.lib.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gallery page that downloads one picture from a URL and shows it in a zoomable view, with a
 * round progress indicator while the bytes arrive.
 */
public class UrlTouchImageView extends RelativeLayout {
    protected CircleProgress progressBar;
    protected TouchImageView imageView;
    protected Context mContext;

    public UrlTouchImageView(Context ctx) {
        super(ctx);
        mContext = ctx;
        init();
    }

    public UrlTouchImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        init();
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    protected void init() {
        imageView = new TouchImageView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        addView(imageView);
        imageView.setVisibility(GONE);

        progressBar = new CircleProgress(mContext);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        progressBar.setMax(100);
        addView(progressBar);
        setGravity(Gravity.CENTER);
    }

    public void setUrl(String imageUrl) {
        new UrlLoadTask().execute(imageUrl);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * Shows the loaded picture, or the error picture when loading failed.
     */
    protected void showResult(Bitmap bitmap) {
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.ic_default_error);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * Downloads the picture; progress is the share of bytes read, 0 to 100.
     */
    public class UrlLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bm = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.connect();
                int totalLen = conn.getContentLength();
                InputStream is = conn.getInputStream();
                ProgressInputStream bis = new ProgressInputStream(is, 8192, totalLen);
                bis.setProgressListener(new UrlProgressListener(this));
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
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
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

        /**
         * Lets the progress listener post a percentage.
         */
        void publishProgress(int percent) {
            publishProgress(new Integer[] { percent });
        }
    }
}
