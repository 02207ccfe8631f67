package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid whose items can be moved by a long press and drag (the home footer menu when sorting is
 * on). While the finger moves, the listener of OnChangingListener moves the item in the data; on
 * release OnChangedListener is told that the order has changed. Near the top or bottom edge the
 * grid scrolls by itself.
 */
public class DragGridView extends GridView {

    /**
     * Called each time the dragged item passes over another position.
     */
    public interface OnChangingListener {
        void onChange(int from, int to);
    }

    /**
     * Called once the dragged item is dropped.
     */
    public interface OnChangedListener {
        void onChanged(int startPosition, int endPosition);
    }

    private static final long LONG_PRESS_MS = 800;

    private boolean canDrag = true;
    boolean isDragging = false;

    int downX;
    int downY;
    int touchX;
    int touchY;
    /**
     * Position under the finger at the last move, where the dragged item now stands.
     */
    int dragPosition = INVALID_POSITION;
    /**
     * Position where the long press started.
     */
    int pressPosition = INVALID_POSITION;
    View dragItemView;

    /**
     * Offsets of the finger inside the pressed item, and of the grid on the screen.
     */
    private int offsetInItemX;
    private int offsetInItemY;
    private int offsetOnScreenX;
    private int offsetOnScreenY;

    int topThreshold;
    int bottomThreshold;

    final Handler mHandler = new Handler();
    final Runnable autoScrollRunnable = new DragAutoScrollRunnable(this);
    private final Runnable longPressRunnable = new DragLongPressRunnable(this);
    Vibrator vibrator;

    private WindowManager windowManager;
    private WindowManager.LayoutParams dragImageParams;
    private ImageView dragImageView;
    private Bitmap dragBitmap;

    private OnChangingListener onChangingListener;
    private OnChangedListener onChangedListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * False turns the long-press drag off; the grid then behaves as a plain grid.
     */
    public void setIsCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setOnChangingListener(OnChangingListener listener) {
        this.onChangingListener = listener;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        topThreshold = h / 4;
        bottomThreshold = h * 3 / 4;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canDrag) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    pressPosition = pointToPosition(downX, downY);
                    if (pressPosition != INVALID_POSITION) {
                        dragItemView = getChildAt(pressPosition - getFirstVisiblePosition());
                        offsetInItemX = downX - dragItemView.getLeft();
                        offsetInItemY = downY - dragItemView.getTop();
                        offsetOnScreenX = (int) (ev.getRawX() - downX);
                        offsetOnScreenY = (int) (ev.getRawY() - downY);
                        mHandler.postDelayed(longPressRunnable, LONG_PRESS_MS);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving off the pressed item before the long press cancels it.
                    if (!isDragging && dragItemView != null && !isTouchInItem(dragItemView, (int) ev.getX(), (int) ev.getY())) {
                        mHandler.removeCallbacks(longPressRunnable);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHandler.removeCallbacks(longPressRunnable);
                    mHandler.removeCallbacks(autoScrollRunnable);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isTouchInItem(View item, int x, int y) {
        return x >= item.getLeft() && x <= item.getRight() && y >= item.getTop() && y <= item.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();
                    moveDragImage(touchX, touchY);
                    mHandler.post(autoScrollRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Lifts a picture of the item at position, which then follows the finger from (x, y).
     */
    void startDrag(int position, int x, int y) {
        if (dragItemView == null) {
            return;
        }
        dragPosition = position;
        dragItemView.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
        dragItemView.destroyDrawingCache();

        dragImageParams = new WindowManager.LayoutParams();
        dragImageParams.format = PixelFormat.TRANSLUCENT;
        dragImageParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragImageParams.x = x - offsetInItemX + offsetOnScreenX;
        dragImageParams.y = y - offsetInItemY + offsetOnScreenY;
        dragImageParams.alpha = 0.6f;
        dragImageParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragImageParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragImageParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(dragBitmap);
        windowManager.addView(dragImageView, dragImageParams);
        touchX = x;
        touchY = y;
    }

    private void moveDragImage(int x, int y) {
        dragImageParams.x = x - offsetInItemX + offsetOnScreenX;
        dragImageParams.y = y - offsetInItemY + offsetOnScreenY;
        windowManager.updateViewLayout(dragImageView, dragImageParams);
    }

    /**
     * Moves the dragged item from its current position to the one under (touchX, y).
     */
    void updateDragPosition(int fromPosition, int y) {
        int position = pointToPosition(touchX, y);
        if (position != INVALID_POSITION && position != fromPosition) {
            if (onChangingListener != null) {
                onChangingListener.onChange(fromPosition, position);
            }
            dragPosition = position;
        }
    }

    private void stopDrag() {
        mHandler.removeCallbacks(autoScrollRunnable);
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        View dropped = getChildAt(dragPosition - getFirstVisiblePosition());
        if (dropped != null) {
            dropped.setVisibility(View.VISIBLE);
        }
        if (dragItemView != null) {
            dragItemView.setVisibility(View.VISIBLE);
        }
        isDragging = false;
        if (onChangedListener != null) {
            onChangedListener.onChanged(pressPosition, dragPosition);
        }
        dragItemView = null;
        pressPosition = INVALID_POSITION;
        dragPosition = INVALID_POSITION;
    }
}
