/*
 * Fluent builder that collects dialog texts, an icon, listeners and flags, and create picks one of
 * two paths by type. NORMAL builds a ButtonDialog, applies the cancel flags and the icon, and
 * shows it with up to three buttons. SHARE hands the header URL, title, content, the first and
 * third listeners and the sound flag to DialogUtils. Every setter returns this so calls can be
 * chained.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

/**
 * 对话框
 */
public class CommonDialogBuilder {

    public static final int NORMAL = 0;
    public static final int SHARE = 1;

    private String title = null;
    private String content = null;
    /**
     * 0 means no icon; create applies only values above 0.
     */
    private int iconRid = 0;
    private String firstButtonText = null;
    private String secondButtonText = null;
    private String thirdButtonText = null;
    private boolean cancelable = true;
    /**
     * Outside taps do not dismiss unless this is enabled, even though back-cancel is on by
     * default.
     */
    private boolean canceledOnTouchOutside = false;
    private String headerUrl = null;
    /**
     * Read only on the SHARE path.
     */
    private boolean sound = false;

    private BaseDialog.ButtonClickListener firstListener;
    private BaseDialog.ButtonClickListener secondListener;
    private BaseDialog.ButtonClickListener thirdListener;

    /**
     * Any value other than NORMAL or SHARE makes create show nothing.
     */
    private int type = NORMAL;

    public CommonDialogBuilder setSecondListener(BaseDialog.ButtonClickListener secondListener) {
        this.secondListener = secondListener;
        return this;
    }

    public CommonDialogBuilder setFirstListener(BaseDialog.ButtonClickListener firstListener) {
        this.firstListener = firstListener;
        return this;
    }

    public CommonDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommonDialogBuilder setSound(boolean sound) {
        this.sound = sound;
        return this;
    }

    public CommonDialogBuilder setThirdListener(BaseDialog.ButtonClickListener thirdListener) {
        this.thirdListener = thirdListener;
        return this;
    }

    public CommonDialogBuilder setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setSecondButtonText(@NonNull String secondButtonText) {
        this.secondButtonText = secondButtonText;
        return this;
    }

    public CommonDialogBuilder setContent(@NonNull String content) {
        this.content = content;
        return this;
    }

    public CommonDialogBuilder setFirstButtonText(@NonNull String firstButtonText) {
        this.firstButtonText = firstButtonText;
        return this;
    }

    public CommonDialogBuilder setThirdButtonText(@NonNull String thirdButtonText) {
        this.thirdButtonText = thirdButtonText;
        return this;
    }

    /**
     * 设置分享弹层头像
     */
    public CommonDialogBuilder setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
        // Setting a header switches the builder to SHARE; a later setType call can switch it back.
        this.type = SHARE;
        return this;
    }

    /**
     * 设置图标
     */
    public CommonDialogBuilder setIconRid(int iconRid) {
        this.iconRid = iconRid;
        return this;
    }

    public CommonDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Returns the ButtonDialog already shown for NORMAL, and null for SHARE or any other type, so
     * callers must check for null.
     */
    public Dialog create(Activity activity) {
        ButtonDialog dialog = null;
        if (type == NORMAL) {
            dialog = new ButtonDialog(activity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (iconRid > 0) {
                dialog.setContentIcon(iconRid);
            }
            dialog.showWithCenterButton(title,content,firstButtonText,firstListener,secondButtonText,secondListener ,thirdButtonText,thirdListener);
        } else if (SHARE == type) {
            // Only firstListener and thirdListener reach this dialog; the button texts,
            // secondListener, iconRid and both cancel flags are not used on this path.
            DialogUtils.showTwoCallbackDialog(activity, headerUrl, title, content, firstListener, thirdListener,sound);
        }
        return dialog;
    }

}
