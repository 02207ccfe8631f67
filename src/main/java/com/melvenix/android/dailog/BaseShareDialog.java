/*
 * Wraps an AlertDialog that has a subclass-built content view and a send and a cancel button, both
 * bound to this wrapper. The dialog is built once, in the constructor. bindData fills it,
 * setCallback stores the callback, and show re-shows the dialog after dismissing any visible
 * instance.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;

public abstract class BaseShareDialog {
    protected DialogActionCallback callback = null;
    protected Activity activity = null;

    protected AlertDialog dialog = null;

    public BaseShareDialog(Activity act) {
        activity = act;
        // Runs createContentView before any subclass constructor body. Subclass fields assigned
        // there must not have field initializers, or those initializers would reset them after
        // this returns.
        buildDialog();
    }

    private void buildDialog() {
        this.dialog = new AlertDialog.Builder(this.activity).setTitle("")
                .setView(createContentView())
                .setPositiveButton( "发送", new ConfirmClickListener(BaseShareDialog.this))
                .setNegativeButton( "取消", new CancelClickListener(BaseShareDialog.this)).create();
    }

    public void setCallback(DialogActionCallback cb) {
        this.callback = cb;
    }

    public abstract void bindData(MessageItem item, ChatGroup group);

    public abstract View createContentView();

    /**
     * Default for subclasses with no input box; callers get null here.
     */
    public String getInputText() {
        return null;
    }

    public void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }

    public void setDialogTitle(String title) {
        this.dialog.setTitle(title);
    }

    public void show() {
        if (this.dialog != null) {
            dismiss();
            this.dialog.show();
        }
    }
}
