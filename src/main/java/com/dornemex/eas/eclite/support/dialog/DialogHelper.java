/*
 * Static helpers that build three dialogs: a one-button alert without a title, a non-cancelable
 * dialog that collects text through InputCallback, and a two-button confirm whose confirm button
 * forwards to a DialogInterface listener.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

public class DialogHelper {

    public static void showAlert(Activity activity, String message) {
        DialogUtils.showTitledDialog(activity, null, message, "确定", null);
    }

    public static void showInputDialog(Activity activity, InputCallback callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialoginput, null);
        ((TextView) dialogView.findViewById(R.id.text_message)).setText(ToastUtils2.getString(R.string.custom_dialog_device_popedom_msg));
        EditText input = (EditText) dialogView.findViewById(R.id.text_input);
        AlertDialog dialog = DialogUtils.createDefaultAlert(activity).create();
        dialog.setTitle("信息提示");
        // setButton fills the positive slot, which hands the field's text to the callback and then
        // dismisses the dialog.
        dialog.setButton(activity.getResources().getString(R.string.custom_dialog_reg_device_positive), new InputClickListener(callback, input));
        dialog.setButton2(activity.getResources().getString(R.string.custom_dialog_reg_device_negative), new NegativeClickListener());
        dialog.setView(dialogView);
        // Back presses and outside taps cannot close it, so only the buttons end it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        // A null or empty message falls back to fixed text; cancel has no listener, and confirm
        // calls the listener with a null dialog.
        DialogUtils.showButtonDialog(activity, null, StrUtils.isEmptyOrNullString(message) ? "网络请求失败" : message, "取消", null, "确定", new ConfirmClickListener(listener));
    }


    /**
     * Receives the raw field text, which may be empty.
     */
    public interface InputCallback {
        void onInput(String value);
    }
}
