/*
 * Handles taps on the folder pop-up's rows. Tapping the row already selected only closes the
 * pop-up; any other row closes it, shows that folder's name on the button, moves the adapter's
 * selection and reloads the grid from that folder's bucket id.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Helper class for album listing.
 */
class AlbumSelectListener implements AdapterView.OnItemClickListener {

    final MultiImageChooseActivity activity;

    final MultiImageChooseActivity.FolderAdapter albumAdapter;

    AlbumSelectListener(final MultiImageChooseActivity activity, final MultiImageChooseActivity.FolderAdapter albumAdapter) {
        this.activity = activity;
        this.albumAdapter = albumAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == albumAdapter.getSelection()) {
            activity.folderPopup.dismiss();
        } else {
            // position indexes folderList directly, so the popup rows and folderList must keep the
            // same order.
            activity.showFolderButton.setText(activity.folderList.get(position).name);
            activity.folderPopup.dismiss();
            albumAdapter.setSelection(position);
            albumAdapter.notifyDataSetChanged();
            // Reload before notifying the image adapter, so the grid redraws with the new folder's
            // images.
            activity.loadFolderImages(activity.folderList.get(position).bucketId);
            activity.imageAdapter.notifyDataSetChanged();
        }
    }

}
