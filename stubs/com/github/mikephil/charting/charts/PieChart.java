// Stands in for MPAndroidChart's pie chart: draws the slices, hole and centre text, rotates by drag with
// deceleration, and reports taps on slices to the selection listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private PieData data;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;

    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean drawSliceText = true;
    private boolean usePercentValues;
    private boolean highlightEnabled = true;
    private boolean rotationEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float rotationAngle = 270f;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint transparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    private float touchStartAngle;
    private float touchStartRotation;
    private float touchDownX;
    private float touchDownY;
    private boolean dragging;
    private float angularVelocity;
    private long lastMoveTime;
    private float lastMoveAngle;
    private long decelerationLastTime;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        transparentCirclePaint.setColor(Color.WHITE);
        transparentCirclePaint.setAlpha(105);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(dp(12f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() { return data; }
    public Legend getLegend() { return legend; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { this.selectionListener = l; }
    public void setCenterText(CharSequence text) { this.centerText = text == null ? "" : text; invalidate(); }
    public CharSequence getCenterText() { return centerText; }
    public void setCenterTextTypeface(Typeface typeface) { centerTextPaint.setTypeface(typeface); }
    public void setCenterTextSize(float sizeDp) { centerTextPaint.setTextSize(dp(sizeDp)); }
    public void setDrawCenterText(boolean enabled) { this.drawCenterText = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { this.drawHole = enabled; }
    public void setHoleColorTransparent(boolean enabled) { this.holeTransparent = enabled; }
    public void setHoleColor(int color) { holePaint.setColor(color); }
    public void setTransparentCircleColor(int color) {
        int alpha = transparentCirclePaint.getAlpha();
        transparentCirclePaint.setColor(color);
        transparentCirclePaint.setAlpha(alpha);
    }
    public void setTransparentCircleAlpha(int alpha) { transparentCirclePaint.setAlpha(alpha); }
    /** Hole radius in percent of the chart radius. */
    public void setHoleRadius(float percent) { this.holeRadiusPercent = percent; }
    public float getHoleRadius() { return holeRadiusPercent; }
    public void setTransparentCircleRadius(float percent) { this.transparentCircleRadiusPercent = percent; }
    public float getTransparentCircleRadius() { return transparentCircleRadiusPercent; }
    public void setDescription(String description) { this.description = description == null ? "" : description; }
    public void setNoDataText(String text) { this.noDataText = text == null ? "" : text; }
    public void setDrawSliceText(boolean enabled) { this.drawSliceText = enabled; }
    public void setUsePercentValues(boolean enabled) { this.usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setRotationEnabled(boolean enabled) { this.rotationEnabled = enabled; }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { this.dragDecelerationEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef)); }

    /** Angle of the first slice's start in degrees, clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = normalize(angle);
        invalidate();
    }

    public float getRotationAngle() { return rotationAngle; }

    /** Grows the slices (x) and their radius (y) from nothing over the given times in ms. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(true, durationMillisX);
        animatePhase(false, durationMillisY);
    }

    private void animatePhase(final boolean x, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (x) {
                    phaseX = value;
                } else {
                    phaseY = value;
                }
                invalidate();
            }
        });
        animator.start();
    }

    public PointF getCenterCircleBox() {
        updateCircleBox();
        return new PointF(circleBox.centerX(), circleBox.centerY());
    }

    public float getRadius() {
        updateCircleBox();
        return circleBox.width() / 2f;
    }

    private void updateCircleBox() {
        float offset = dp(5f);
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * offset;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * offset;
        float diameter = Math.max(0f, Math.min(width, height));
        float cx = getPaddingLeft() + offset + width / 2f;
        float cy = getPaddingTop() + offset + height / 2f;
        circleBox.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    private float[] drawAngles() {
        if (data == null || data.getDataSet() == null) {
            return new float[0];
        }
        List<Entry> entries = data.getDataSet().getYVals();
        float sum = data.getYValueSum();
        float[] angles = new float[entries.size()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0f ? 0f : Math.abs(entries.get(i).getVal()) / sum * 360f;
        }
        return angles;
    }

    /** Index of the slice lying at the given angle (degrees clockwise from 3 o'clock), or -1. */
    public int getIndexForAngle(float angle) {
        float[] angles = drawAngles();
        float a = normalize(angle - rotationAngle);
        float end = 0f;
        for (int i = 0; i < angles.length; i++) {
            end += angles[i];
            if (angles[i] > 0f && end > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateCircleBox();
        if (data == null || data.getDataSet() == null || data.getYValCount() == 0) {
            if (noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        PieDataSet set = data.getDataSet();
        float[] angles = drawAngles();
        float radius = circleBox.width() / 2f * phaseY;
        RectF box = new RectF(circleBox.centerX() - radius, circleBox.centerY() - radius,
                circleBox.centerX() + radius, circleBox.centerY() + radius);
        float angle = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i] * phaseX;
            if (sweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                float space = Math.min(set.getSliceSpace(), sweep / 2f);
                canvas.drawArc(box, angle + space / 2f, sweep - space, true, slicePaint);
            }
            angle += sweep;
        }
        float cx = circleBox.centerX();
        float cy = circleBox.centerY();
        if (drawHole) {
            float circleRadius = radius * transparentCircleRadiusPercent / 100f;
            float holeRadius = radius * holeRadiusPercent / 100f;
            if (circleRadius > holeRadius) {
                canvas.drawCircle(cx, cy, circleRadius, transparentCirclePaint);
            }
            if (!holeTransparent) {
                canvas.drawCircle(cx, cy, holeRadius, holePaint);
            } else {
                Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
                clear.setColor(Color.TRANSPARENT);
                clear.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
                canvas.drawCircle(cx, cy, holeRadius, clear);
            }
        }
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1f, radius * holeRadiusPercent / 100f * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, centerTextPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        if (description.length() > 0) {
            canvas.drawText(description, getWidth() - dp(30f), getHeight() - dp(10f), infoPaint);
        }
    }

    private float angleForPoint(float x, float y) {
        float dx = x - circleBox.centerX();
        float dy = y - circleBox.centerY();
        return normalize((float) Math.toDegrees(Math.atan2(dy, dx)));
    }

    private float distanceToCenter(float x, float y) {
        float dx = x - circleBox.centerX();
        float dy = y - circleBox.centerY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        updateCircleBox();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                angularVelocity = 0f;
                dragging = false;
                touchDownX = x;
                touchDownY = y;
                touchStartAngle = angleForPoint(x, y);
                touchStartRotation = rotationAngle;
                lastMoveAngle = rotationAngle;
                lastMoveTime = AnimationUtils.currentAnimationTimeMillis();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - touchDownX, y - touchDownY) > dp(8f)) {
                    dragging = true;
                }
                if (dragging && rotationEnabled) {
                    float newRotation = normalize(touchStartRotation + angleForPoint(x, y) - touchStartAngle);
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    if (now > lastMoveTime) {
                        float delta = newRotation - lastMoveAngle;
                        if (delta > 180f) {
                            delta -= 360f;
                        } else if (delta < -180f) {
                            delta += 360f;
                        }
                        angularVelocity = delta / (now - lastMoveTime) * 1000f;
                        lastMoveTime = now;
                        lastMoveAngle = newRotation;
                    }
                    setRotationAngle(newRotation);
                }
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    performTap(x, y);
                } else if (dragDecelerationEnabled && rotationEnabled && Math.abs(angularVelocity) > 1f) {
                    decelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                    postInvalidateOnAnimation();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void performTap(float x, float y) {
        float distance = distanceToCenter(x, y);
        float radius = circleBox.width() / 2f;
        boolean onRing = distance <= radius && (!drawHole || distance >= radius * holeRadiusPercent / 100f);
        int index = onRing ? getIndexForAngle(angleForPoint(x, y)) : -1;
        if (selectionListener == null) {
            return;
        }
        if (index < 0) {
            selectionListener.onNothingSelected();
        } else {
            Entry entry = data.getDataSet().getYVals().get(index);
            selectionListener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
        }
        performClick();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Runs the rotation that continues after a drag, slowing down by the friction coefficient. */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragging || Math.abs(angularVelocity) <= 1f) {
            angularVelocity = dragging ? angularVelocity : 0f;
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        float seconds = (now - decelerationLastTime) / 1000f;
        decelerationLastTime = now;
        angularVelocity *= dragDecelerationFrictionCoef;
        setRotationAngle(rotationAngle + angularVelocity * seconds);
        if (Math.abs(angularVelocity) > 1f) {
            postInvalidateOnAnimation();
        } else {
            angularVelocity = 0f;
        }
    }
}
