// Stands in for the dialog library's one-button alert dialog.
package com.ui.dialog.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.dialog.listener.ConfirmListener;

/** The button runs the close listener, or dismisses the dialog when none is set. */
public class NoticeDialog extends BaseDialog<NoticeDialog> {
    private String buttonText = "确定";
    private float buttonTextSize = 15f;
    private ConfirmListener closeListener;

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog buttonText(String text) {
        this.buttonText = text;
        return this;
    }

    public NoticeDialog buttonTextSize(float sizeSp) {
        this.buttonTextSize = sizeSp;
        return this;
    }

    public void setCloseListener(ConfirmListener listener) {
        this.closeListener = listener;
    }

    @Override
    protected void addButtons(LinearLayout row) {
        TextView button = newButton(buttonText, buttonTextSize);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
