/*
 * Applies a folder choice in the image picker once the popup has closed. Position 0 restarts
 * loader 0 to show every image, and the camera tile follows the fragment's showCamera flag. Any
 * other position shows that folder's images, reapplies earlier selections and hides the camera
 * tile. The grid then scrolls back to its top.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.widget.AdapterView;

import com.sysadex.enterprise.model.ImageFolder;

class FolderSelectRunnable implements Runnable {
    final FolderItemClickListener parent;
    final int position;
    /**
     * Supplies the folder item for positions above 0.
     */
    final AdapterView adapterView;

    FolderSelectRunnable(FolderItemClickListener parent, int position, AdapterView adapterView) {
        this.parent = parent;
        this.position = position;
        this.adapterView = adapterView;
    }

    @Override
    public void run() {
        parent.fragment.folderPopupWindow.dismiss();

        if (position == 0) {
            parent.fragment.getActivity().getSupportLoaderManager().restartLoader(
                    0, null, parent.fragment.loaderCallbacks);
            parent.fragment.categoryButton.setText("所有文件");
            if (parent.fragment.showCamera) {
                parent.fragment.imageAdapter.setShowCamera(true);
            } else {
                parent.fragment.imageAdapter.setShowCamera(false);
            }
        } else {
            ImageFolder folder = (ImageFolder) adapterView.getAdapter().getItem(position);
            if (null != folder) {
                parent.fragment.imageAdapter.setData(folder.images);
                parent.fragment.categoryButton.setText(folder.name);
                // Skipped when nothing is selected, so a null or empty path list is never handed
                // to the adapter.
                if (parent.fragment.selectedPaths != null && parent.fragment.selectedPaths.size() > 0) {
                    parent.fragment.imageAdapter.restoreSelection(parent.fragment.selectedPaths);
                }
            }
            parent.fragment.imageAdapter.setShowCamera(false);
        }
        // 滑动到最初始位置
        parent.fragment.photoGrid.smoothScrollToPosition(0);
    }
}
