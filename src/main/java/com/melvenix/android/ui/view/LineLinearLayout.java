/*
 * Wraps a LinearLayout row, draws a line along its bottom edge, and restyles the row by focus.
 * After inflation it adopts its EditText child and up to two ImageView children. Focus changes, on
 * that EditText or on the layout itself, call setStatus. setStatus switches the line between the
 * normal and focused colours and swaps the left and right images between their focused and normal
 * resources.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysadex.enterprise.R;

public class LineLinearLayout extends LinearLayout implements View.OnFocusChangeListener {

	/**
	 * This is the colour currently used for the bottom line. init sets it to normalColor, and
	 * setStatus keeps changing it afterwards.
	 */
	private int color;

	private Context mContext;
	private Paint mPaint;

	private ImageView rightImage;
	private ImageView leftImage;

	private EditText editText;

	private int normalColor;
	private int focusedColor;
	private int status = STATE_NORMAL;
	/**
	 * -1 marks "no resource", and setStatus leaves the matching image untouched in that case.
	 */
	private int leftFocusedResId = -1;
	private int rightFocusedResId = -1;
	private int leftNormalResId = -1;
	private int rightNormalResId = -1;

	public static final int STATE_FOCUSED = 1;
	public static final int STATE_NORMAL = 2;

	private boolean focused = false;

	public LineLinearLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public LineLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public LineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void setupFocusListener() {
		try {
			if (editText != null) {
				editText.setOnFocusChangeListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The paint and both colours must exist before setStatus, which reads them. At this point no
	 * children have been adopted yet, so only the line colour is applied.
	 */
	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(2);
		normalColor = mContext.getResources().getColor(R.color.dividing_line);
		focusedColor = mContext.getResources().getColor(R.color.btn_normal);
		color = normalColor;// 默认底线颜色
		setStatus(status);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The line is drawn after the children, so it sits on top of them. It runs along the last
		// pixel row (getHeight() - 1). Its end is width plus scroll offset so it still spans the
		// visible area when scrolled. For example, width 300 and scrollX 20 give a line from 0 to
		// 320.
		super.dispatchDraw(canvas);

		mPaint.setColor(color);
		x = getScrollX();
		w = getMeasuredWidth();
		canvas.drawLine(0, getHeight() - 1, w + x, getHeight() - 1, mPaint);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * These initial values are replaced on every draw, so only the values refreshed in the draw
	 * methods matter.
	 */
	int x = getScrollX();
	int w = getMeasuredWidth();

	@Override
	protected void onDraw(Canvas canvas) {
		// This repeats the line from dispatchDraw, so when both methods run the line is painted
		// twice in the same place.
		super.onDraw(canvas);

		mPaint.setColor(color);
		x = getScrollX();
		w = getMeasuredWidth();
		canvas.drawLine(0, getHeight() - 1, w + x, getHeight() - 1, mPaint);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only direct children are examined. The last EditText found wins. The first ImageView
		// becomes the left image, the second becomes the right, and any others are ignored.
		int childCount = getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View v = getChildAt(i);
				if (v instanceof EditText) {
					editText = (EditText) v;
				} else if (v instanceof ImageView) {
					if (leftImage == null) {
						leftImage = (ImageView) v;
					} else if (rightImage == null) {
						rightImage = (ImageView) v;
					}
				}
			}
		}
		// This runs after the scan so that the focus listener attaches to the EditText that was
		// found, if any.
		setupFocusListener();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		focused = hasFocus;
		if (hasFocus) {
			setStatus(STATE_FOCUSED);
		} else {
			setStatus(STATE_NORMAL);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		focused = gainFocus;
		if (gainFocus) {
			setStatus(STATE_FOCUSED);
		} else {
			setStatus(STATE_NORMAL);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	/**
	 * Reapplying the current status shows the new icon at once. If the images have not been
	 * adopted yet, nothing changes until a later setStatus.
	 */
	public void setLeftDrawable(int focusedResId, int normalResId) {
		this.leftFocusedResId = focusedResId;
		this.leftNormalResId = normalResId;

		setStatus(status);
	}

	public void setRightDrawable(int focusedResId, int normalResId) {
		this.rightFocusedResId = focusedResId;
		this.rightNormalResId = normalResId;

		setStatus(status);
	}

	/**
	 * Any value other than STATE_FOCUSED is treated as normal. The value is stored unchanged, so
	 * later setLeftDrawable and setRightDrawable calls reapply it.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (status == STATE_FOCUSED) {
			if (leftImage != null && leftFocusedResId != -1) {
				leftImage.setImageResource(leftFocusedResId);
			}
			if (rightImage != null && rightFocusedResId != -1) {
				rightImage.setImageResource(rightFocusedResId);
			}

			setColor(focusedColor);
		} else {
			if (leftImage != null && leftNormalResId != -1) {
				leftImage.setImageResource(leftNormalResId);
			}
			if (rightImage != null && rightNormalResId != -1) {
				rightImage.setImageResource(rightNormalResId);
			}

			setColor(normalColor);
		}
		postInvalidate();

	}

}
