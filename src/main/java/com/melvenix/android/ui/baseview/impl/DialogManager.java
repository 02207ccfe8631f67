/*
 * Shows two kinds of modal dialog from one process-wide manager. It builds a content view from
 * DialogTipsView or DialogButtonsView and displays it through a lazily created DialogHelper that
 * is reused on later calls. Caller listeners are wrapped so that a press first dismisses that
 * dialog, through the tipsDialog or buttonsDialog field, and then runs the callback. Both dismiss
 * methods are safe to call before anything has been shown.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.melvenix.android.domain.ButtonTips;
import com.melvenix.android.domain.DialogTips;
import com.sysadex.enterprise.R;

/**
 * 对话框管理类
 */
public class DialogManager {
    private static DialogManager instance = null;
    /**
     * Package-visible so TipsCallbackWrapper can dismiss it; null until the first showTipsDialog.
     */
    DialogHelper tipsDialog;
    /**
     * Read by ButtonsCallbackWrapper; null until the first showButtonsDialog.
     */
    DialogHelper buttonsDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public DialogHelper getTipsDialog() {
        return tipsDialog;
    }

    public void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dissmiss();
        }
    }

    public DialogHelper getButtonsDialog() {
        return buttonsDialog;
    }

    public void dismissButtonsDialog() {
        if (buttonsDialog != null) {
            buttonsDialog.dissmiss();
        }
    }

    /**
     * An icon of -1 hides the icon, and blank tips hide their lines.
     */
    public void showTipsDialog(Context context, int icon, String tips1, String tips2, String confirm, final DialogTipsView.OnConfirmListener listener) {
        if (tipsDialog == null) {
            tipsDialog = new DialogHelper();
        }
        final TipsCallbackWrapper callbackWrapper;
        // A null listener yields a null wrapper, so the confirm button then does nothing and does
        // not close the dialog.
        if (listener != null) {
            callbackWrapper = new TipsCallbackWrapper(this, listener);
        } else {
            callbackWrapper = null;
        }
        // A new content view is built on each call, while the DialogHelper is kept and reused.
        DialogTipsView tipsView = new DialogTipsView(context, null, R.layout.dialog_1icon_2msg_1btn, callbackWrapper);
        DialogTips dialogTips = new DialogTips();
        dialogTips.setIconRid(icon);
        dialogTips.setTips1(tips1);
        dialogTips.setTips2(tips2);
        dialogTips.setBtnStr(confirm);
        View v = tipsView.buildView(dialogTips);
        tipsDialog.showWithOptions(context, v, false, false);
    }

    /**
     * Blank button labels hide their buttons, and a blank third label also hides the divider.
     */
    public void showButtonsDialog(Context context, String tipsMessage, String tip1, String tip2, String tip3, final DialogButtonsView.ButtonListener listener) {
        if (buttonsDialog == null) {
            buttonsDialog = new DialogHelper();
        }
        final ButtonsCallbackWrapper callbackWrapper;
        // Without a listener, the wrapper is null and button presses neither call back nor
        // dismiss.
        if (listener != null) {
            callbackWrapper = new ButtonsCallbackWrapper(this, listener);
        } else {
            callbackWrapper = null;
        }
        DialogButtonsView buttonsView = new DialogButtonsView(context, null, R.layout.dialog_1msg_3btn, callbackWrapper);
        ButtonTips buttonTips = new ButtonTips();
        buttonTips.setTips(tipsMessage);
        buttonTips.setBtnStr1(tip1);
        buttonTips.setBtnStr2(tip2);
        buttonTips.setBtnStr3(tip3);
        View v = buttonsView.buildView(buttonTips);
        buttonsDialog.showDialog(context, v);
    }
}
