package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.model.GalleryItem;

/**
 * Full-screen gallery: one zoomable page per picture, the position ("2/5") at the top, and
 * buttons to save the current picture to the album or open it in another app.
 */
public class KDGalleryView extends RelativeLayout {

    final Context mContext;
    final List<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
    int currentIndex;
    TextView indexText;
    View saveButton;
    View openButton;
    final ImageCache imageCache = new ImageCache();
    GalleryViewPager pager;

    public KDGalleryView(Context context, List<? extends GalleryItem> items, int startIndex) {
        super(context);
        mContext = context;
        if (items != null) {
            galleryItems.addAll(items);
        }
        currentIndex = Math.max(0, Math.min(startIndex, galleryItems.size() - 1));
        setBackgroundColor(Color.BLACK);
        init();
    }

    private void init() {
        pager = new GalleryViewPager(mContext);
        pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PageAdapter());
        pager.setPageChangeListener(new GalleryPageListener(this));
        addView(pager);

        indexText = new TextView(mContext);
        indexText.setTextColor(Color.WHITE);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indexParams.addRule(ALIGN_PARENT_TOP);
        indexParams.addRule(CENTER_HORIZONTAL);
        indexText.setLayoutParams(indexParams);
        addView(indexText);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.addRule(ALIGN_PARENT_BOTTOM);
        buttons.setLayoutParams(buttonsParams);
        SaveOrOpenClickListener listener = new SaveOrOpenClickListener(this);
        Button save = new Button(mContext);
        save.setText("保存");
        save.setOnClickListener(listener);
        Button open = new Button(mContext);
        open.setText("查看原图");
        open.setOnClickListener(listener);
        buttons.addView(save);
        buttons.addView(open);
        saveButton = save;
        openButton = open;
        addView(buttons);

        if (!galleryItems.isEmpty()) {
            pager.setCurrentItem(currentIndex, false);
        }
        indexText.setText((galleryItems.isEmpty() ? 0 : currentIndex + 1) + "/" + galleryItems.size());
    }

    void showToast(String text, int duration) {
        Toast.makeText(mContext, text, duration).show();
    }

    /**
     * Copies the cached picture into the public Pictures folder under a name taken from the URL,
     * and has the media scanner pick it up. Returns the new path, or null when the copy failed.
     */
    String saveToAlbum(String localPath, String contentType, String url) {
        if (localPath == null) {
            return null;
        }
        File source = new File(localPath);
        if (!source.exists()) {
            return null;
        }
        String ext = ".jpg";
        if ("image/gif".equals(contentType)) {
            ext = ".gif";
        } else if ("image/png".equals(contentType)) {
            ext = ".png";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = "IMG_" + Integer.toHexString((url == null ? localPath : url).hashCode()) + ext;
        File target = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            target.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MediaScannerConnection.scanFile(mContext, new String[] { target.getAbsolutePath() },
                new String[] { contentType }, null);
        return target.getAbsolutePath();
    }

    /**
     * Where a picture already is on the device: the path itself for local pictures, else the
     * image loader's disk cache file. Null when it is not there.
     */
    static class ImageCache {
        String getCachedPath(String url) {
            if (url == null) {
                return null;
            }
            if (url.startsWith("file://")) {
                return url.substring("file://".length());
            }
            if (url.startsWith("/")) {
                return url;
            }
            File file = ImageLoader.getInstance().getDiskCache().get(url);
            return file != null && file.exists() ? file.getAbsolutePath() : null;
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return galleryItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            KDUrlTouchImageView page = new KDUrlTouchImageView(mContext, galleryItems.get(position),
                    ImageLoader.getInstance(), container);
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(page);
            page.loadImage();
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
