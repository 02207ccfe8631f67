/*
 * Records the grid's measured size for later folder-popup creation and sets the image cell width.
 * It does this once, after the first layout, then unregisters itself.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.sysadex.enterprise.R;

/**
 * 获取布局大小监听
 */
class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSelectorFragment fragment;

    FragmentLayoutListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        int width = fragment.photoGrid.getWidth();
        int height = fragment.photoGrid.getHeight();

        fragment.pickerWidth = width;
        // FolderToggleListener passes these to showFolderPopup when the popup is first built.
        fragment.pickerHeight = height;

        //计算出控件的高与宽
        int desireSize = fragment.getResources().getDimensionPixelOffset(R.dimen.image_size);
        int numCount = width / desireSize;
        int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.space_size);
        // Columns are the whole cells of the preferred size that fit, and the gaps between them
        // are taken off before dividing; for example, 720 wide with 230 cells and 4-pixel gaps
        // gives 3 columns of 237.
        int columnWidth = (width - columnSpace * (numCount - 1)) / numCount;
        fragment.imageAdapter.setImageSize(columnWidth);
        //兼容jellyBean版本方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.photoGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.photoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
