/*
 * Dialog with a title, one edit box and up to two buttons, plus an optional image area and a
 * progress bar exposed to callers. setup shows the dialog first, which triggers onCreate and so
 * initViews, and then configures the views already found. The listeners it stores are read by
 * LeftButtonClickListener and RightButtonClickListener. Those dismiss the dialog and pass the edit
 * text to the listeners through the clicked view's tag.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.android.util.KeyboardUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

public class EditDialog extends BaseDialog {
    protected EditText editText;
    protected TextView leftButton;
    protected TextView rightButton;
    protected View divider;
    protected ImageView imageView;
    protected ProgressBar progressBar;
    private View imageArea;

    protected ButtonClickListener leftListener = null;
    protected ButtonClickListener rightListener = null;

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    public EditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mydialog_btn_edit;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.mydialog_title);
        editText = (EditText) findViewById(R.id.mydialog_edit);
        leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
        divider = findViewById(R.id.mydialog_btn_diver);
        rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
        imageView = (ImageView) findViewById(R.id.mydialog_iv);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        imageArea = findViewById(R.id.mydialog_img_area);
        // Both click listeners keep a reference to this dialog and read leftListener,
        // rightListener and editText from it at click time, so listeners stored later by setup
        // still take effect.
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        //默认不可用
        rightButton.setEnabled(false);
        // The right button was just disabled and setup never enables it. The text watcher
        // registered here is given this dialog and is called whenever the edit text changes.
        editText.addTextChangedListener(new NewContactChoiceListener(this));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * 显示Dialog对话框
     * @param title             标题
     * @param content           输入提示
     * @param leftButtonText    按钮
     * @param rightButtonText   按钮
     * @param isPassword        是否密码框
     */
    public void setup(String title, String content, String editContent, String leftButtonText, ButtonClickListener leftListener, String rightButtonText,
                      ButtonClickListener rightListener, boolean isPassword) {
        try {
            // show comes first because the first show runs onCreate, which sets the layout and
            // calls initViews; before that, editText and divider are null. A failure to show is
            // logged and setup carries on.
            this.show();
        } catch (Exception e) {
            DebugLog.logInfoTagged("MyDialog", "mydialog info error："+e.getMessage());
        }

        // An empty or null title hides the title view rather than showing blank text.
        if (TextUtils.isEmpty(title)) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
            setTitleText(title);
        }

        if(!TextUtils.isEmpty(content))
        {
            editText.setHint(content);
        }

        if(!TextUtils.isEmpty(editContent))
        {
            // Prefilled text also brings up the soft keyboard for the edit box; with no prefill,
            // the keyboard is not requested here.
            editText.setText(editContent);
            KeyboardUtils.showSoftInput(editText);
        }

        if (isPassword) {
            // Replaces the input type from the layout with a masked text type.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // With no left text, the left button and the divider are hidden and the right button gets
        // the single-button background, styling it as the only button.
        if (TextUtils.isEmpty(leftButtonText)) {
            setLeftVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            setRightBackground(R.drawable.selector_mydialog_btn_single);
        } else {
            setLeftVisibility(View.VISIBLE);
            setLeftText(leftButtonText);
        }
        if (TextUtils.isEmpty(rightButtonText)) {
            setRightVisibility(View.GONE);
        } else {
            setRightVisibility(View.VISIBLE);
            setRightText(rightButtonText);
        }

        // Stored last, so a listener passed here replaces any earlier one, even for a hidden
        // button.
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    public void setup(String title, String hint, String editContent, String leftButtonText, ButtonClickListener leftListener, String rightButtonText,
                      ButtonClickListener rightListener, boolean isPassword, boolean showImage) {
        // Runs the full eight-argument setup first, so the dialog is already shown and its views
        // found before the image options are applied.
        setup(title, hint, editContent, leftButtonText, leftListener, rightButtonText, rightListener, isPassword);
        // showImage reveals the image area and limits input to 4 characters; setFilters replaces
        // any filters already on the edit box.
        if (showImage) {
            imageArea.setVisibility(View.VISIBLE);
            InputFilter lengthfilter = new InputFilter.LengthFilter(4);
            InputFilter[] filters = new InputFilter[]{lengthfilter};
            editText.setFilters(filters);
        }
    }

    public void setLeftVisibility(int v) {
        if (leftButton != null)
            leftButton.setVisibility(v);
    }

    public void setRightVisibility(int v) {
        if (rightButton != null)
            rightButton.setVisibility(v);
    }

    public void setRightBackground(int resId) {
        if (rightButton != null)
            rightButton.setBackgroundResource(resId);
    }

    public void setLeftText(String title) {
        if (leftButton != null)
            leftButton.setText(title);
    }

    public void setRightText(String title) {
        if (rightButton != null)
            rightButton.setText(title);
    }
}
