/*
 * Base for full-screen dialogs whose whole look comes from a subclass layout. onCreate stretches
 * the window to the display size, sets getLayoutRes() as content and then calls initViews2(), so
 * subclasses look up their views there.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sysadex.enterprise.R;

/**
 * <strong>透明背景基类，无任何UI，子类自定义</strong><br>
 * 子类通过getLayoutRes()提供布局，并在initViews2()中初始化控件
 */
public abstract class BaseTransparentDialog extends BaseDialog2 {

    /**
     * Applies the dialog_transparent style; the other two constructors pass their theme or cancel
     * settings to BaseDialog2 as given.
     */
    public BaseTransparentDialog(Context context) {
        super(context, R.style.dialog_transparent);
    }

    public BaseTransparentDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseTransparentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.WindowManager m = window.getWindowManager();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.height = m.getDefaultDisplay().getHeight();
        p.width = m.getDefaultDisplay().getWidth();
        window.setAttributes(p);
        setContentView(getLayoutRes());

        // Must follow setContentView, because findViewById finds nothing before the content view
        // is set.
        initViews2();
    }

    public abstract int getLayoutRes();

    public abstract void initViews2();

}
