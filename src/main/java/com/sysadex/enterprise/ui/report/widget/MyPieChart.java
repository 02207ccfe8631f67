/*
 * Pie chart from the MPAndroidChart library that adds a scroll callback and an optional selection
 * marker. computeScroll passes each scroll step to the ScrollListener. After the normal chart
 * draw, onDraw paints a white triangle when the selected flag is set. setIsValueSelected only
 * stores the flag, so the marker appears or disappears on the next draw pass.
 */
package com.sysadex.enterprise.ui.report.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

public class MyPieChart extends PieChart {

    private ScrollListener scrollListener = null;
    private boolean valueSelected = false;

    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isValueSelected() {
        return valueSelected;
    }

    /**
     * The view system calls computeScroll while the chart scrolls or flings, so the listener runs
     * once per frame of that motion.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrollListener != null) scrollListener.onScrolled();
    }

    /**
     * Draws a white filled downward triangle whose top edge sits 5px above the bottom of the
     * centre hole and points into the slice ring. getHoleRadius is a percentage of the radius.
     * With radius 200 and hole 50, roundSize is 100 and the ring is 100 thick, so the triangle is
     * about 22.2 wide and 34.5 tall.
     */
    protected void drawIndicator(Canvas canvas) {
        Paint mPaintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintIndicator.setColor(Color.WHITE);
        mPaintIndicator.setStyle(Paint.Style.FILL);
        mPaintIndicator.setAlpha(255);

        PointF center = getCenterCircleBox();
        float roundRate = getHoleRadius();
        float radius = getRadius();
        float roundSize = radius * roundRate / 100;

        float sizeIndicator = (radius - roundSize) / 9; // 宽
        float heightIndicator = (radius - roundSize) / 2.9f; // 高
        float minGap = 5;

        float top = center.y + roundSize - minGap;
        float left = center.x - sizeIndicator;
        float right = center.x + sizeIndicator;
        float bottom = top + heightIndicator;
        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(center.x, bottom);
        path.close();
        canvas.drawPath(path, mPaintIndicator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The triangle is drawn after the chart so it paints on top of the slices and hole.
        super.onDraw(canvas);
        if (isValueSelected()) {
            drawIndicator(canvas);
        }
    }

    public void setIsValueSelected(boolean valueSelected) {
        this.valueSelected = valueSelected;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
