/*
 * Resolves a gallery URI to a file path and compresses that image. run queries the DATA column
 * through the fragment and appends the compressed path to the StringBuffer it gets. If the cursor,
 * the column, the first row or the path is missing, it returns early and the buffer stays empty.
 * onSuccess treats an empty buffer as failure. Otherwise it wraps the path in an IMAGE-typed
 * ImageMessage and opens the photo filter. onFail and both success paths close
 * fragment.mProgressDialog first.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

class GalleryImageCallback extends AsyncCallbackTask<StringBuffer> {

    final DiscussTaskFragment fragment;
    final String uriString;

    GalleryImageCallback(DiscussTaskFragment fragment, StringBuffer imgParam, String uriString){
        super(imgParam);
        this.fragment = fragment;
        this.uriString = uriString;
    }

    @Override
    public void onSuccess(int position, StringBuffer imgparam) {

        fragment.mProgressDialog.dismiss();
        // An empty buffer means run stopped early. For example, a URI whose query returns a null
        // cursor leaves length 0, and this toast appears although the task itself succeeded.
        if (imgparam.length() == 0) {
            ToastUtil.showToastResId(fragment, R.string.image_processing_failed, Toast.LENGTH_LONG);
            return;
        }
        final ArrayList<MediaFile> medias = new ArrayList<MediaFile>(1);
        final ImageMessage im = new ImageMessage(imgparam.toString());
        im.setType(MediaFile.MediaType.IMAGE);
        medias.add(im);
        CommonUtils.startPhotoFilter(fragment, medias,
                2, 0);

    }

    @Override
    public void onFail(int position, StringBuffer imgparam,
                                  AbsException exception) {
        fragment.mProgressDialog.dismiss();
        ToastUtil.showToastResId(fragment, R.string.image_processing_failed, Toast.LENGTH_LONG);

    }

    @Override
    public void run(StringBuffer imgparam, Context context)
            throws AbsException {

        final Uri selectedImage = Uri.parse(uriString);

        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // managedQuery is the activity's query, with no selection and no sort order. Only the
        // first row is read.
        final Cursor cursor = fragment.managedQuery(selectedImage, filePathColumn, null, null, null);
        if (cursor == null) {
            return;
        }
        final int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // A negative index means the DATA column is absent, and a false moveToFirst means there
        // are no rows. Both leave the buffer empty.
        if (column_index < 0 || !cursor.moveToFirst()) {
            return;
        }
        final String path = cursor.getString(column_index);
        if (path == null) {
            return;
        }
        imgparam.append(ImageCompressor.compressImage(path));

    }

}
