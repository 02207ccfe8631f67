/*
 * Handles the gallery's save and open buttons, telling them apart by view identity. Save checks
 * the storage card, the item at the current index and its cached local file, then copies the file
 * to the album and shows a toast with the result. Open makes the same album copy and hands the
 * saved file to an image viewer through an ACTION_VIEW intent, showing a toast on each failure.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import ru.truba.touchgallery.model.GalleryItem;

class SaveOrOpenClickListener implements View.OnClickListener {
    final KDGalleryView galleryView;

    SaveOrOpenClickListener(final KDGalleryView view) {
        galleryView = view;
    }

    @Override
    public void onClick(View v) {
        if (v == galleryView.saveButton) {
            // 保存

            boolean canUrse = com.melvenix.android.util.CommonUtils.isSdCardMounted();

            if (!canUrse) {
                galleryView.showToast("检测到sd卡不存在或只读，无法保存图片", Toast.LENGTH_SHORT);
                return;
            }

            // currentIndex is kept in step with the pager by the page listener.
            GalleryItem galleryItem = galleryView.galleryItems
                    .get(galleryView.currentIndex);
            if (galleryItem == null) {
                galleryView.showToast("保存失败", Toast.LENGTH_SHORT);
                return;
            }

            // Only an image already in the gallery's cache can be saved; nothing is downloaded
            // here.
            String localUri = galleryView.imageCache.getCachedPath(galleryItem.mUrl);
            if (TextUtils.isEmpty(localUri)) {
                galleryView.showToast("保存失败", Toast.LENGTH_SHORT);
                return;
            }

            // An empty returned path means the copy failed.
            String path = galleryView.saveToAlbum(localUri, galleryItem.mContentType,
                    galleryItem.mUrl);
            if (TextUtils.isEmpty(path)) {
                galleryView.showToast("保存失败", Toast.LENGTH_SHORT);
            } else {
                galleryView.showToast("已保存到系统相册", Toast.LENGTH_SHORT);
            }
        } else if (v == galleryView.openButton) {
            GalleryItem item = galleryView.galleryItems.get(galleryView.currentIndex);
            if (item != null) {
                try {
                    String localUri = galleryView.imageCache.getCachedPath(item.mUrl);
                    // Opening also saves, so the viewer receives the album copy rather than the
                    // cache file.
                    String wholePath = galleryView.saveToAlbum(localUri, item.mContentType,
                            item.mUrl);


                    File file = TextUtils.isEmpty(wholePath) ? null : new File(
                            wholePath);
                    if (file != null && file.exists()) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file),
                                    "image/*");
                            // If no activity can handle the intent, startActivity throws and the
                            // inner catch shows a toast.
                            galleryView.mContext.startActivity(intent);
                        } catch (Exception ex) {
                            // 打开大图失败
                            galleryView.showToast("打开原图失败",Toast.LENGTH_SHORT);
                        }
                    } else {
                        galleryView.showToast("打开原图失败",Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    // Other failures in this block are only printed, with no toast.
                    e.printStackTrace();
                }
            } else {
                // 打开大图失败
                galleryView.showToast("打开原图失败",Toast.LENGTH_SHORT);
            }

        }
    }
}
