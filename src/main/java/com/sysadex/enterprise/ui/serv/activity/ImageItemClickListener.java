/*
 * Handles a tap on the image grid. With the camera tile shown, cell 0 opens the camera and other
 * cells toggle their image; without it, every cell toggles its image.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.model.ImageItem;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final MultiImageSelectorFragment fragment;
    final int position;

    ImageItemClickListener(MultiImageSelectorFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long l) {
        if (fragment.imageAdapter.isShowCamera()) {
            if (index == 0) {
                fragment.openCamera();
            } else {
                ImageItem item = (ImageItem) parent.getAdapter().getItem(index);
                // The position passed on is the one fixed when this listener was built, not the
                // tapped index.
                fragment.toggleSelection(item, position);
            }
        } else {
            ImageItem item = (ImageItem) parent.getAdapter().getItem(index);
            fragment.toggleSelection(item, position);
        }
    }
}
