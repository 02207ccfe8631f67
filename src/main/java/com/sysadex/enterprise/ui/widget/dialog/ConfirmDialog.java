package com.sysadex.enterprise.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysadex.enterprise.R;

/**
 * Wraps a Dialog built from confirm_dialog with a message and two button labels. Confirm and
 * cancel taps go through ConfirmClickListener and CancelClickListener to the OnConfirmListener,
 * then dismiss the dialog. The width is fixed at 350 dp, computed once when the class loads.
 */
public class ConfirmDialog {
    //dialog的宽度
    private static final int dialogWidth = dpToPx(350);

    /**
     * Package-private so the button listeners can read it. It must be set for either button to
     * close the dialog.
     */
    OnConfirmListener listener;
    private Dialog dialog;

    public ConfirmDialog(Context context, String content, String confirmLabel, String cancelLabel) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.confirm_dialog);
        //设置宽和高
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置内容
        ((TextView) dialog.findViewById(R.id.content)).setText(content);
        ((Button) dialog.findViewById(R.id.confirm)).setText(confirmLabel);
        ((Button) dialog.findViewById(R.id.cancel)).setText(cancelLabel);
        dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
        dialog.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates the result. For example, 350 dp at density
        // 1.5 gives 525 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void hide() {
        dialog.hide();
    }

    public void show() {
        dialog.show();
    }

    /**
     * 回调函数，监听用户点击确认还是取消
     */
    public interface OnConfirmListener {
        //confirm返回
        void onConfirm();

        //cancel返回
        void onCancel();
    }


}
