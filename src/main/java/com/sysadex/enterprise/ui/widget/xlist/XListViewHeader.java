package com.sysadex.enterprise.ui.widget.xlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的列表头：高度随下拉距离变化，显示提示文字、上次刷新时间和刷新进度
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView hintText;
    private final TextView timeText;
    private final ProgressBar progressBar;
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        int pad = dp(12);
        container.setPadding(0, pad, 0, pad);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        container.addView(progressBar, new LayoutParams(dp(24), dp(24)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hintText = new TextView(context);
        hintText.setText("下拉刷新");
        timeText = new TextView(context);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(hintText);
        texts.addView(timeText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        container.addView(texts, textParams);

        // 初始高度为 0，整个头部不可见
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * 头部完全展开时内容的高度，超过它松手即刷新
     */
    public int getContentHeight() {
        return dp(60);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        switch (state) {
            case STATE_READY:
                hintText.setText("松开刷新数据");
                progressBar.setVisibility(GONE);
                break;
            case STATE_REFRESHING:
                hintText.setText("正在加载...");
                progressBar.setVisibility(VISIBLE);
                break;
            default:
                hintText.setText("下拉刷新");
                progressBar.setVisibility(GONE);
                break;
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    public void setRefreshTime(String time) {
        timeText.setText("上次更新：" + time);
    }
}
