/*
 * Static helpers that build, configure and mostly show the app's dialogs. Platform AlertDialogs go
 * through createFullAlert or createCancelableAlert. Library dialogs such as ButtonDialog,
 * EditDialog, CallDialog, RelayDialog and SingleButtonDialog each have one full method. Hand-built
 * Dialogs are sized to a fraction of the display. The short overloads only fill in defaults and
 * delegate, so behaviour changes belong in the full methods. getTheme and createThemedBuilder
 * choose the light holo theme by reflection and fall back to the default builder when that fails;
 * the package's listener classes carry the click and cancel actions of the hand-built dialogs.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.dailog.ButtonDialog;
import com.melvenix.android.dailog.CallDialog;
import com.melvenix.android.dailog.EditDialog;
import com.melvenix.android.dailog.RelayDialog;
import com.melvenix.android.dailog.SingleButtonDialog;
import com.melvenix.android.domain.SignAd;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Create alert, dialog, progress dialog
 *
 */
@SuppressWarnings("deprecation")
public class DialogUtils {

    /**
     * Shows the contact tips dialog unless the activity is finishing. Both the button and a
     * back-press cancel clear the NeedShowExtContactTips setting, while outside touches are
     * ignored. The window is 77.5% of the display width; for example, 1080 px gives (int) 837.0 =
     * 837 px.
     */
    public static void showContactTipsDialog(Activity act) {

        if (!AppUtils.isActivityFinishing(act)) {

            final Dialog dialog = new Dialog(act);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            View dialogView = LayoutInflater.from(act).inflate(R.layout.ext_contact_tips, null);
            View feedBtn = dialogView.findViewById(R.id.mydialog_btn_left);
            feedBtn.setOnClickListener(new DismissAndResetClickListener(dialog));
            dialog.setContentView(dialogView);
            dialog.setOnCancelListener(new ResetOnCancelListener());
            Window dialogWindow = dialog.getWindow();

            WindowManager manager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

            Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = (int) (d.getWidth() * 0.775); // 宽度为屏幕 0.775
            dialogWindow.setAttributes(lp);

            // A transparent window background lets the inflated layout's own background show in
            // place of the default dialog frame.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();
        }
    }

    /**
     * Two-button alert with the fixed default title and the default captions; a button appears
     * only when its listener is non-null, as in createFullAlert.
     */
    public static AlertDialog.Builder createAlert(Activity context, String msg, DialogInterface.OnClickListener posBtnClickListener, DialogInterface.OnClickListener negBtnClickListener) {
        return createAlertWithMessage(context, "提示", msg, posBtnClickListener, negBtnClickListener);
    }

    /**
     * 生成Alert，确定和取消按钮名字为"确定"和"取消"
     */
    public static AlertDialog.Builder createAlertWithMessage(Activity context, String title, String msg, DialogInterface.OnClickListener posBtnClickListener, DialogInterface.OnClickListener negBtnClickListener) {
        // Passes no key listener, so createFullAlert also receives no cancel listener.
        return createAlertWithKeyListener(context, title, msg, "确定", posBtnClickListener, "取消", negBtnClickListener, null);
    }

    /**
     * Uses the fixed default title with captions chosen by the caller, and no key or cancel
     * listener.
     */
    public static AlertDialog.Builder createAlertWithCustomButton(Activity context, String msg, String posButtonTitle, DialogInterface.OnClickListener posBtnClickListener, String negButtonTitle, DialogInterface.OnClickListener negBtnClickListener) {
        return createAlertWithKeyListener(context, "提示", msg, posButtonTitle, posBtnClickListener, negButtonTitle, negBtnClickListener, null);
    }

    /**
     * Builds and shows a titled alert with two buttons, as createAlertWithKeyListener without a key
     * listener.
     */
    public static AlertDialog.Builder createTitledAlert(Activity context, String title, String msg, String posButtonTitle, DialogInterface.OnClickListener posBtnClickListener, String negButtonTitle, DialogInterface.OnClickListener negBtnClickListener) {
        return createAlertWithKeyListener(context, title, msg, posButtonTitle, posBtnClickListener, negButtonTitle, negBtnClickListener, null);
    }

    /**
     * With a title; otherwise as the other createAlertWithCustomButton.
     */
    public static AlertDialog.Builder createAlertWithCustomButton(Activity context, String title, String msg, String posButtonTitle, DialogInterface.OnClickListener posBtnClickListener, String negButtonTitle, DialogInterface.OnClickListener negBtnClickListener) {
        return createAlertWithKeyListener(context, title, msg, posButtonTitle, posBtnClickListener, negButtonTitle, negBtnClickListener, null);
    }

    /**
     * Delegates to createFullAlert with the key listener and no cancel listener.
     */
    public static AlertDialog.Builder createAlertWithKeyListener(Activity context, String title, String msg, String posButtonTitle, DialogInterface.OnClickListener posBtnClickListener, String negButtonTitle, DialogInterface.OnClickListener negBtnClickListener, DialogInterface.OnKeyListener keyListener) {
        return createFullAlert(context, title, msg, posButtonTitle, posBtnClickListener, negButtonTitle, negBtnClickListener, keyListener, null);
    }

    /**
     * Builds and immediately shows a themed AlertDialog, then returns its builder. A blank title
     * is replaced by the default title. Each button is added only when its listener is non-null,
     * so a caption given with a null listener shows no button. If show() throws, the error is only
     * logged and the builder is still returned, so the caller gets no sign that nothing appeared.
     * Calling show() again on the returned builder creates a second dialog.
     */
    public static AlertDialog.Builder createFullAlert(Activity context, String title, String msg, String posButtonTitle, DialogInterface.OnClickListener posBtnClickListener, String negButtonTitle, DialogInterface.OnClickListener negBtnClickListener, DialogInterface.OnKeyListener keyListener, DialogInterface.OnCancelListener cancelListener) {
        int theme = getTheme();

        // An activity that has a parent is swapped for that parent, so the dialog is built on the
        // top-level activity's window.
        if (context.getParent() != null) {
            context = context.getParent();
        }
        AlertDialog.Builder builder = createThemedBuilder(context, theme);
        if (StrUtils.isBlankString(title)) {
            title = "提示";
        }
        builder.setTitle(title);
        // Under the light holo theme, the message goes into a 15sp TextView padded from dimension
        // resources instead of setMessage. When getTheme fell back to -1, this branch is skipped
        // because the constant is 3, and the plain message is used.
        if (theme == AlertDialog.THEME_HOLO_LIGHT) {
            TextView txtView = new TextView(context);
            builder.setView(txtView);
            txtView.setText(msg);
            txtView.setTextSize(15);
            int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.dialog_textview_margin_top);
            int paddingLeftAndRight = context.getResources().getDimensionPixelSize(R.dimen.dialog_textview_margin_left);
            txtView.setPadding(paddingLeftAndRight, paddingTop, paddingLeftAndRight, paddingTop);
        } else {
            builder.setMessage(msg);
        }
        if (posBtnClickListener != null) {
            builder.setPositiveButton(posButtonTitle, posBtnClickListener);
        }
        if (negBtnClickListener != null) {
            builder.setNegativeButton(negButtonTitle, negBtnClickListener);
        }
        if (keyListener != null) {
            builder.setOnKeyListener(keyListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }

        // Exceptions from show() are caught so that a failed display does not propagate to the
        // caller.
        try {
            builder.show();
        } catch (Exception e) {
            DebugLog.logInfoTagged("alert", "alert info error：" + e.getMessage());
        }

        return builder;
    }

    /**
     * Same steps as createFullAlert, plus setCancelable(cancelable). With false, back presses no
     * longer cancel the dialog, so cancelListener does not fire from them.
     */
    public static AlertDialog.Builder createCancelableAlert(Activity context, String title, String msg, String posButtonTitle, DialogInterface.OnClickListener posBtnClickListener, String negButtonTitle, DialogInterface.OnClickListener negBtnClickListener, DialogInterface.OnKeyListener keyListener, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        int theme = getTheme();

        if (context.getParent() != null) {
            context = context.getParent();
        }
        AlertDialog.Builder builder = createThemedBuilder(context, theme);
        if (StrUtils.isBlankString(title)) {
            title = "提示";
        }
        builder.setTitle(title);
        if (theme == AlertDialog.THEME_HOLO_LIGHT) {
            TextView txtView = new TextView(context);
            builder.setView(txtView);
            txtView.setText(msg);
            txtView.setTextSize(15);
            int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.dialog_textview_margin_top);
            int paddingLeftAndRight = context.getResources().getDimensionPixelSize(R.dimen.dialog_textview_margin_left);
            txtView.setPadding(paddingLeftAndRight, paddingTop, paddingLeftAndRight, paddingTop);
        } else {
            builder.setMessage(msg);
        }
        if (posBtnClickListener != null) {
            builder.setPositiveButton(posButtonTitle, posBtnClickListener);
        }
        if (negBtnClickListener != null) {
            builder.setNegativeButton(negButtonTitle, negBtnClickListener);
        }
        if (keyListener != null) {
            builder.setOnKeyListener(keyListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }

        builder.setCancelable(cancelable);
        try {
            builder.show();
        } catch (Exception e) {
            DebugLog.logInfoTagged("alert", "alert info error：" + e.getMessage());
        }

        return builder;
    }

    /**
     * Two-button alert with its own fixed title in place of the default one; the boolean parameter
     * does not affect the result.
     */
    public static AlertDialog.Builder createInfoAlert(Activity context, boolean isdelcreate, String msg, DialogInterface.OnClickListener posBtnClickListener, DialogInterface.OnClickListener negBtnClickListener) {
        return createAlertWithMessage(context, "信息提示", msg, posBtnClickListener, negBtnClickListener);
    }

    /**
     * The caller's listener travels in the negative-listener slot of showTypedDialogWithButton;
     * the first caption and listener are null. The dialog is cancelable and outside touches do not
     * close it.
     */
    public static Dialog showTypedDialog(Activity context, int type, String title, String msg, BaseDialog.ButtonClickListener posBtnClickListener) {
        return showTypedDialogWithButton(context, type, title, null, null, msg, posBtnClickListener, true, false);
    }

    /**
     * Returns null without creating anything when the activity is finishing. Otherwise it creates
     * a ButtonDialog, sets both cancel flags, and then shows it through showWithStyle, passing an
     * empty string as the first argument.
     */
    public static Dialog showTypedDialogWithButton(Activity act, int type, String title, String button, BaseDialog.ButtonClickListener posBtnClickListener, String msg,
                                                   BaseDialog.ButtonClickListener negBtnClickListener, boolean cancelable, boolean stouch) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new ButtonDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((ButtonDialog) dlg).showWithStyle("", type, title, button, posBtnClickListener, msg, negBtnClickListener);
        }
        return dlg;
    }

    /**
     * Same null-slot layout as showTypedDialog, with the cancel flags chosen by the caller.
     */
    public static Dialog showTypedDialogOptions(Activity act, int type, String title, String msg, BaseDialog.ButtonClickListener negBtnClickListener, boolean cancelable, boolean stouch) {
        return showTypedDialogWithButton(act, type, title, null, null, msg, negBtnClickListener, cancelable, stouch);
    }

    /**
     * Builds the sign-ad dialog, or returns null when the activity is finishing or ad is null. The
     * image loads from the ad's local path when that file exists, otherwise from its remote path,
     * with the default ad drawable as placeholder. Cancel only dismisses; OK dismisses and opens
     * the ad's page. The window is 77.5% of display width and 52.8% of height; for example,
     * 1080x1920 gives 837x1013 after int truncation. The dialog is returned without show() being
     * called here.
     */
    public static Dialog showSignAdDialog(Activity act, SignAd ad) {

        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act) && ad != null) {
            dlg = new Dialog(act);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(false);
            View dialogView = LayoutInflater.from(act).inflate(R.layout.fag_signad_tips, null);
            TextView mCancelButton = (TextView) dialogView.findViewById(R.id.signaddialog_btn_left);
            TextView mOkButton = (TextView) dialogView.findViewById(R.id.signaddialog_btn_right);
            TextView mSignAdContentTextV = (TextView) dialogView.findViewById(R.id.tv_signad_content);
            TextView mSignAdThemeTextV = (TextView) dialogView.findViewById(R.id.tv_signad_theme);
            ImageView mSignAdPhotoImageV = (ImageView) dialogView.findViewById(R.id.im_signad_photo);
            if (FileUtils2.isFileExist(ad.getLocalPath())) {
                ImageLoaderUtils.displayImageWithCorners(ad.getLocalPath(), mSignAdPhotoImageV, R.drawable.bg_sign_ad_default, 3);
            } else {
                ImageLoaderUtils.displayImageWithCorners(ad.getRemotePath(), mSignAdPhotoImageV, R.drawable.bg_sign_ad_default, 3);
            }

            mCancelButton.setOnClickListener(new CancelDialogClickListener(dlg));
            mOkButton.setOnClickListener(new OpenAdClickListener(dlg, act, ad));

            mSignAdThemeTextV.setText(ad.getTitle());
            mSignAdContentTextV.setText(ad.getContent());
            dlg.setContentView(dialogView);
            // A no-op cancel listener; a back press simply closes the dialog.
            dlg.setOnCancelListener(new EmptyCancelListener());
            Window dialogWindow = dlg.getWindow();
            WindowManager manager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

            Display d = manager.getDefaultDisplay();
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (d.getWidth() * 0.775);
            lp.height = (int) (d.getHeight() * 0.528); // 高度为屏幕 0.528
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        }
        return dlg;

    }

    /**
     * One-button dialog with no title; it is cancelable and not closed by outside touches.
     */
    public static Dialog showSimpleDialog(Activity act, String msg, String buttonStr, BaseDialog.ButtonClickListener posBtnClickListener) {
        return showTitledDialogOptions(act, null, msg, buttonStr, posBtnClickListener, true, false);
    }

    public static Dialog showSimpleDialogOptions(Activity act, String msg, String buttonStr, BaseDialog.ButtonClickListener posBtnClickListener, boolean cancelable, boolean stouch) {
        return showTitledDialogOptions(act, null, msg, buttonStr, posBtnClickListener, cancelable, stouch);
    }

    /**
     * The single caption and listener go into the negative slot of showButtonDialogOptions,
     * leaving the positive slot null.
     */
    public static Dialog showTitledDialog(Activity act, String title, String msg, String buttonStr, BaseDialog.ButtonClickListener posBtnClickListener) {
        return showButtonDialogOptions(act, title, msg, null, null, buttonStr, posBtnClickListener, true, false);
    }

    /**
     * Same as showTitledDialogOptions.
     */
    public static Dialog showTitledDialogWithOptions(Activity act, String title, String msg, String buttonStr, BaseDialog.ButtonClickListener posBtnClickListener, boolean cancelable, boolean stouch) {
        return showTitledDialogOptions(act, title, msg, buttonStr, posBtnClickListener, cancelable, stouch);
    }

    /**
     * Same slot layout as showTitledDialog, with the cancel flags chosen by the caller.
     */
    public static Dialog showTitledDialogOptions(Activity act, String title, String msg, String buttonStr, BaseDialog.ButtonClickListener posBtnClickListener, boolean cancelable, boolean stouch) {
        return showButtonDialogOptions(act, title, msg, null, null, buttonStr, posBtnClickListener, cancelable, stouch);
    }

    /**
     * Two-button dialog; the buttons appear in the order given, as in showButtonDialog.
     */
    public static Dialog showDialog(Activity act, String title, String msg, String firstBtnStr, BaseDialog.ButtonClickListener firstBtnClickListener, String secondBtnStr, BaseDialog.ButtonClickListener secondBtnClickListener) {
        return showButtonDialog(act, title, msg, firstBtnStr, firstBtnClickListener, secondBtnStr, secondBtnClickListener);
    }

    /**
     * One-button dialog, as showTitledDialog.
     */
    public static Dialog showAlert(Activity act, String title, String msg, String buttonStr, BaseDialog.ButtonClickListener btnClickListener) {
        return showTitledDialog(act, title, msg, buttonStr, btnClickListener);
    }

    /**
     * Two-button dialog that is cancelable but not closed by outside touches.
     */
    public static Dialog showButtonDialog(Activity act, String title, String msg, String posStr, BaseDialog.ButtonClickListener posBtnClickListener, String negStr, BaseDialog.ButtonClickListener negBtnClickListener) {
        return showButtonDialogOptions(act, title, msg, posStr, posBtnClickListener, negStr, negBtnClickListener, true, false);
    }

    /**
     * Returns null when the activity is finishing. Otherwise it creates a ButtonDialog, sets its
     * cancel flags before showing, and hands the captions and listeners to showSimple in the order
     * received.
     */
    public static Dialog showButtonDialogOptions(Activity act, String title, String msg, String posBtnStr, BaseDialog.ButtonClickListener posBtnClickListener, String negBtnStr,
                                                 BaseDialog.ButtonClickListener negBtnClickListener, boolean cancelable, boolean stouch) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new ButtonDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((ButtonDialog) dlg).showSimple(title, msg, posBtnStr, posBtnClickListener, negBtnStr, negBtnClickListener);
        }
        return dlg;
    }

    /**
     * Three-button dialog that is cancelable but not closed by outside touches.
     */
    public static Dialog showThreeButtonDialog(Activity act, String title, String msg, String posBtn, BaseDialog.ButtonClickListener posBtnClickListener, String negBtn,
                                               BaseDialog.ButtonClickListener negBtnClickListener, String centBtn, BaseDialog.ButtonClickListener centBtnClickListener) {
        return showThreeButtonDialogOptions(act, title, msg, posBtn, posBtnClickListener, negBtn, negBtnClickListener, centBtn, centBtnClickListener, true, false);
    }

    /**
     * Returns null when the activity is finishing; otherwise it sets the cancel flags, then shows
     * the dialog through showWithCenterButton with the centre caption and listener last.
     */
    public static Dialog showThreeButtonDialogOptions(Activity act, String title, String msg, String posBtn, BaseDialog.ButtonClickListener posBtnClickListener, String negBtn,
                                                      BaseDialog.ButtonClickListener negBtnClickListener, String centBtn, BaseDialog.ButtonClickListener centBtnClickListener,
                                                      boolean cancelable, boolean stouch) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new ButtonDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((ButtonDialog) dlg).showWithCenterButton(title, msg, posBtn, posBtnClickListener, negBtn, negBtnClickListener, centBtn, centBtnClickListener);
        }
        return dlg;
    }

    /**
     * EditDialog that is cancelable but not closed by outside touches; isEmpty is passed unchanged
     * to setup.
     */
    public static Dialog showFourFieldDialog(Activity act, String title, String msg, String cancleStr, String okStr, BaseDialog.ButtonClickListener posBtnClickListener, String posBtnStr,
                                             BaseDialog.ButtonClickListener negBtnClickListener, boolean isEmpty) {
        return showFourFieldDialogOptions(act, title, msg, cancleStr, okStr, posBtnClickListener, posBtnStr, negBtnClickListener, true, false, isEmpty);
    }

    /**
     * Returns null when the activity is finishing. The cancel flags are set before setup, so they
     * apply to the shown dialog.
     */
    public static Dialog showFourFieldDialogOptions(Activity act, String title, String msg, String cancleStr, String okStr, BaseDialog.ButtonClickListener posBtnClickListener,
                                                    String posBtnStr, BaseDialog.ButtonClickListener negBtnClickListener, boolean cancelable, boolean stouch, boolean isEmpty) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new EditDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((EditDialog) dlg).setup(title, msg, cancleStr, okStr, posBtnClickListener, posBtnStr, negBtnClickListener, isEmpty);
        }
        return dlg;
    }

    /**
     * CallDialog with both back-press and outside-touch cancelling turned off; isEmpty goes to its
     * constructor. Returns null when the activity is finishing.
     */
    public static Dialog showTwoCallbackDialog(Activity act, String title, String contentMsg, String posBtnTitle, BaseDialog.ButtonClickListener posBtnClickListener, BaseDialog.ButtonClickListener negBtnClickListener, boolean isEmpty) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new CallDialog(act, isEmpty);
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
            ((CallDialog) dlg).show2(title, contentMsg, posBtnTitle, posBtnClickListener, negBtnClickListener);
        }
        return dlg;
    }

    /**
     * Relay dialog that is cancelable but not closed by outside touches.
     */
    public static Dialog showContactListDialog(Activity act, String title, String btnTxtSub, List<Person> contacts, String nickName, String city, BaseDialog.ButtonClickListener posBtnClickListener, String disBtnStr, BaseDialog.ButtonClickListener negBtnListener) {
        return showContactListDialogOptions(act, title, btnTxtSub, contacts, nickName, city, posBtnClickListener, disBtnStr, negBtnListener, true, false);
    }

    /**
     * Returns null when the activity is finishing; otherwise it sets the cancel flags, then calls
     * showRelay with the contact list and texts.
     */
    public static Dialog showContactListDialogOptions(Activity act, String title, String btnTxtSub, List<Person> contacts, String nickName, String city,
                                                      BaseDialog.ButtonClickListener posBtnClickListener, String disBtnStr, BaseDialog.ButtonClickListener negBtnListener, boolean cancelable, boolean stouch) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new RelayDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((RelayDialog) dlg).showRelay(title, btnTxtSub, contacts, nickName, city, posBtnClickListener, disBtnStr, negBtnListener);
        }
        return dlg;

    }

    /**
     * Same as showContactListDialogOptions, except that flag is given to setDismissOnClick before
     * showRelay, so it is in effect once the dialog is shown.
     */
    public static Dialog showContactListDialogWithFlag(Activity act, String title, String btnTxtSub, List<Person> contacts, String nickName, String city,
                                                       BaseDialog.ButtonClickListener posBtnClickListener, String disBtnStr, BaseDialog.ButtonClickListener negBtnListener, boolean cancelable, boolean stouch, boolean flag) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new RelayDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((RelayDialog) dlg).setDismissOnClick(flag);
            ((RelayDialog) dlg).showRelay(title, btnTxtSub, contacts, nickName, city, posBtnClickListener, disBtnStr, negBtnListener);
        }
        return dlg;

    }

    /**
     * 通过反射将dialog的mShowing字段设为false
     */
    public static void suppressDialogShowing(DialogInterface dialog) {
        // Looks up mShowing on the direct superclass of the dialog's runtime class, so this only
        // succeeds when that class declares the field. Any failure, such as NoSuchFieldException,
        // is printed and ignored. restoreDialogShowing sets the field back to true.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Single-button dialog that is cancelable but not closed by outside touches.
     */
    public static Dialog showGroupDialog(Activity act, String msg, String title, String posBtn, BaseDialog.ButtonClickListener posBtnClickListener) {
        return showGroupDialogOptions(act, msg, title, posBtn, posBtnClickListener, true, false);
    }

    public static Dialog showGroupButtonDialog(Activity act, String msg, String title, String posBtn, BaseDialog.ButtonClickListener posBtnClickListener, String negBtn,
                                               BaseDialog.ButtonClickListener negBtnListener, boolean cancelabel, boolean stouch) {
        return showButtonDialogOptions(act, msg, title, posBtn, posBtnClickListener, negBtn, negBtnListener, cancelabel, stouch);
    }

    /**
     * Returns null when the activity is finishing. Otherwise it creates a SingleButtonDialog and
     * sets its cancel flags, then passes title, msg, type and the listener to setup unchanged.
     */
    public static Dialog showGroupDialogOptions(Activity act, String title, String msg, String type, BaseDialog.ButtonClickListener posBtnClickListener, boolean cancelable, boolean stouch) {
        Dialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new SingleButtonDialog(act);
            dlg.setCancelable(cancelable);
            dlg.setCanceledOnTouchOutside(stouch);
            ((SingleButtonDialog) dlg).setup(title, msg, type, posBtnClickListener);
        }
        return dlg;
    }

    /**
     * Unlike showFourFieldDialogOptions, this returns the EditDialog type and calls the setup
     * overload with a trailing true. It is cancelable, not closed by outside touches, and null
     * when the activity is finishing.
     */
    public static EditDialog createTwoButtonDialog(Activity act, String title, String contentMsg, String cclickBtn, String okBtn, BaseDialog.ButtonClickListener posBtnClickListener, String okClickbtn,
                                                   BaseDialog.ButtonClickListener negBtnClickListener, boolean isEmpty) {
        EditDialog dlg = null;
        if (!AppUtils.isActivityFinishing(act)) {
            dlg = new EditDialog(act);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setup(title, contentMsg, cclickBtn, okBtn, posBtnClickListener, okClickbtn, negBtnClickListener, isEmpty, true);
        }
        return dlg;
    }

    /**
     * 通过反射将dialog的mShowing字段设为true
     */
    public static void restoreDialogShowing(DialogInterface dialog) {
        // Same reflective lookup as suppressDialogShowing, but sets mShowing to true; failures are
        // printed and ignored.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 生成默认的dialog样式
     */
    public static AlertDialog.Builder createDefaultAlert(Context context) {
        // A builder with the same theme choice as the alert methods, with nothing set and nothing
        // shown.
        return createThemedBuilder(context, getTheme());
    }

    /**
     * Reads AlertDialog.THEME_HOLO_LIGHT through reflection, so a missing field yields -1 instead
     * of a failure. Any Throwable is logged and also gives -1, which createThemedBuilder and
     * createProgressDialog treat as a request for the default theme.
     */
    private static int getTheme() {
        try {
            Field field = AlertDialog.class.getField("THEME_HOLO_LIGHT");
            if (null != field) {
                Integer theme = (Integer) field.get(AlertDialog.class);
                if (null != theme) {
                    return theme.intValue();
                }
            }
        } catch (Throwable e) {
            DebugLog.logInfoTagged("Error", e.getMessage());
        }

        return -1;
    }

    /**
     * Shows the invite-success dialog unless the activity is finishing. When showBottomBar is
     * true, the bottom bar is visible and outside touches do not close the dialog; when false, the
     * bar is gone and outside touches do close it. Continue only dismisses. Finish dismisses,
     * opens the home activity and finishes act. The width is 85% of the display; for example, 720
     * px gives 612 px.
     */
    public static void showInviteSuccessDialog(Activity act, boolean showBottomBar) {
        if (!AppUtils.isActivityFinishing(act)) {
            final Dialog dialog = new Dialog(act);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(showBottomBar ? false : true);
            View dialogView = LayoutInflater.from(act).inflate(R.layout.invites_success, null);
            dialogView.findViewById(R.id.invite_dialog_ll_bottom).setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
            dialogView.findViewById(R.id.invite_dialog_btn_continue).setOnClickListener(new DismissClickListener(dialog));
            dialogView.findViewById(R.id.invite_dialog_btn_finish).setOnClickListener(new HomeNavigateClickListener(dialog, act));

            dialog.setContentView(dialogView);
            Window dialogWindow = dialog.getWindow();

            WindowManager manager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
            Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = (int) (d.getWidth() * 0.85);
            dialogWindow.setAttributes(lp);
            dialog.show();
        }
    }

    /*
     * @param theme
     * if it is -1,so use default dialog;
     */
    private static AlertDialog.Builder createThemedBuilder(Context context, int theme) {
        // Every builder is wrapped in the my_dialog style. Theme -1 skips the two-argument
        // constructor, and any failure to find or call that constructor falls back to the
        // one-argument builder.
        Context o = new ContextThemeWrapper(context, R.style.my_dialog);
        if (theme == -1) {
            return new AlertDialog.Builder(o);
        }
        try {
            // The (Context, int) constructor is resolved reflectively, so this class does not
            // reference it directly.
            Constructor<AlertDialog.Builder> constructor = AlertDialog.Builder.class.getConstructor(Context.class, Integer.TYPE);
            return constructor.newInstance(o, theme);
        } catch (Throwable e) {
            return new AlertDialog.Builder(o);
        }
    }

    /**
     * Splits value into lines of at most 13 UTF-16 chars joined by newlines, with no trailing
     * newline; null first becomes a fixed error message. For 30 chars, mod is 4 and lines rises
     * from 2 to 3, giving pieces [0,13), [13,26) and [26,30). For 26 chars there are two full
     * pieces. An empty string gives 0 lines and returns "".
     */
    public static String wrapText(String value) {
        if (null == value) {
            value = "未知错误！";
        }

        StringBuffer wrapStr = new StringBuffer();
        int maxlen = 13;
        int mod = value.length() % maxlen;
        int lines = value.length() / maxlen;
        // This branch adds one shorter final line and clamps its end to the length. The else
        // branch needs no clamp because every piece there is exactly 13 chars.
        if (mod != 0) {
            lines++;
            for (int i = 0; i < lines; i++) {
                wrapStr.append(value.subSequence(i * maxlen, ((i + 1) * maxlen) < value.length() ? ((i + 1) * maxlen) : value.length()));
                if (i < lines - 1) {
                    wrapStr.append("\n");
                }
            }
        } else {
            for (int i = 0; i < lines; i++) {
                wrapStr.append(value.subSequence(i * maxlen, ((i + 1) * maxlen)));
                if (i < lines - 1) {
                    wrapStr.append("\n");
                }
            }
        }
        return wrapStr.toString();
    }

    /**
     * Creates, but does not show, an indeterminate ProgressDialog that cannot be cancelled. It is
     * built on the parent activity when one exists, and the themed constructor is used only when
     * getTheme found a theme.
     */
    public static ProgressDialog createProgressDialog(Activity activity, String text) {
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        int theme = getTheme();

        ProgressDialog dialog;
        if (theme == -1) {
            dialog = new ProgressDialog(activity);
        } else {
            dialog = new ProgressDialog(activity, theme);
        }

        dialog.setMessage(text);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

}
