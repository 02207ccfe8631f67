/*
 * Draws a small filled dot near the top centre and a round-capped progress arc, both in
 * service_circle_color, over the ImageView's own content. The arc starts at 12 o'clock and sweeps
 * clockwise by progressAngle degrees. setValue and updateProgress set targetValue, step and
 * direction, then post MSG_UPDATE_PROGRESS to mHandler, a ProgressHandler built around this view.
 * All sizes are given in dp and converted with dp2px on each draw.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MyCustomView extends ImageView {

	// 与上下文联系
	private Context context;
	// 画小圆点
	private Paint backgroundPaint;
	// 画圆环的进度
	private Paint progressPaint;
	// 圆环的形状
	private RectF arcRect = new RectF();
	// 起始角度
	private final int startAngle = -90;
	// 原始数值
	private double rawValue;
	// 目标角度
	double targetValue;
	// 当前角度
	double progressAngle;
	// 步数
	double step;
	// 触发更新
	private static final int MSG_UPDATE_PROGRESS = 0x01;
	// 重置
	private static final int MSG_RESET = 0x02;
	int direction = 1;
	DecimalFormat decimalFormat = new DecimalFormat("0");
	Handler mHandler = new ProgressHandler(this);

	public MyCustomView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public MyCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public MyCustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		// 进度画笔
		progressPaint = new Paint();
		// 进度条颜色
		progressPaint.setColor(getResources().getColor(R.color.service_circle_color));
		// 抗锯齿
		progressPaint.setAntiAlias(true);
		// 设置画笔的间接效果
		progressPaint.setDither(true);
		// 设置画笔的样式，为FILL，FILL_AND_STROKE，或STROKE
		progressPaint.setStyle(Paint.Style.STROKE);
		// 进度条高度
		progressPaint.setStrokeWidth(dp2px(context, 9));
		// 圆角
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		// 圆点画笔
		backgroundPaint = new Paint();
		// 抗锯齿
		backgroundPaint.setAntiAlias(true);
		// 设置画笔的间接效果
		backgroundPaint.setDither(true);
		// 设置画笔的颜色
		backgroundPaint.setColor(getResources().getColor(R.color.service_circle_color));

	}

	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 2.75 gives
		// 24.75 + 0.5 = 25.25, so 25 px.
		return (int) (dpValue * scale + 0.5f);
	}

	final void updateProgress(int degrees) {
		// Direction is -1 when the new angle is below progressAngle and 1 when it is above. If the
		// view is not shown, or the angle equals progressAngle, targetValue and direction keep
		// their old values, yet the update message is still sent.
		if (canDecrease(degrees)) {
			direction = -1;
			targetValue = degrees;
		} else if (canIncrease(degrees)) {
			direction = 1;
			targetValue = degrees;
		}

		mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
	}

	private boolean canIncrease(int degrees) {
		return isShown() && degrees > progressAngle;
	}

	private boolean canDecrease(int degrees) {
		return isShown() && degrees < progressAngle;
	}

	private void refreshProgress(int degrees) {
		// Only schedules a redraw; onDraw then paints whatever progressAngle holds at that moment.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int centerX = getWidth() / 2;

		// A 16 dp square centred horizontally, spanning 18 dp to 34 dp from the top. With
		// useCenter true and backgroundPaint's default fill style, it renders as a solid circle.
		RectF dotBounds = new RectF(centerX - dp2px(context, 8), dp2px(context, 18), centerX + dp2px(context, 8), dp2px(
				context, 18) + dp2px(context, 16));
		canvas.drawArc(dotBounds, 0, 360, true, backgroundPaint);

		// Both the right and bottom edges come from getWidth, so the ring is a square inset 25 dp
		// from the sides and top, and its size ignores the view's height.
		RectF arcBounds = new RectF(dp2px(context, 25), dp2px(context, 25), getWidth() - dp2px(context, 25), getWidth()
				- dp2px(context, 25));
		canvas.drawArc(arcBounds, startAngle, (float) progressAngle, false, progressPaint);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setProgress(int end) {
		refreshProgress(end);
	}
	
	public void setValue(double value) {
		// Resetting progressAngle to zero makes the arc start empty before the handler receives
		// the update.
		progressAngle = 0.0;
		this.targetValue = value;

		rawValue = value;

		// Step is a twentieth of the value, rounded half-up to two decimals and then rounded up:
		// 250 gives 12.5 then 13, and 7 gives 0.35 then 1. Rounding first can drop a small
		// remainder, as 20.02 gives 1.001, then 1.00, then 1.
		step = rawValue / 20;

		BigDecimal sBigDecimal = new BigDecimal(step).setScale(2, BigDecimal.ROUND_HALF_UP);

		step = sBigDecimal.doubleValue();

		step = Math.ceil(step);

		// Removing pending update messages first keeps updates queued before this call from
		// arriving after the new values are set.
		mHandler.removeMessages(MSG_UPDATE_PROGRESS);
		Message message = mHandler.obtainMessage();
		message.what = MSG_UPDATE_PROGRESS;
		mHandler.sendMessage(message);
	}
}
