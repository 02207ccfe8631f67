package com.sysadex.enterprise.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sysadex.enterprise.R;

/**
 * 图片来源选择对话框：拍照、从相册选择、取消，从屏幕底部弹出
 */
public class ImagePickDialog implements View.OnClickListener {

    private Dialog dialog;
    private ImagePickListener listener;

    public ImagePickDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_image_pick);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.image_pick_camera).setOnClickListener(this);
        dialog.findViewById(R.id.image_pick_gallery).setOnClickListener(this);
        dialog.findViewById(R.id.image_pick_cancel).setOnClickListener(this);
    }

    public void setOnPickListener(ImagePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 选中一项后先关闭对话框，再回调；取消只关闭
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.image_pick_camera) {
            listener.openCamera();
        } else if (id == R.id.image_pick_gallery) {
            listener.openGallery();
        }
    }

    /**
     * 回调函数，监听用户选择拍照还是相册
     */
    public interface ImagePickListener {
        //拍照
        void openCamera();

        //相册
        void openGallery();
    }
}
