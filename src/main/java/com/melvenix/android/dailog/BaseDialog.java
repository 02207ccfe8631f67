/*
 * Base for themed dialogs whose subclasses supply a layout id and fill in the title and content
 * TextViews. On the first show, onCreate sets the layout from getLayoutId() and sizes the window
 * to 90% of the display width. It then applies the fade animation and a transparent background,
 * and calls initViews so subclasses can look up their views. The setters check for null views, so
 * they do nothing when called before initViews has run or when a layout has no such view.
 */
package com.melvenix.android.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysadex.enterprise.R;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    protected TextView titleView;
    protected TextView contentView;

    public BaseDialog(Context context) {
        // The one-argument constructor applies the app's MyDialogStyle theme; the other two pass
        // the theme or the cancel settings straight to Dialog.
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 初始化布局视图
     */
    public abstract void initViews();

    /** 获取布局文件Id */
    public abstract int getLayoutId();

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContentVisibility(int v) {
        if (contentView != null)
            contentView.setVisibility(v);
    }

    /**
     * 设置提示信息前的图标
     *
     * @param resId
     */
    public void setContentIcon(int resId) {
        // Places the drawable above the content text. setCompoundDrawables uses the drawable's
        // existing bounds, so they are set to its minimum size first or it would not show.
        if (null != contentView) {
            Resources res = mContext.getResources();
            Drawable drawable = res.getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setContentText(String txt) {
        if (contentView != null)
            contentView.setText(txt);
    }

    public void setTitleVisibility(int v) {
        if (titleView != null)
            titleView.setVisibility(v);
    }

    /**
     * 按钮响应事件监听<br>
     * 点击则返回View的tag值
     */
    public interface ButtonClickListener {
        /**
         * Implementations read the clicked view's tag; in EditDialog that tag holds the edit box
         * text at the moment of the click.
         */
        void onButtonClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because findViewById only finds views once the layout has
        // been set.
        setContentView(getLayoutId());
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Display d = m.getDefaultDisplay();
        // For example, a display 1080 pixels wide gives a dialog width of 972; the height stays as
        // the window attributes had it.
        p.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(p);

        dialogWindow.setWindowAnimations(R.style.dialog_alpha);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }
}
