/*
 * Timeline type picker built on the bottom dialog base but shown at the top. onCreate inflates the
 * layout, finds the types view and runs initViews, which makes the header and footer areas dismiss
 * the dialog. setTypeSelectListener calls show() first so onCreate has run, hands the listener to
 * the types view, then moves the window to the top with the alpha animation style.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.melvenix.android.ui.view.TimelineTypesView;
import com.sysadex.enterprise.R;

/**
 * 顶部弹出的时间线类型选择对话框
 */

public class TimelineDialog extends BaseDialog2 {

    private TimelineTypesView typesView = null;
    private TimelineTypesView.TimelineTypeListener typeSelectListener = null;

    //点击事件
    private View headerView;
    private View footerView;


    public TimelineDialog(Context context) {
        super(context);
    }

    public TimelineDialog(Context context, int theme) {
        super(context, theme);
    }

    public TimelineDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {
        super.initViews();

        headerView = findViewById(R.id.dialog_timeline_header);
        footerView = findViewById(R.id.dialog_timeline_footer);
        headerView.setOnClickListener(new TimelineHeaderClickListener(this));
        footerView.setOnClickListener(new TimelineFooterClickListener(this));
    }

    public void setTypeSelectListener(TimelineTypesView.TimelineTypeListener typeSelectListener) {
        show();
        this.typeSelectListener = typeSelectListener;
        typesView.setAnimationListener(typeSelectListener);

        // Runs after show(), so it overrides the bottom gravity set in the base onCreate.
        setGravity(Gravity.TOP);
        setWindowAnimations(R.style.dialog_alpha);
    }

    /**
     * 设置选择类型
     */
    public void setSelectedType(int type) {
        // Needs typesView, so this is only valid after the dialog has been shown once.
        typesView.setType(type);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_timeline_top);
        typesView = (TimelineTypesView) findViewById(R.id.dialog_timeline_content);
        initViews();
    }

}
