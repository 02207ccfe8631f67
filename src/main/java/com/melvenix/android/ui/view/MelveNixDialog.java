package com.melvenix.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.sysadex.enterprise.R;

/**
 * Small waiting dialog with a spinner and a line of text.
 */
public class MelveNixDialog extends Dialog {

    private TextView messageView;

    public MelveNixDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.melvenix_loading_dialog);
        messageView = (TextView) findViewById(R.id.melvenix_loading_dialog_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Shows a new dialog with the message and returns it.
     */
    public static MelveNixDialog show(Context context, CharSequence message) {
        MelveNixDialog dialog = new MelveNixDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Closes the dialog if it is showing; null is accepted.
     */
    public static void dismiss(MelveNixDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
