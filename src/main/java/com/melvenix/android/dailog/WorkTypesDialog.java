/*
 * Work type picker built on the bottom dialog base but shown at the top. onCreate inflates the
 * layout, finds the types view and calls initViews, which makes the header and footer areas
 * dismiss the dialog. setTypeSelectListener calls show() first so the types view exists, passes
 * the callback to it, then switches to top gravity and the alpha animation style.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.melvenix.android.ui.view.WorkTypesView;
import com.sysadex.enterprise.R;

/**
 * 顶部弹出的工作类型选择对话框
 */

public class WorkTypesDialog extends BaseDialog2 {

    private WorkTypesView typesView=null;

    //点击事件
    private View headerView;
    private View footerView;


    public WorkTypesDialog(Context context) {
        super(context);
    }

    public WorkTypesDialog(Context context, int theme) {
        super(context, theme);
    }

    public WorkTypesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // These ids resolve only because onCreate calls this after setContentView.
        headerView = findViewById(R.id.dialog_timeline_header);
        footerView = findViewById(R.id.dialog_timeline_footer);
        headerView.setOnClickListener(new WorkHeaderClickListener(this));
        footerView.setOnClickListener(new WorkFooterClickListener(this));
    }

    public void setTypeSelectListener(WorkTypesView.WorkTypeListener typeSelectListener) {
        show();
        typesView.setCallback(typeSelectListener);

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

        setContentView(R.layout.dialog_top_work_types);
        typesView = (WorkTypesView) findViewById(R.id.dialog_top_content);
        initViews();
    }

}
