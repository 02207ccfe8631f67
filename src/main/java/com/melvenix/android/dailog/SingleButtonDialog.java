/*
 * Message dialog with a title, a content line and one button. setup shows the dialog first so that
 * onCreate runs initViews and the views are found. It then shows or hides each part depending on
 * whether its text is empty, and stores the listener that SingleButtonClickListener calls after
 * dismissing.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

public class SingleButtonDialog extends BaseDialog {
    protected TextView rightButton;

    protected ButtonClickListener rightListener = null;

    public SingleButtonDialog(Context context) {
        super(context);
    }

    public SingleButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    public SingleButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mydialog_btn_hight;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.mydialog_title);
        contentView = (TextView) findViewById(R.id.mydialog_content);
        rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
        // The click listener reads rightListener from this dialog at click time, so it calls
        // whichever listener setup stored last.
        rightButton.setOnClickListener(new SingleButtonClickListener(this));
    }

    /**
     * 显示Dialog对话框
     * @param title             标题
     * @param content           提示内容
     * @param rightButtonText   按钮
     */
    public void setup(String title, String content, String rightButtonText, ButtonClickListener rightListener) {
        // Showing first matters because before the first show the views are null and the setters
        // would do nothing. A failure to show is only logged.
        try {
            this.show();
        } catch (Exception e) {
            DebugLog.logInfoTagged("MyDialog", "mydialog info error："+e.getMessage());
        }

        if (TextUtils.isEmpty(title)) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
            setTitleText(title);
        }

        // Empty or null content hides the content view; otherwise the view is shown with the text.
        if(TextUtils.isEmpty(content)){
            setContentVisibility(View.GONE);
        }else {
            setContentVisibility(View.VISIBLE);
            setContentText(content);
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            setRightVisibility(View.GONE);
        } else {
            setRightVisibility(View.VISIBLE);
            setRightText(rightButtonText);
        }

        this.rightListener = rightListener;
    }

    public void setRightVisibility(int v) {
        if (rightButton != null)
            rightButton.setVisibility(v);
    }

    public void setRightText(String title) {
        if (rightButton != null)
            rightButton.setText(title);
    }
}
