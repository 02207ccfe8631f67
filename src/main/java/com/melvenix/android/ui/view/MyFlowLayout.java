/*
 * Arranges children in wrapping rows, or in columns when orientation is VERTICAL. All placement is
 * computed in onMeasure. It measures each visible child, advances along the current line and
 * starts a new line when a child is marked or would overflow. It stores each child's top-left
 * corner in that child's LayoutParams. onLayout then only reads those stored positions, so it
 * relies on a preceding measure pass. Spacing comes from each child's params, with the layout-wide
 * attributes as the fallback. Debug markers can be drawn after each child.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;

/**
 * Positions children horizontally or vertically in a series of rows or columns, and wraps the contents as necessary.
 * 
 * The default spacing is read from the layout attributes and can be overridden per child through the child's layout parameters.
 * 
 * The flow orientation is horizontal by default and can be changed with the orientation attribute.
 * 
 * A child whose layout parameters are marked forces a new row or column to start at that child.
 * 
 */
public class MyFlowLayout extends ViewGroup {

	/**
	 * These are the values expected in attribute index 2 of the FlowLayout styleable.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private int horizontalSpacing = 0;

	private int verticalSpacing = 0;

	private int orientation = HORIZONTAL;

	/**
	 * readAttributes runs in every constructor and overwrites this with the attribute value, which
	 * defaults to false.
	 */
	private boolean drawMarkers = true;

	public MyFlowLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public MyFlowLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readAttributes(context, attributeSet);
	}

	public MyFlowLayout(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
		readAttributes(context, attributeSet);
	}

	protected LayoutParams createDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Draws debug markers for one child. An arrow to the right of the child and one below it show
	 * its spacing: yellow when the spacing comes from the child's own params, green when it comes
	 * from the layout default. A red tick at the child's leading edge shows that the child is
	 * marked.
	 */
	private void drawMarkers(Canvas canvas, View view) {
		if (drawMarkers) {
			Paint horizontalPaint = createPaint(Color.YELLOW);
			Paint verticalPaint = createPaint(Color.GREEN);
			Paint lineBreakPaint = createPaint(Color.RED);

			LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			// An explicit per-child spacing of 0 counts as set, so neither branch draws, and no
			// arrow appears.
			if (layoutParams.horizontalSpacing > 0) {
				float x = (float) view.getRight();
				float y = (float) view.getTop() + (float) view.getHeight() / 2;
				canvas.drawLine(x, y, x + (float) layoutParams.horizontalSpacing, y, horizontalPaint);
				canvas.drawLine(x + (float) layoutParams.horizontalSpacing - 4, y - 4, x + (float) layoutParams.horizontalSpacing, y, horizontalPaint);
				canvas.drawLine(x + (float) layoutParams.horizontalSpacing - 4, y + 4, x + (float) layoutParams.horizontalSpacing, y, horizontalPaint);
			} else if (!layoutParams.hasHorizontalSpacing() && horizontalSpacing > 0) {
				float x = (float) view.getRight();
				float y = (float) view.getTop() + (float) view.getHeight() / 2;
				canvas.drawLine(x, y, x + (float) horizontalSpacing, y, verticalPaint);
				canvas.drawLine(x + (float) horizontalSpacing - 4, y - 4, x + (float) horizontalSpacing, y, verticalPaint);
				canvas.drawLine(x + (float) horizontalSpacing - 4, y + 4, x + (float) horizontalSpacing, y, verticalPaint);
			}
			if (layoutParams.verticalSpacing > 0) {
				float x = (float) view.getLeft() + (float) view.getWidth() / 2;
				float y = (float) view.getBottom();
				canvas.drawLine(x, y, x, y + (float) layoutParams.verticalSpacing, horizontalPaint);
				canvas.drawLine(x - 4, y + layoutParams.verticalSpacing - 4, x, y + (float) layoutParams.verticalSpacing, horizontalPaint);
				canvas.drawLine(x + 4, y + layoutParams.verticalSpacing - 4, x, y + (float) layoutParams.verticalSpacing, horizontalPaint);
			} else if (!layoutParams.hasVerticalSpacing() && verticalSpacing > 0) {
				float x = (float) view.getLeft() + (float) view.getWidth() / 2;
				float y = (float) view.getBottom();
				canvas.drawLine(x, y, x, y + (float) verticalSpacing, verticalPaint);
				canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + (float) verticalSpacing, verticalPaint);
				canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + (float) verticalSpacing, verticalPaint);
			}

			// The tick is drawn perpendicular to the flow direction, across the edge where the new
			// line starts.
			if (layoutParams.centerMarked) {
				if (orientation == HORIZONTAL) {
					float x = (float) view.getLeft();
					float y = (float) view.getTop() + (float) view.getHeight() / 2;
					canvas.drawLine(x, y - 6, x, y + 6, lineBreakPaint);
				} else {
					float x = (float) view.getLeft() + (float) view.getWidth() / 2;
					float y = (float) view.getTop();
					canvas.drawLine(x - 6, y, x + 6, y, lineBreakPaint);
				}
			}

		}
	}

	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2);
		return paint;
	}

	/**
	 * A child value other than NO_SPACING overrides the layout value. For example, a child with 8
	 * uses 8 even when the layout says 12, while a child with -1 uses 12.
	 */
	private int getHorizontalSpacingOf(LayoutParams layoutParams) {
		return layoutParams.hasHorizontalSpacing() ? layoutParams.horizontalSpacing : horizontalSpacing;
	}

	private int getVerticalSpacingOf(LayoutParams layoutParams) {
		return layoutParams.hasVerticalSpacing() ? layoutParams.verticalSpacing : verticalSpacing;
	}

	public LayoutParams newLayoutParams(AttributeSet attributeSet) {
		return new LayoutParams(getContext(), attributeSet);
	}

	protected LayoutParams newLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
		return new LayoutParams(layoutParams);
	}

	private void readAttributes(Context context, AttributeSet attributeSet) {

		// The indices are positions within the FlowLayout styleable. Any missing attribute yields
		// 0 or false, which gives horizontal flow, no spacing and no markers.
		TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
		try {
			horizontalSpacing = attributes.getDimensionPixelSize(0, 0);
			verticalSpacing = attributes.getDimensionPixelSize(1, 0);
			orientation = attributes.getInteger(2, 0);
			drawMarkers = attributes.getBoolean(3, false);
		} finally {
			// The TypedArray is recycled in finally so that it is released even if reading an
			// attribute throws.
			attributes.recycle();
		}
	}

	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
		// Params of any other type fail this check. They are then replaced through
		// generateLayoutParams(LayoutParams), which copies only width and height, so spacing and
		// the mark reset to unset.
		return layoutParams instanceof LayoutParams;
	}

	protected boolean drawChild(Canvas canvas, View view, long longTime) {
		// Markers are drawn right after each child, so they appear over that child.
		boolean flag = super.drawChild(canvas, view, longTime);
		drawMarkers(canvas, view);
		return flag;
	}

	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return createDefaultLayoutParams();
	}

	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
		return newLayoutParams(attributeSet);
	}

	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
		return newLayoutParams(layoutParams);
	}

	/**
	 * There is no position arithmetic here. The x and y values written in onMeasure already
	 * include the padding.
	 */
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
		int childCount = getChildCount();
		for (int m = 0; m < childCount; m++) {
			View view = getChildAt(m);
			LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			view.layout(layoutParams.x, layoutParams.y, layoutParams.x + view.getMeasuredWidth(), layoutParams.y + view.getMeasuredHeight());
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In the comments below, "length" means the distance along the flow direction and
		// "thickness" means the distance across it.
		int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
		int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// mode and size along the flow direction
		int flowMode;
		int flowSize;
		if (orientation == HORIZONTAL) {
			flowMode = widthMode;
			flowSize = availableWidth;
		} else {
			flowMode = heightMode;
			flowSize = availableHeight;
		}
		int lineThicknessWithSpacing = 0;
		int lineThickness = 0;
		int lineLength = 0;
		int prevLinePosition = 0;
		int maxLineLength = 0;
		int numOfChildren = getChildCount();
		int totalThickness = 0;
		for (int i = 0; i < numOfChildren; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// An EXACTLY parent spec is relaxed to AT_MOST, so a child can be narrower than
				// the whole available area. AT_MOST and UNSPECIFIED pass through unchanged.
				int childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode);
				int childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode);
				child.measure(childWidthSpec, childHeightSpec);
				LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
				int spacingLength = getHorizontalSpacingOf(layoutParams);
				int spacingThickness = getVerticalSpacingOf(layoutParams);
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				int childLength;
				int childThickness;
				if (orientation == HORIZONTAL) {
					childLength = childWidth;
					childThickness = childHeight;
				} else {
					childLength = childHeight;
					childThickness = childWidth;
					// In vertical flow, the vertical spacing separates children along a column and
					// the horizontal spacing separates columns, so the two are swapped.
					int swap = spacingThickness;
					spacingThickness = spacingLength;
					spacingLength = swap;
				}
				// lineEnd is where this child would end on the current line. lineLength also steps
				// past its trailing spacing so the next child starts after it.
				int lineEnd = lineLength + childLength;
				lineLength = lineEnd + spacingLength;
				int newLineThicknessWithSpacing;
				// start a new line when the child is marked or does not fit
				if (layoutParams.centerMarked || (flowMode != MeasureSpec.UNSPECIFIED && lineEnd > flowSize)) {
					lineThickness = childThickness;
					newLineThicknessWithSpacing = childThickness + spacingThickness;
					lineLength = spacingLength + childLength;
					prevLinePosition += lineThicknessWithSpacing;
					lineEnd = childLength;
				} else {
					newLineThicknessWithSpacing = lineThicknessWithSpacing;
				}
				// This tracks the thickest child plus its spacing across the current line, and it
				// decides where the next line begins.
				lineThicknessWithSpacing = Math.max(newLineThicknessWithSpacing, spacingThickness + childThickness);
				// The thickness without spacing is what totalThickness uses, so the last line adds
				// no trailing spacing.
				lineThickness = Math.max(lineThickness, childThickness);
				int posX;
				int posY;
				if (orientation == HORIZONTAL) {
					// Subtracting childLength from lineEnd gives the child's leading edge. In the
					// earlier example the second child gets x = paddingLeft + 50.
					posX = getPaddingLeft() + lineEnd - childLength;
					posY = getPaddingTop() + prevLinePosition;
				} else {
					posX = getPaddingLeft() + prevLinePosition;
					posY = getPaddingTop() + lineEnd - childHeight;
				}
				layoutParams.setPosition(posX, posY);
				maxLineLength = Math.max(maxLineLength, lineEnd);
				// This is recomputed for every child, so after the loop it holds the last line's
				// offset plus its thickness. Example: two rows of height-30 children with spacing
				// 5 give 35 + 30 = 65.
				totalThickness = prevLinePosition + lineThickness;
			}
		}
		int totalLength;
		int totalThicknessWithPadding;
		if (orientation == HORIZONTAL) {
			totalLength = getPaddingLeft() + getPaddingRight() + maxLineLength;
			totalThicknessWithPadding = totalThickness + (getPaddingBottom() + getPaddingTop());
		} else {
			totalLength = getPaddingBottom() + getPaddingTop() + maxLineLength;
			totalThicknessWithPadding = totalThickness + (getPaddingLeft() + getPaddingRight());
		}
		if (orientation == HORIZONTAL) {
			// resolveSize keeps an EXACTLY size and caps AT_MOST at the spec size. Under
			// UNSPECIFIED it returns the computed total.
			setMeasuredDimension(MyFlowLayout.resolveSize(totalLength, widthMeasureSpec), MyFlowLayout.resolveSize(totalThicknessWithPadding, heightMeasureSpec));
		} else {
			setMeasuredDimension(MyFlowLayout.resolveSize(totalThicknessWithPadding, widthMeasureSpec), MyFlowLayout.resolveSize(totalLength, heightMeasureSpec));
		}
	}

	/**
	 * Per-child settings: a position written during measure, optional spacings that override the
	 * layout's, and a mark that forces this child to start a new line.
	 */
	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {

		/**
		 * -1 means "not set", and the layout-wide spacing is used instead.
		 */
		private static int NO_SPACING = -1;
		private int x;
		private int y;

		private int horizontalSpacing = NO_SPACING;

		private int verticalSpacing = NO_SPACING;

		private boolean centerMarked = false;

		private void readAttributes(Context context, AttributeSet attributeSet) {
			// Index 0 is the mark, index 1 the horizontal spacing and index 2 the vertical
			// spacing.
			TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
			try {
				horizontalSpacing = attributes.getDimensionPixelSize(1, NO_SPACING);
				verticalSpacing = attributes.getDimensionPixelSize(2, NO_SPACING);
				centerMarked = attributes.getBoolean(0, false);
			} finally {
				attributes.recycle();
			}
		}

		/**
		 * Only width and height are copied. The spacings remain unset and the mark false.
		 */
		public LayoutParams(ViewGroup.LayoutParams layoutParams) {
			super(layoutParams);
		}

		public LayoutParams(Context context, AttributeSet attributeSet) {
			super(context, attributeSet);
			readAttributes(context, attributeSet);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public boolean hasHorizontalSpacing() {
			return horizontalSpacing != NO_SPACING;
		}

		public boolean hasVerticalSpacing() {
			return verticalSpacing != NO_SPACING;
		}

		/**
		 * Called only from onMeasure, and the value is consumed by onLayout.
		 */
		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

	}

}
