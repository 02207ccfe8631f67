/*
 * Sizes the image grid cells and the folder popup once, after the grid's first layout. It fits as
 * many cells of the preferred size as the grid width allows, then shares the width left after the
 * gaps among them. It then removes itself, so later layouts do not recompute.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.sysadex.enterprise.R;

/**
 * 图片列表显示高度
 */
class FragmentGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSelectorFragment fragment;

    FragmentGridLayoutListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        final int height = fragment.photoGrid.getHeight();
        int desireSize = fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
        Log.d("MultiImageSelector", "Desire Size = " + desireSize);
        int numCount = fragment.photoGrid.getWidth() / desireSize;
        Log.d("MultiImageSelector", "Grid Size = " + fragment.photoGrid.getWidth());
        Log.d("MultiImageSelector", "num count = " + numCount);
        int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Example: width 1080, preferred size 350 and gap 6 give 3 columns of (1080 - 12) / 3 =
        // 356 pixels.
        int columnWidth = (fragment.photoGrid.getWidth() - columnSpace * (numCount - 1)) / numCount;
        fragment.imageAdapter.setImageSize(columnWidth);
        if (fragment.folderPopupWindow != null) {
            // Only resized when the popup already exists; an 800-pixel grid gives a 500-pixel
            // popup.
            fragment.folderPopupWindow.setHeight(height * 5 / 8);
        }
        //兼容jellyBean版本方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.photoGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.photoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
