package com.belralio.mechatlibrary.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring shown around the voice icon while a voice message plays. max is the length in tenths of a
 * second: after start the arc fills once over that time. With no max it goes round once a second.
 * stop clears it.
 */
public class RoundProgressBar extends View {

    private static final long ROUND_MS = 1000;
    private static final long FRAME_MS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private int max;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x3c, 0xba, 0xff));
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        long elapsed = System.currentTimeMillis() - startTime;
        float sweep;
        if (max > 0) {
            sweep = Math.min(1f, elapsed / (max * 100f)) * 360f;
        } else {
            sweep = 360f * (elapsed % ROUND_MS) / ROUND_MS;
        }
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
