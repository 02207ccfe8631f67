/*
 * Compound row showing a centre label between a left bar and a right bar, each with a number.
 * setValue formats both numbers, colours negatives differently, and converts each value's share of
 * a total into a bar width through setLeftWidth and setRightWidth. startAnimations plays the west
 * and east animations on the two bars. The zwy_report_profit_item layout is inflated into this
 * view by both constructors, and initViews must run after that so the findViewById lookups find
 * the child views.
 */
package com.sysadex.enterprise.ui.report.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ScreenUtils;

public class ReportProfitItem extends LinearLayout {

    private Context mContext;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView centerName;

    public ReportProfitItem(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.zwy_report_profit_item,
                this, true);
        initViews();
    }

    public ReportProfitItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.zwy_report_profit_item,
                this, true);
        initViews();
    }

    private void initViews() {
        leftImage = ((ImageView) findViewById(R.id.iv_fore_west));
        leftTitle = ((TextView) findViewById(R.id.tv_title_west));
        centerName = ((TextView) findViewById(R.id.tv_ProfitName));
        rightImage = ((ImageView) findViewById(R.id.iv_fore_east));
        rightTitle = ((TextView) findViewById(R.id.tv_title_east));
    }

    /**
     * Loads fresh animation instances on each call, so the two bars do not share animation state.
     */
    public void startAnimations() {
        Animation leftAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.zwy_report_profit_west);
        Animation rightAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.zwy_report_profit_east);
        leftImage.startAnimation(leftAnim);
        rightImage.startAnimation(rightAnim);
    }

    /**
     * color is a colour resource id, not a colour value. mutate() gives this view its own copy of
     * the background drawable, so recolouring does not change other views that use the same
     * resource. The background must be a GradientDrawable.
     */
    public void setCenterColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) centerName
                .getBackground().mutate();
        gradientDrawable.setColor(mContext.getResources().getColor(color));
    }

    public void setCenterTextSize(float textSize) {
        centerName.setTextSize(textSize);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * width is a percentage of a 129dp maximum. Non-zero results below 8dp are raised to 8dp,
     * negatives become 0, and the dp value is converted to pixels. For example, 50 gives 64dp, 3
     * gives 3 then 8dp, and -20 gives 0. The int cast truncates, so 0.5 gives 0 and stays 0
     * instead of jumping to the 8dp minimum.
     */
    public void setLeftWidth(float width) {

        int MaxWidth = 129;
        int MinWidth = 8;

        int realWidth = (int) (MaxWidth * width / 100);

        realWidth = realWidth > MaxWidth ? MaxWidth : realWidth;

        if (realWidth > 0 && realWidth < MinWidth) {
            realWidth = MinWidth;
        }

        realWidth = realWidth < 0 ? 0 : realWidth;

        realWidth = ScreenUtils.dpToPxInt(realWidth);

        ViewGroup.LayoutParams lp = leftImage.getLayoutParams();
        lp.width = realWidth;
        leftImage.setLayoutParams(lp);
    }

    public void setName(String name) {
        centerName.setText(name);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    /**
     * Uses the same clamping as setLeftWidth but applies it to the right bar.
     */
    public void setRightWidth(float width) {

        int MaxWidth = 129;
        int MinWidth = 8;

        int realWidth = (int) (MaxWidth * width / 100);

        realWidth = realWidth > MaxWidth ? MaxWidth : realWidth;

        if (realWidth > 0 && realWidth < MinWidth) {
            realWidth = MinWidth;
        }

        realWidth = realWidth < 0 ? 0 : realWidth;

        realWidth = ScreenUtils.dpToPxInt(realWidth);

        ViewGroup.LayoutParams lp = rightImage.getLayoutParams();
        lp.width = realWidth;
        rightImage.setLayoutParams(lp);
    }

    /**
     * @param RightValue right percent
     * @param LeftValue first percent
     * @param Total total percent(first + right)
     */
    public void setValue(float RightValue, float LeftValue, float Total) {

        // Each side's text is coloured from its own value's sign, independently of the other side.
        leftTitle.setText(NumberUtils.formatNumber(LeftValue));

        if (LeftValue < 0) {
            leftTitle.setTextColor(Color.rgb(255, 117, 75));
        } else {
            leftTitle.setTextColor(Color.rgb(102, 102, 102));
        }

        rightTitle.setText(NumberUtils.formatNumber(RightValue));

        if (RightValue < 0) {
            rightTitle.setTextColor(Color.rgb(255, 117, 75));
        } else {
            rightTitle.setTextColor(Color.rgb(102, 102, 102));
        }

        // A zero total is replaced by 1 to avoid dividing by zero, so the raw values are then
        // treated as percentages.
        if (Total == 0) {
            Total = 1;
        }

        float rightRate = 100 * ((RightValue) / Total);
        float leftRate = 100 * ((LeftValue) / Total);
        // Shares are scaled by 0.9 so that a 100% share reaches about 116dp rather than the full
        // 129dp. For example, Left 70, Right 30 and Total 100 give rates 63 and 27, which become
        // 81dp and 34dp.
        float width = 0.9f;
        rightRate = rightRate * width;
        leftRate = leftRate * width;
        setLeftWidth(leftRate);
        setRightWidth(rightRate);
    }

}
