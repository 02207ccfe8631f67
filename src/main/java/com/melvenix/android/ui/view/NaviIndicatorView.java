/*
 * Draws a row of filled dots near the bottom of the view, one per page, plus one selected-colour
 * dot that slides between them as pages scroll. The dot count comes from the constructor or
 * setCirclesCounts. Once setContentView attaches a ViewPager, the count is instead read from that
 * pager's adapter on every draw. The pager's scroll callbacks feed position and offset into
 * updateScrollPosition, which stores them and schedules a redraw. onLayout caches the view size,
 * and onDraw uses that cached size to centre the row.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * 导航栏小圆点
 */
public class NaviIndicatorView extends View {

    private static final int DEFAULT_SPACING = 10;
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Both default colours are resolved once, when the class is initialised, through ToastUtils2's
     * context rather than the context passed to a constructor.
     */
    private static final int DEFAULT_NORMAL_COLOR = ToastUtils2.getContext().getResources().getColor(R.color.dividing_line);
    private static final int DEFAULT_SELECTED_COLOR = ToastUtils2.getContext().getResources().getColor(R.color.accent_fc5);

    private Paint mPaint;
    private int mSize;

    private int width;
    private int height;

    /**
     * Despite the name, this is the horizontal gap between neighbouring dots, so the
     * centre-to-centre pitch is circleStroken + 2 * circleRadius.
     */
    private int circleStroken;
    private int circleRadius;
    private int circleNormalColor;
    private int circleSelectedColor;
    /**
     * A value of zero or less means onDraw replaces it with twice the gap on the first draw with
     * dots, and that derived value then stays.
     */
    private int bottomMargin;
    private Context context;
    /**
     * 当前选中位置
     */
    private int position;
    /**
     * 当前界面偏移量
     */
    private float positionOffset;

    /**
     * Sets the dot count directly; the XML constructor leaves it at zero, so nothing is drawn
     * until a count or a pager is supplied.
     */
    public NaviIndicatorView(Context context, int numItmes) {
        super(context);
        this.context = context;
        initDefaults();
        initPaint();
        mSize = numItmes;
    }

    public NaviIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDefaults();
        initPaint();
    }

    private void initPaint() {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(circleNormalColor);
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    private void initDefaults() {
        circleNormalColor = DEFAULT_NORMAL_COLOR;
        circleSelectedColor = DEFAULT_SELECTED_COLOR;
        circleRadius = DEFAULT_RADIUS;
        circleStroken = DEFAULT_SPACING;

    }

    /**
     * positionOffset is the fraction of the way toward the next page; postInvalidate lets this be
     * called off the UI thread.
     */
    public void updateScrollPosition(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        postInvalidate();
    }

    private ViewPager viewPager;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When a ViewPager is attached, its adapter's page count replaces any count given to
        // setCirclesCounts on every draw.
        if (viewPager != null) {
            mSize = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        }
        if (mSize > 0) {
            if (bottomMargin <= 0) {
                bottomMargin = circleStroken * 2;
            }
            // The paint is switched to FILL here even though initPaint created it as STROKE, so
            // every dot is drawn solid.
            mPaint.setColor(circleNormalColor);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(2.0f);
            int center = 0;
            if (mSize % 2 == 0) {
                // For an even count the row is centred by starting half a gap left of the middle.
                // With width 300, four dots, gap 10 and radius 10, the pitch is 30 and the start
                // edge is 150 - 60 + 5 = 95. The dot centres are then 105, 135, 165 and 195.
                int startCircleCenterX = width / 2 - (mSize / 2) * (circleStroken + circleRadius * 2) + circleStroken / 2;
                center = startCircleCenterX + circleRadius;
                float cx = center;
                for (int i = 1; i <= mSize; i++) {
                    // The dot's bottom edge sits bottomMargin above the bottom of the view.
                    canvas.drawCircle(cx, height - bottomMargin - circleRadius, circleRadius, mPaint);
                    cx += circleStroken + circleRadius * 2;
                }
            } else {
                // For an odd count the middle dot sits exactly at width / 2. With three dots and
                // pitch 30 on width 300, the centres are 120, 150 and 180.
                int startCircleCenterX = width / 2 - ((mSize - 1) / 2) * (circleStroken + circleRadius * 2);
                center = startCircleCenterX;
                float cx = center;
                for (int i = 1; i <= mSize; i++) {
                    canvas.drawCircle(cx, height - bottomMargin - circleRadius, circleRadius, mPaint);
                    cx += circleStroken + circleRadius * 2;
                }
            }
            mPaint.setColor(circleSelectedColor);
            mPaint.setStyle(Paint.Style.FILL);
            // The selected dot's x is the first centre plus (position + offset) pitches. In the
            // even example, position 1 with offset 0.5 gives 105 + 1.5 * 30 = 150.
            canvas.drawCircle(center + position * (circleStroken + circleRadius * 2) + positionOffset * (circleStroken + circleRadius * 2),
                    height - bottomMargin - circleRadius, circleRadius, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Width and height are taken from the first layout that yields a positive size and are
        // kept after that.
        if (width <= 0) {
            width = getWidth();
        }
        if (height <= 0) {
            height = getHeight();
        }
    }

    public void setBottomMargin(int marginBottom) {
        this.bottomMargin = marginBottom;
    }

    public void setCircleNormalColor(int normalColor) {
        this.circleNormalColor = normalColor;
    }

    public void setCircleRadius(int circlesRadius) {
        this.circleRadius = circlesRadius;
    }

    public void setCircleSelectedColor(int selectedColor) {
        this.circleSelectedColor = selectedColor;
    }

    public void setCircleStoken(int circlesStoken) {
        this.circleStroken = circlesStoken;
    }

    public void setCirclesCounts(int counts) {
        this.mSize = counts;
    }

    /**
     * Installs a new page-change listener on the pager through setOnPageChangeListener; of its
     * callbacks, only onPageScrolled does anything.
     */
    public void setContentView(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(new PageChangeListener());
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 监听位置以及偏移量
            updateScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {

        }

    }
}
