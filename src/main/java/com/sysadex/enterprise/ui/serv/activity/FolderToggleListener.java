/*
 * Opens or closes the folder popup on a tap. On first use it builds the popup from the picker size
 * measured at layout.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

class FolderToggleListener implements View.OnClickListener {

    final MultiImageSelectorFragment fragment;

    FolderToggleListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.folderPopupWindow == null) {
            fragment.showFolderPopup(fragment.pickerWidth, fragment.pickerHeight);
        }

        if (fragment.folderPopupWindow.isShowing()) {
            fragment.folderPopupWindow.dismiss();
        } else {
            fragment.folderPopupWindow.show();
            int index = fragment.folderAdapter.getSelectedPosition();
            if (index != 0) {
                // Scrolls the list so the row above the selected folder is at the top; for
                // example, selection 3 puts row 2 there, while row 0 stays as it is.
                index = index - 1;
            }
            fragment.folderPopupWindow.getListView().setSelection(index);
        }
    }
}
