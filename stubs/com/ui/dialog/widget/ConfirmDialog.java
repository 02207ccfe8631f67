// Stands in for the dialog library's two-button alert dialog (left: cancel, right: confirm).
package com.ui.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.dialog.listener.CancelListener;
import com.ui.dialog.listener.ConfirmListener;

/** A button without a listener dismisses the dialog. */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    private String cancelText = "取消";
    private String confirmText = "确定";
    private float cancelTextSize = 15f;
    private float confirmTextSize = 15f;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog buttonText(String cancel, String confirm) {
        this.cancelText = cancel;
        this.confirmText = confirm;
        return this;
    }

    public ConfirmDialog buttonTextSize(float cancelSizeSp, float confirmSizeSp) {
        this.cancelTextSize = cancelSizeSp;
        this.confirmTextSize = confirmSizeSp;
        return this;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void addButtons(LinearLayout row) {
        TextView cancel = newButton(cancelText, cancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        TextView confirm = newButton(confirmText, confirmTextSize);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        row.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        row.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
