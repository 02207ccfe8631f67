/*
 * Loads device images from MediaStore's external image table through a CursorLoader and pushes the
 * results into the owning MultiImageSelectorFragment. Loader id 0 asks for every image, and id 1
 * asks only for images whose file path contains the "path" argument; both sort newest first by
 * date added. When a load finishes, each row becomes an ImageItem. On the first non-empty load the
 * rows are also grouped into ImageFolder entries by parent directory. The class reads and writes
 * the fragment's folders list, imagesLoaded flag, selectedPaths and both adapters directly.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.sysadex.enterprise.model.ImageFolder;
import com.sysadex.enterprise.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class GalleryLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final MultiImageSelectorFragment fragment;

    /**
     * Column order matters: the loop and the queries refer to entries by index, with 0 the file
     * path, 1 the display name and 2 the date added.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};

    GalleryLoaderCallbacks(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public void loadImagesFromCursor(Loader<Cursor> loader, Cursor data) {
        if (data != null) {

            List<ImageItem> temp = new ArrayList<ImageItem>();
            // An empty cursor leaves the adapters, folders and imagesLoaded untouched, so the
            // previous contents stay in place.
            if (data.getCount() > 0) {
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    ImageItem image = new ImageItem(path, name, dateTime);
                    temp.add(image);
                    // Folders are built only while imagesLoaded is false, so a later filtered load
                    // (id 1) refreshes the image grid but leaves the folder list as first built.
                    if (!fragment.imagesLoaded) {
                        // get all folder data
                        File folderFile = new File(path).getParentFile();
                        ImageFolder folder = new ImageFolder();
                        folder.name = folderFile.getName();
                        folder.path = folderFile.getAbsolutePath();
                        folder.cover = image;
                        // A fresh ImageFolder is made for every row and kept only when no equal
                        // one is already listed, so grouping depends on ImageFolder.equals.
                        // Because rows come newest first, the first image seen in a directory
                        // becomes its cover, and later ones from it are appended.
                        if (!fragment.folders.contains(folder)) {
                            List<ImageItem> imageList = new ArrayList<ImageItem>();
                            imageList.add(image);
                            folder.images = imageList;
                            fragment.folders.add(folder);
                        } else {
                            ImageFolder f = fragment.folders.get(fragment.folders.indexOf(folder));
                            f.images.add(image);
                        }
                    }
                } while (data.moveToNext());

                // Selection is restored after setData so it is applied to the new list.
                fragment.imageAdapter.setData(temp);
                // pre-select images
                if (fragment.selectedPaths != null && fragment.selectedPaths.size() > 0) {
                    fragment.imageAdapter.restoreSelection(fragment.selectedPaths);
                }
                fragment.folderAdapter.setData(fragment.folders);

                fragment.imagesLoaded = true;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            return new CursorLoader(fragment.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null, null, IMAGE_PROJECTION[2] + " DESC");
        } else if (id == 1) {
            return new CursorLoader(fragment.getActivity(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    IMAGE_PROJECTION[2] + " DESC");
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadImagesFromCursor(loader, (Cursor) data);
    }

    /**
     * Nothing to release here, because the rows were already copied into ImageItem objects and
     * neither adapter keeps the Cursor.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
