/*
 * Pinch-zoom and drag image viewer that moves and resizes its own frame rather than an image
 * matrix. Dragging lays the view out under the finger, and pinching grows or shrinks the frame by
 * zoomStep around the two-finger midpoint. On release, setRect restores the bitmap's aspect ratio,
 * autoZoom pulls the width back between minScale and maxScale times baseWidth, and clampToBounds
 * centers the image or closes edge gaps against viewWidth and viewHeight. The bits of animFlags
 * choose whether scale and move corrections are animated. When needsRecenter is set,
 * clearAnimation applies the aspect and position fix once.
 */
package com.dornemex.eas.eclite.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Pinch效果图片浏览器，通过{@link #PinchableImageView(Context, int, int)}
 * <p>
 * 初始化，及利用{@link #setImageBitmap(android.graphics.Bitmap)}设置图片
 */
public class PinchableImageView extends ImageView {
    /**
     * Gesture modes stored in mode; ZOOM_IN and ZOOM_OUT are only passed to applyZoom.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final int ZOOM_IN = 3;
    static final int ZOOM_OUT = 4;
    /**
     * Bits of animFlags: bit 0 animates scale corrections and bit 1 animates moves.
     */
    static final int ANIMATE_SCALE = 1;
    static final int ANIMATE_MOVE = 2;
    private Bitmap bitmap;
    private int mode = NONE;
    /**
     * Last raw screen pointer position, refreshed on each drag step and on release.
     */
    private int rawX;
    private int rawY;
    /**
     * Finger spacing at the last applied zoom step. Zero means the gesture began with one pointer,
     * which the tap test requires.
     */
    private float startSpacing;
    private float currentSpacing;
    /**
     * Fraction of the current size added or removed by one zoom step: 2%.
     */
    private float zoomStep = 0.02f;
    private float maxScale = 2.0f;
    private float minScale = 1.0f;
    /**
     * Width the scale limits are measured against. Zero makes the next onLayout capture it.
     */
    private int baseWidth = 0;
    /**
     * Pinch midpoint as a fraction of the view size, used as the pivot of the scale animation.
     */
    private float pivotXRatio = 0.5f;
    private float pivotYRatio = 0.5f;
    /**
     * Pinch midpoint fraction multiplied by zoomStep, which splits each step between the left/top
     * and right/bottom edges. A centered pinch gives 0.01 per side.
     */
    private float[] focusPoint;
    private int animFlags = ANIMATE_SCALE | ANIMATE_MOVE;
    /**
     * Touch-down x inside the view, and raw y minus top, so that dragging keeps the same image
     * point under the finger.
     */
    private int downX;
    private int downOffsetY;
    private TranslateAnimation translateAnimation;


    /**
     * When set, the next clearAnimation applies setRect and clampToBounds once.
     */
    boolean needsRecenter = false;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Screen area used for fitting and clamping. Only the size constructor sets it; the other
     * constructors leave it at 0.
     */
    private int viewWidth;
    private int viewHeight;

    public PinchableImageView(Context context) {
        super(context);
    }

    public PinchableImageView(Context context, int screenWidth, int screenHeight) {
        super(context);
        setPadding(0, 0, 0, 0);
        viewWidth = screenWidth;
        viewHeight = screenHeight;
    }

    public PinchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinchableImageView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Requires focusPoint from an earlier pointer-down. For example, with width 1000 and
     * focusPoint[0] 0.005 (pinch at 25%), ZOOM_IN moves left out by 5 and right out by (0.02 -
     * 0.005) * 1000 = 15, a total of 20 = 2%. ZOOM_OUT moves both edges inward by the same
     * amounts.
     */
    private void applyZoom(float step, int type) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (type == ZOOM_IN) {
            left = getLeft() - (int) (focusPoint[0] * getWidth());
            top = getTop() - (int) (focusPoint[1] * getHeight());
            right = getRight() + (int) ((zoomStep - focusPoint[0]) * getWidth());
            bottom = getBottom() + (int) ((zoomStep - focusPoint[1]) * getHeight());
        } else if (type == ZOOM_OUT) {
            left = getLeft() + (int) (focusPoint[0] * getWidth());
            top = getTop() + (int) (focusPoint[1] * getHeight());
            right = getRight() - (int) ((zoomStep - focusPoint[0]) * getWidth());
            bottom = getBottom() - (int) ((zoomStep - focusPoint[1]) * getHeight());
        }
        setFrame(left, top, right, bottom);
    }

    /**
     * Needs two pointers. Subtracting half the distance from the larger coordinate gives the
     * midpoint; for example, x values 100 and 300 give 300 - 100 = 200.
     */
    private float[] midPoint(MotionEvent event) {
        float[] mid = new float[2];
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        mid[0] = Math.abs((x1 - x0) / 2.0F);
        mid[1] = Math.abs((y1 - y0) / 2.0F);
        mid[0] = (Math.max(x0, x1) - mid[0]);
        mid[1] = (Math.max(y0, y1) - mid[1]);
        return mid;
    }

    /**
     * Distance between pointers 0 and 1; offsets of 30 and 40 give 50.
     */
    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void layoutAt(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    /**
     * Moves the frame at once. When the move bit is set, a 300 ms animation starts at offset (-dx,
     * -dy), so the shift is drawn as a slide from the old spot.
     */
    public void translateBy(int dx, int dy) {
        layout(getLeft() + dx, dy + getTop(), getLeft()
                + dx + getWidth(), dy + getTop() + getHeight());
        if ((animFlags / 2 & 0x1) != 0) {
            translateAnimation = new TranslateAnimation(-dx, 0.0F, -dy,
                    0.0F);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setDuration(300L);
            startAnimation(translateAnimation);
        }
    }

    /**
     * An axis smaller than the view area is centered. On a larger axis, any gap at the start or
     * end edge is closed, and the end-edge check overrides the start-edge one when both apply. For
     * example, with viewWidth 720: a width of 600 at left 0 gives dx = 60, and a width of 900 at
     * left 20 gives dx = -20.
     */
    public void clampToBounds() {
        int dy = 0;
        int dx = 0;
        if (getHeight() < viewHeight) {
            dy = (viewHeight - getHeight()) / 2 - getTop();
        }
        if (getWidth() < viewWidth) {
            dx = (viewWidth - getWidth()) / 2 - getLeft();
        }
        if (getHeight() >= viewHeight) {
            if (getTop() > 0) {
                dy = 0 - getTop();
            }
            if (getBottom() < viewHeight) {
                dy = viewHeight - getBottom();
            }
        }
        if (getWidth() >= viewWidth) {
            if (getLeft() > 0) {
                dx = 0 - getLeft();
            }
            if (getRight() < viewWidth) {
                dx = viewWidth - getRight();
            }
        }
        translateBy(dx, dy);
    }

    /**
     * Returns false before any pointer-down has set focusPoint. It returns true only when the size
     * changed; in that case the caller skips its own clampToBounds, because the fix-up runs here
     * or after the animation.
     */
    public boolean autoZoom() {
        boolean result = false;
        int width = getWidth();
        int height = getHeight();
        if (focusPoint == null) {
            return false;
        }
        float sx = 1.0f;
        float sy = 1.0f;
        // Shrinks in zoomStep steps until the width is at most maxScale * baseWidth.
        if (getWidth() > baseWidth * maxScale) {
            while (getWidth() > baseWidth * maxScale) {
                setFrame(getLeft() + (int) (focusPoint[0] * getWidth()),
                        getTop() + (int) (focusPoint[1] * getHeight()),
                        getRight() - (int) ((zoomStep - focusPoint[0]) * getWidth()),
                        getBottom() - (int) ((zoomStep - focusPoint[1]) * getHeight()));
            }
            // The ratio is old size over new size. For example, 2100 shrunk to 1990 gives sx ≈
            // 1.055, so the animation starts at the old visual size and eases down to the new
            // frame.
            sx = (float) width / getWidth();
            sy = (float) height / getHeight();
        }
        // Grows until the width is at least minScale * baseWidth.
        if (getWidth() < baseWidth * minScale) {
            while (getWidth() < baseWidth * minScale) {
                setFrame(getLeft() - (int) (focusPoint[0] * getWidth()),
                        getTop() - (int) (focusPoint[1] * getHeight()),
                        getRight() + Math.max(1, (int) ((zoomStep - focusPoint[0]) * getWidth())),
                        getBottom() + (int) ((zoomStep - focusPoint[1]) * getHeight()));
            }
            sx = (float) width / getWidth();
            sy = (float) height / getHeight();
        }
        if (sx != 1.0f || sy != 1.0f) {
            result = true;
            // Tests bit 0. When it is clear, the aspect and position are fixed at once with no
            // animation.
            if ((animFlags / ANIMATE_SCALE & 0x1) == 0) {
                setRect();
                clampToBounds();
            } else {
                Animation animation = new
                        ScaleAnimation(sx, 1.0f, sy, 1.0f,
                        Animation.RELATIVE_TO_SELF, pivotXRatio,
                        Animation.RELATIVE_TO_SELF, pivotYRatio);
                animation.setDuration(300L);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setAnimationListener(new ZoomAnimationListener(this));
                startAnimation(animation);
            }
        }
        return result;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (needsRecenter) {
            needsRecenter = false;
            setRect();
            clampToBounds();
        }
    }

    /**
     * @return the bitmapHeight
     */
    public int getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * @return the bitmapWidth
     */
    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * 获取图片初始化大小，位置
     */
    public int[] getInitDisplayMetrics() {
        // A bitmap that fits keeps its own size, with no upscaling. Otherwise it is scaled by the
        // smaller ratio, plus one pixel, and centered; the array holds left, top, right and
        // bottom. For example, a 720x1280 view with a 1440x960 bitmap gives sx = 0.5 and a size of
        // 721x481, so left = (720-721)/2 = 0 and top = 399.
        int[] metrics = new int[4];
        float sx = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight
                / bitmapHeight);
        int width = 0;
        if (sx > 1.0f) {
            width = bitmapWidth;
        } else {
            width = (int) (bitmapWidth * sx) + 1;
        }
        int height = 0;
        if (sx > 1.0f) {
            height = bitmapHeight;
        } else {
            height = (int) (bitmapHeight * sx) + 1;
        }
        int top = (viewHeight - height) / 2;
        int left = (viewWidth - width) / 2;
        metrics[0] = left;
        metrics[1] = top;
        metrics[2] = left + width;
        metrics[3] = top + height;
        return metrics;
    }

    /**
     * Requires viewWidth, viewHeight and a bitmap to be set first.
     */
    public void init() {
        int[] metrics = getInitDisplayMetrics();
        layout(metrics[0], metrics[1], metrics[2], metrics[3]);
    }

    /**
     * dir < 0 asks whether the image extends past the left side of the view area, and dir > 0 asks
     * about the right side. dir 0 gives false.
     */
    public boolean isAtEdge(int dir) {
        if (dir < 0) {
            return getLeft() < 0;
        } else if (dir > 0) {
            return getRight() > viewWidth;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right
            , int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only while baseWidth is 0, that is before a non-null bitmap is set or after
        // setImageBitmap(null); a non-null bitmap makes baseWidth its width. The first fit and
        // clamp happen with animFlags cleared, so they are not animated, and then both bits are
        // restored.
        if (baseWidth == 0) {
            baseWidth = right - left;
            setRect();
            animFlags = 0;
            clampToBounds();
            animFlags = ANIMATE_SCALE | ANIMATE_MOVE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            default:
                break;
            case MotionEvent.ACTION_DOWN: {
                mode = DRAG;
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                downX = (int) event.getX();
                downOffsetY = rawY - getTop();
                // ACTION_DOWN normally carries one pointer, so startSpacing is reset to 0 and the
                // gesture counts as a possible tap.
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(event);
                } else {
                    startSpacing = 0;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                mode = NONE;
                setRect();
                // autoZoom returning true means the position fix is already handled, so
                // clampToBounds is skipped.
                if (!autoZoom()) {
                    clampToBounds();
                }
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // Tap test: no pinch started, and the press point moved less than 10 px relative
                // to the view on both axes. For example, downX 50 and rawX - left 55 passes.
                if (startSpacing == 0.0f
                        && Math.abs(rawX - getLeft() - downX) < 10
                        && Math.abs(rawY - getTop() - downOffsetY) < 10) {
                    performClick();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (mode == DRAG) {
                    // The frame is placed so that the touch-down point sits at the previous raw
                    // position; the raw position is then updated for the next move.
                    int left = rawX - downX;
                    int right = rawX + getWidth() - downX;
                    int top = rawY - downOffsetY;
                    int bottom = rawY - downOffsetY + getHeight();
                    layoutAt(left, top, right, bottom);
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                } else if (mode == ZOOM && spacing(event) > 10.0f) {
                    currentSpacing = spacing(event);
                    float delta = currentSpacing - startSpacing;
                    // At most one zoom step per move event, and only after the spacing changes by
                    // more than 5 px since the last step. The baseline then moves to the current
                    // spacing.
                    if (delta != 0.0f && Math.abs(delta) > 5.0f) {
                        if (delta > 0.0f) {
                            applyZoom(zoomStep, ZOOM_IN);
                        } else {
                            applyZoom(zoomStep, ZOOM_OUT);
                        }
                        startSpacing = currentSpacing;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                mode = NONE;
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The raw midpoint fraction becomes the animation pivot, and focusPoint becomes
                // that fraction times zoomStep. For example, x 250 in a 1000 px view gives 0.25
                // and 0.005. ZOOM mode starts only when the fingers are more than 10 px apart.
                focusPoint = midPoint(event);
                pivotXRatio = focusPoint[0] / getWidth();
                pivotYRatio = focusPoint[1] / getHeight();
                focusPoint[0] = (focusPoint[0] / getWidth()) * zoomStep;
                focusPoint[1] = (focusPoint[1] / getHeight()) * zoomStep;
                if (spacing(event) > 10.0f) {
                    mode = ZOOM;
                    startSpacing = spacing(event);
                }
            }
            break;
        }
        return true;
    }

    public void recycle() {
        // setImageBitmap(null) itself recycles the held bitmap and clears the field.
        setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Replacing the image recycles the previous bitmap unless it is the same object or already
        // recycled, so callers must not reuse a bitmap once they pass in another. A null bitmap
        // leaves bitmapWidth and bitmapHeight unchanged.
        super.setImageBitmap(bm);
        baseWidth = 0;
        if (bm != null) {
            baseWidth = bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
        }
        if (bitmap != null && bitmap != bm && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = bm;
    }

    public void setRect() {
        // Keeps the top-left corner and fits the bitmap's aspect ratio inside the current size,
        // plus one pixel. For example, an 800x800 frame with a 400x200 bitmap gives sx = min(2, 4)
        // = 2 and a frame of 801x401.
        float sx = Math.min((float) getWidth() / bitmapWidth, (float)
                getHeight() / bitmapHeight);
        int width = (int) (bitmapWidth * sx) + 1;
        int height = (int) (bitmapHeight * sx) + 1;
        int top = getTop();
        int left = getLeft();
        layout(left, top, left + width, top + height);
    }
}
