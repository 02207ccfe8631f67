/*
 * Handles the two choices of an ImagePickDialog for receipts. The gallery choice starts
 * MultiImageSelectorActivity with a selection cap, the company name, the service time and any
 * earlier selection. The camera choice starts the system capture activity writing to a new file
 * kept on the fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ImageFiles;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.serv.activity.MultiImageSelectorActivity;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

class ReceiptImagePickCallback implements ImagePickDialog.ImagePickListener {
    final ServiceReceiptFragment fragment;

    ReceiptImagePickCallback(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(this.fragment.getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // The selector gets a cap of 5 images and the show_camera and select_count_mode extras as
        // set here.
        intent.putExtra("max_select_count", 5);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("company_name", this.fragment.companyName);
        intent.putExtra("serve_time", this.fragment.time);
        // default_list is sent only for a non-empty prior selection, so a null or empty list
        // leaves the extra absent.
        if ((this.fragment.selectedImages != null) && (this.fragment.selectedImages.size() > 0)) {
            intent.putExtra("default_list", this.fragment.selectedImages);
        }
        this.fragment.startActivity(intent);
    }

    @Override
    public void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // resolveActivity returns null when no app handles image capture; then a long toast is
        // shown and no file is created.
        if (intent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
            // The file is kept on the fragment before launch so the handler for request code 100
            // can find the photo; the output extra tells the camera where to write.
            this.fragment.captureFile = ImageFiles.createImageFile(this.fragment.getActivity());
            intent.putExtra("output", Uri.fromFile(this.fragment.captureFile));
            // Started from the activity, so the result for code 100 arrives in the activity's
            // onActivityResult.
            this.fragment.getActivity().startActivityForResult(intent, 100);
        } else {
            ToastUtils.showToastWithDuration(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.system_does_not_have_camera), Toast.LENGTH_LONG);
        }
    }
}
