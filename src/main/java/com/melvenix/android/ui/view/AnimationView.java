/*
 * Draws a sliding, crossfading transition between two consecutive bitmaps from a list of image
 * resources. Callers register items with addItem, decode and free their bitmaps with loadBitmap
 * and recycleBitmap, and drive the transition with setProgress. onDraw then draws the item at
 * position and the item after it, with alphas and destination rectangles derived from progress.
 * The rectangle builders share one RectF and the letterbox offsets that onLayout computes from the
 * first item's bitmap, so drawing depends on layout having run first.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AnimationView extends View {

	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int RIGHT = 3;
	public static final int LEFT = 4;

	private Context context;
	private List<AnimationItem> items;
	private int width;
	private int height;
	/**
	 * Letterbox margins from fitBitmapToView, taken off both sides of every destination rectangle
	 * so each bitmap keeps the first bitmap's aspect ratio.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * A single rectangle reused by setRect and setInsetRect, so each returned RectF is overwritten
	 * by the next computation.
	 */
	private RectF rect;
	private int position;
	/**
	 * Fraction of the way from position to position + 1; the formulas assume a value from 0 to 1.
	 */
	private float progress;

	private Paint enterPaint;
	private Paint exitPaint;

	public AnimationView(Context context, int mode) {
		super(context);
		this.context = context;
	}

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	/**
	 * Insertion order is the order that positions refer to; the bitmap stays null until loadBitmap
	 * is called for that position.
	 */
	public void addItem(int resId, TransitionParams enterParams,
			TransitionParams exitParams) {
		AnimationItem item = new AnimationItem();
		item.resId = resId;
		item.enterParams = enterParams;
		item.exitParams = exitParams;
		if (items == null) {
			items = new ArrayList<AnimationView.AnimationItem>();
		}
		items.add(item);
	}

	public static class AnimationItem {
		public int resId;
		public TransitionParams enterParams;
		public TransitionParams exitParams;
		public Bitmap bitmap;// 用来显示的
	}

	public static class TransitionParams {
		int direction;
		float offset;
		boolean reverse;
		boolean scaled;

		public TransitionParams(int direction, float offset, boolean reverse,
				boolean scaled) {
			super();
			this.direction = direction;
			this.offset = offset;
			this.reverse = reverse;
			this.scaled = scaled;
		}
	}

	/**
	 * Because postInvalidate is used, this can be called off the UI thread; onDraw reads the new
	 * values on the next frame.
	 */
	public void setProgress(int pos, float progress) {
		this.position = pos;
		this.progress = progress;
		postInvalidate();
	}

	/**
	 * Decodes only when no usable bitmap exists, so repeated calls for the same position cost
	 * nothing; pos must be a valid index.
	 */
	public void loadBitmap(int pos) {
		if (items.get(pos).bitmap == null
				|| items.get(pos).bitmap.isRecycled()) {
			items.get(pos).bitmap = BitmapFactory.decodeResource(
					context.getResources(), items.get(pos).resId);
		}
	}

	/**
	 * Nulling the reference after recycling lets loadBitmap decode the bitmap again later, and
	 * makes onDraw skip the item meanwhile.
	 */
	public void recycleBitmap(int pos) {
		if (items.get(pos).bitmap != null
				&& !items.get(pos).bitmap.isRecycled()) {
			items.get(pos).bitmap.recycle();
			DebugLog.logDebugTagged("AnimationView",
					"recycle items.get(pos).bitmap ...");
			items.get(pos).bitmap = null;
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (items == null) {
			return;
		}

		if (enterPaint == null) {
			enterPaint = new Paint();
			enterPaint.setAntiAlias(true);
		}
		if (exitPaint == null) {
			exitPaint = new Paint();
			exitPaint.setAntiAlias(true);
		}

		// The current item fades out while the next fades in: at progress 0.25 the current bitmap
		// gets 255 - 63 = 192 and the next gets 63.
		enterPaint.setAlpha(255 - (int) (progress * 255));
		exitPaint.setAlpha((int) (progress * 255));
		// The current item is placed by its own exit params through computeEnterRect; if its
		// bitmap is missing it is skipped, but the next item may still be drawn.
		if (position < items.size()) {
			TransitionParams exitParams = items.get(position).exitParams;
			if (items.get(position).bitmap != null)
				canvas.drawBitmap(items.get(position).bitmap, null,
						computeEnterRect(exitParams.direction,
								exitParams.offset, exitParams.reverse,
								exitParams.scaled), enterPaint);
			// The last item has no successor, so only that item is drawn.
			if (position != items.size() - 1) { // 不是最后一张
				TransitionParams enterParams = items.get(position + 1).enterParams;
				if (items.get(position + 1).bitmap != null)
					canvas.drawBitmap(items.get(position + 1).bitmap, null,
							computeExitRect(enterParams.direction,
									enterParams.offset, enterParams.reverse,
									enterParams.scaled), exitPaint);

			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();

		// Offsets come only from the first item's bitmap, and only if it is already loaded;
		// otherwise the previous offsets remain.
		if (items != null) {
			// 计算图片在view中的位置
			fitBitmapToView(items.get(0).bitmap);

		}

	}

	// 根据上一张的情况
	private RectF computeExitRect(int dir, float offset, boolean reverse,
			boolean scaled) {
		// Rectangle for the incoming item. For UP and DOWN, translate slides it from one full
		// width to the right (left = width at progress 0) to left = 0 at progress 1. RIGHT and
		// LEFT shift it only by the offset fraction of the width.
		float translate = getWidth() * progress;

		if (dir == UP) {
			if (reverse) {
				setInsetRect(width - translate, height * offset - height
						* offset * progress, width * 2 - translate, height
						* offset + height - height * offset * progress);
			} else if (scaled) {
				setRect(width - translate, height * offset - height * offset
						* progress, width * 2 - translate, height);
			} else {
				// With width 1000, height 2000, offset 0.1 and progress 0.5: translate is 500, so
				// left 500, right 1500, top 200 - 100 = 100, bottom 2100, before the letterbox
				// offsets.
				setRect(width - translate, height * offset - height * offset
						* progress, width * 2 - translate, height * offset
						+ height - height * offset * progress);
			}
		} else if (dir == DOWN) {
			if (reverse) {
				setInsetRect(width - translate, (height - height * offset)
						* progress - height * offset, width * 2 - translate,
						height * offset + (height - height * offset) * progress);
			} else if (scaled) {
				setRect(width - translate, height * offset - height * offset
						* progress, width * 2 - translate, height * offset
						+ (height - height * offset) * progress);
			} else {
				setRect(width - translate, (height - height * offset)
						* progress - height * offset, width * 2 - translate,
						height * offset + (height - height * offset) * progress);
			}
		} else if (dir == RIGHT) {
			// The reverse case goes through setInsetRect, so the item also grows from a quarter
			// inset to full size as progress reaches 1.
			if (reverse) {
				setInsetRect(width * offset - width * offset * progress, 0,
						width * (1 + offset) - width * offset * progress,
						height);
			} else if (scaled) {
				setRect(width * offset, 0, width * offset + (width - width
						* offset)
						* progress, height);
			} else {
				setRect(width * offset - width * offset * progress, 0, width
						* (1 + offset) - width * offset * progress, height);
			}
		} else if (dir == LEFT) {
			if (reverse) {
				setInsetRect(width * offset - width * offset * progress, 0,
						width * (1 + offset) - width * offset * progress,
						height);
			} else if (scaled) {
				setRect(width * offset - width * offset * progress, 0, width,
						height);
			} else {
				setRect(width * offset - width * offset * progress, 0, width
						* (1 + offset) - width * offset * progress, height);
			}
		}
		return rect;
	}

	/**
	 * Left and top move inward by the offsets, and right and bottom move inward by the same
	 * amounts, keeping the box centred in the letterboxed area.
	 */
	private RectF setRect(float left, float top, float right, float bottom) {
		if (rect == null) {
			rect = new RectF();
		}
		rect.left = offsetX + left;
		rect.right = right - offsetX;
		rect.top = offsetY + top;
		rect.bottom = bottom - offsetY;
		return rect;
	}

	// 显示的 根据 下一张的情况
	private RectF computeEnterRect(int dir, float offset, boolean reverse,
			boolean scaled) {
		// Rectangle for the outgoing item. For UP and DOWN it slides left by translate until, at
		// progress 1, it sits a full width off-screen; offset drives its vertical drift.
		float translate = getWidth() * progress;

		if (dir == UP) {
			if (reverse) {
				// The reverse case shrinks it by a quarter of the width and height per side as it
				// leaves: with width 1000 at progress 1, left is -1000 + 250 = -750 and right is
				// -250.
				setRect(-translate + width / 4 * progress, height * offset
						* progress + height / 4 * progress, width - translate
						- width / 4 * progress, height + height * offset
						* progress - height / 4 * progress);
			} else if (scaled) {
				setRect(-translate, 0, width - translate, height + height
						* offset * progress);
			} else {
				setRect(-translate, height * offset * progress, width
						- translate, height + height * offset * progress);
			}
		} else if (dir == DOWN) {
			if (reverse) {
				setRect(-translate + width / 4 * progress, height * offset
						* progress + height / 4 * progress, width - translate
						- width / 4 * progress, height + height * offset
						* progress - height / 4 * progress);
			} else if (scaled) {
				setRect(-translate, height * offset * progress, width
						- translate, height * offset);
			} else {
				setRect(-translate, height * offset * progress, width
						- translate, height + height * offset * progress);
			}
		} else if (dir == RIGHT) {
			if (reverse) {
				setRect(width * offset * progress + width / 4 * progress,
						height / 4 * progress, width + width * offset
								* progress
								- width / 4 * progress, height - height / 4
								* progress);
			} else if (scaled) {
				setRect(width * offset * progress, 0, width, height);
			} else {
				setRect(width * offset * progress, 0, width + width * offset
						* progress, height);
			}
		} else if (dir == LEFT) {
			if (reverse) {
				setRect(width * offset * progress + width / 4 * progress,
						height / 4 * progress, width + width * offset
								* progress
								- width / 4 * progress, height - height / 4
								* progress);
			} else if (scaled) {
				setRect(0, 0, width + width * offset * progress, height);
			} else {
				setRect(width * offset * progress, 0, width + width * offset
						* progress, height);
			}
		}
		return rect;
	}

	private RectF setInsetRect(float left, float top, float right, float bottom) {
		if (rect == null) {
			rect = new RectF();
		}
		// width / 4 is integer division, so with width 1001 the inset is 250; the full inset
		// applies at progress 0 and shrinks to zero at progress 1.
		rect.left = width / 4 * (1 - progress) + left + offsetX;
		rect.right = right - width / 4 * (1 - progress) - offsetX;
		rect.top = height / 4 * (1 - progress) + top + offsetY;
		rect.bottom = bottom - height / 4 * (1 - progress) - offsetY;
		return rect;
	}

	// 图片适应屏幕 保持原比例
	private void fitBitmapToView(Bitmap bitmap) {
		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// The aspect ratios decide which axis gets bars. With a 1080x1920 view and a 720x1080
			// bitmap the view is narrower, so offsetX is 0 and offsetY is (1920 - 1620) / 2 = 150.
			float ratioView = (float) width / height;
			float ratioBitmap = (float) bitmapWidth / bitmapHeight;
			if (ratioView > ratioBitmap) {
				offsetX = (width - ratioBitmap * height) / 2;
				offsetY = 0;
			} else {
				offsetX = 0;
				offsetY = (height - width / ratioBitmap) / 2;
			}
		}
	}

	/**
	 * Frees every loaded bitmap at once; the items stay registered and can be reloaded with
	 * loadBitmap.
	 */
	public void recycle() {
		if (items != null) {
			for (AnimationItem item : items) {
				if (item.bitmap != null && !item.bitmap.isRecycled()) {
					item.bitmap.recycle();
					DebugLog.logDebugTagged("AnimationView",
							"recycle bitmap ...");
					item.bitmap = null;
				}
			}
		}
	}

}
