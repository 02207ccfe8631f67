/*
 * Inbox type picker that reuses the bottom dialog base but reopens at the top. onCreate inflates
 * the layout, finds the types view and calls initViews, which makes the header and footer areas
 * dismiss the dialog. setTypeSelectListener calls show() first so that view exists, then attaches
 * the listener and switches to top gravity and the alpha animation style, overriding what the base
 * onCreate set.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.melvenix.android.ui.view.InboxTypesView;
import com.sysadex.enterprise.R;

/**
 * 顶部弹出的类型选择对话框
 */

public class InboxTypesDialog extends BaseDialog2 {

    private InboxTypesView typesView=null;

    //点击事件
    private View headerView;
    private View footerView;


    public InboxTypesDialog(Context context) {
        super(context);
    }

    public InboxTypesDialog(Context context, int theme) {
        super(context, theme);
    }

    public InboxTypesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // These ids resolve only because onCreate calls this after setContentView.
        headerView = findViewById(R.id.dialog_timeline_header);
        footerView = findViewById(R.id.dialog_timeline_footer);
        headerView.setOnClickListener(new InboxHeaderClickListener(this));
        footerView.setOnClickListener(new InboxFooterClickListener(this));
    }

    public void setTypeSelectListener(InboxTypesView.InboxTypeListener typeSelectListener) {
        show();
        typesView.setOnTypeChangeListener(typeSelectListener);

        // Must follow show(), because the base setters use the window cached in onCreate.
        setGravity(Gravity.TOP);
        setWindowAnimations(R.style.dialog_alpha);
    }

    /**
     * 设置选择类型
     */
    public void setSelectedType(int type) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_top_inbox_types);
        typesView = (InboxTypesView) findViewById(R.id.dialog_top_content);
        initViews();
    }

}
