/*
 * Image view that counts down a number of seconds and draws it as a ring with the remaining time
 * as mm:ss text in the middle. setDuration starts a timer ticking every 100 ms. Each tick goes
 * through ProgressCountDownTimer to the handler, which calls setProgress with the remaining
 * milliseconds and so invalidates the view for onDraw. Despite its name, progress holds the
 * remaining time, not the elapsed time.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimerCircleProgressView extends ImageView {

    Handler handler = new TimerProgressHandler(this);

    private float mStrokeWidth = 8f;
    private RectF progressRect;
    private int total;
    private int progress;
    private int mDuration;
    private Paint trackPaint;
    private Paint firstProgressPaint;
    private Paint secondProgressPaint;

    TimerCallback callback;

    private Paint textPaint ;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    private CountDownTimer countDownTimer = null;

    public TimerCircleProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(mStrokeWidth);
        trackPaint.setColor(Color.TRANSPARENT);

        firstProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstProgressPaint.setStyle(Paint.Style.STROKE);
        firstProgressPaint.setStrokeWidth(mStrokeWidth);
        firstProgressPaint.setColor(getResources().getColor(R.color.first_progress_color));

        secondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondProgressPaint.setStyle(Paint.Style.STROKE);
        secondProgressPaint.setStrokeWidth(mStrokeWidth);
        secondProgressPaint.setColor(getResources().getColor(R.color.second_progress_color));

        progressRect = new RectF();
        // UTC keeps the formatter from adding the device's zone offset, so 65000 ms shows as
        // 01:05.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));



        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(null);
        textPaint.setShader(null);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.timer_text_size));
        textPaint.setAntiAlias(true);
        textPaint.setUnderlineText(false);
        textPaint.setColor(getResources().getColor(R.color.list_item_dept));



    }

    /**
     * The run lasts duration + time and ticks every time ms. Each tick reports the remaining ms minus
     * time. Example: setDuration(5) runs 5100 ms at 100 ms steps, and the first tick reports about
     * 5000.
     */
    private void startCountDown(long duration, long time) {
        // Any running timer is cancelled first, so calling setDuration again restarts the count
        // instead of running two timers.
        stop();
        // Progress 0 draws a full second-colour ring until the first tick arrives.
        setProgress(0, 100);
        countDownTimer = new ProgressCountDownTimer(this, duration + time, time, time);
        countDownTimer.start();
    }

    private int getTextHeight() {
        return (int) (-textPaint.ascent() + textPaint.descent());
    }

    private void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from reaching a view that is no longer attached.
        stop();
        super.onDetachedFromWindow();
    }

    public TimerCallback getCallback() {
        return callback;
    }

    public int getDuration() {
        return mDuration;
    }


    public int getProgress() {
        return progress;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke width so the stroke stays inside the view's bounds.
        progressRect.set(0 + mStrokeWidth / 2, 0 + mStrokeWidth / 2, getWidth() - mStrokeWidth / 2, getHeight() - mStrokeWidth / 2);
        // The track paint is transparent, so this oval draws nothing visible.
        canvas.drawOval(progressRect, trackPaint);
        // Skipped while no duration is set, which also keeps the sweep from dividing by zero.
        if (mDuration != 0) {

            // These steps centre the text. For x, a rect from 4 to 96 and a 40 px text give 96 -
            // 40 = 56, then 56 - (46 - 20) = 30, the centre minus half the text width. For y, the
            // text is moved up by half the rect height less half the text height.
            int textx = ((int) progressRect.right) - (int) textPaint.measureText(timeFormat.format(progress));

            int texty = (int) progressRect.bottom + (int) -textPaint.ascent() - getTextHeight();
            texty = texty - (((int) progressRect.height() >> 1) - (getTextHeight() >> 1));
            textx = textx - (((int) progressRect.width() >> 1) - ((int) textPaint.measureText(timeFormat.format(progress)) >> 1));

            canvas.drawArc(progressRect, 270, 360, false, firstProgressPaint);
            // The second arc covers the elapsed share, starting at the top. Example: mDuration
            // 5000 and progress 2000 sweep 3000*360/5000 = 216 degrees.
            canvas.drawArc(progressRect, 270, (mDuration - progress) * 360 / mDuration, false, secondProgressPaint);
            canvas.drawText(timeFormat.format(progress), textx, texty, textPaint);
        }
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    public void setDuration(int duration) {
        // Takes seconds and stores milliseconds, so 5 becomes 5000.
        mDuration = 1000 * duration;
        startCountDown(mDuration, 100);
    }


    public void setProgress(int progress) {
        this.progress = progress;
        // Values above mDuration are stored but do not trigger a redraw.
        if (this.progress <= mDuration) {
            invalidate();
        }
    }

    public void setProgress(int progress, int total) {
        this.progress = progress;
        this.total = total;

        if (this.progress <= mDuration) {
            invalidate();
        }
    }

    public static interface TimerCallback {
        public void finish();
    }
}
