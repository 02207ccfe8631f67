package com.melvenix.android.holder;

import android.app.Activity;
import android.app.Dialog;

import com.melvenix.android.dailog.CommonDialogBuilder;

/**
 * 总线事件：请当前界面弹出一个对话框（例如语音会议邀请）。
 */
public class DialogHelperHolder {

    private final CommonDialogBuilder builder;

    public DialogHelperHolder(CommonDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * 界面上已有对话框显示时不再弹出；否则由builder创建并显示，返回新对话框。
     */
    public Dialog showIfNotShowing(Activity activity, Dialog current) {
        if (activity == null || activity.isFinishing()) {
            return current;
        }
        if (current != null && current.isShowing()) {
            return current;
        }
        return builder.create(activity);
    }
}
