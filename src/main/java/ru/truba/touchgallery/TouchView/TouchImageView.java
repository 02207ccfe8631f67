package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Image view that can be dragged and zoomed with two fingers or a double tap; ImageTouchListener
 * drives it. The picture is fitted to the view at scale 1 (minScale) and can be zoomed up to
 * maxScale. A single tap is passed on to the click listener after 300 ms unless a second tap
 * follows.
 */
public class TouchImageView extends ImageView {

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    /** 0 none, 1 drag, 2 zoom */
    int mode = 0;

    PointF last = new PointF();
    PointF start = new PointF();
    PointF mid = new PointF();
    PointF lastDelta = new PointF(0, 0);
    float minScale = 1f;
    float maxScale = 3f;
    float saveScale = 1f;
    float velocity = 0;
    float oldDist = 1f;

    float[] m = new float[9];
    float matrixX, matrixY;
    float width, height;
    float redundantXSpace, redundantYSpace;
    float right, bottom, origWidth, origHeight, bmWidth, bmHeight;

    long lastPressTime = 0;
    long lastDragTime = 0;
    boolean touchUp = true;
    Timer clickTimer;
    /** Left null: pinching is handled by ImageTouchListener itself. */
    Object scaleDetector;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TouchImageView(Context context) {
        super(context);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setClickable(true);
        matrix.setTranslate(1f, 1f);
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * The picture is always placed through its matrix, so any other scale type is taken as
     * MATRIX.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * Runs the click listener for a tap that was not followed by a second one.
     */
    class SingleTapTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    performClick();
                }
            });
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            bmWidth = bm.getWidth();
            bmHeight = bm.getHeight();
        }
        resetScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            bmWidth = drawable.getIntrinsicWidth();
            bmHeight = drawable.getIntrinsicHeight();
        }
        resetScale();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        Drawable d = getDrawable();
        if (d != null) {
            bmWidth = d.getIntrinsicWidth();
            bmHeight = d.getIntrinsicHeight();
        }
        resetScale();
    }

    private void resetScale() {
        saveScale = 1f;
        if (width > 0 && height > 0) {
            fitImage();
        } else {
            requestLayout();
        }
    }

    /**
     * Reads the translation of the current matrix into matrixX and matrixY.
     */
    void fillMatrixValues() {
        matrix.getValues(m);
        matrixX = m[Matrix.MTRANS_X];
        matrixY = m[Matrix.MTRANS_Y];
    }

    /**
     * How far the zoomed picture may move: right and bottom are the parts outside the view.
     */
    void updateBounds() {
        right = width * saveScale - width - (2 * redundantXSpace * saveScale);
        bottom = height * saveScale - height - (2 * redundantYSpace * saveScale);
    }

    /**
     * Moves by the given amount, but only along an axis where the zoomed picture is larger than
     * the view, and never past its edges.
     */
    void translateInBounds(float deltaX, float deltaY) {
        fillMatrixValues();
        float scaleWidth = Math.round(origWidth * saveScale);
        float scaleHeight = Math.round(origHeight * saveScale);
        if (scaleWidth < width) {
            deltaX = 0;
            if (matrixY + deltaY > 0) {
                deltaY = -matrixY;
            } else if (matrixY + deltaY < -bottom) {
                deltaY = -(matrixY + bottom);
            }
        } else if (scaleHeight < height) {
            deltaY = 0;
            if (matrixX + deltaX > 0) {
                deltaX = -matrixX;
            } else if (matrixX + deltaX < -right) {
                deltaX = -(matrixX + right);
            }
        } else {
            if (matrixX + deltaX > 0) {
                deltaX = -matrixX;
            } else if (matrixX + deltaX < -right) {
                deltaX = -(matrixX + right);
            }
            if (matrixY + deltaY > 0) {
                deltaY = -matrixY;
            } else if (matrixY + deltaY < -bottom) {
                deltaY = -(matrixY + bottom);
            }
        }
        matrix.postTranslate(deltaX, deltaY);
        checkEdges();
    }

    /**
     * Centres the picture along each axis where it is smaller than the view.
     */
    void fitToBounds() {
        fillMatrixValues();
        float scaleWidth = origWidth * saveScale;
        float scaleHeight = origHeight * saveScale;
        float dx = 0, dy = 0;
        if (scaleWidth <= width) {
            dx = (width - scaleWidth) / 2 - matrixX;
        }
        if (scaleHeight <= height) {
            dy = (height - scaleHeight) / 2 - matrixY;
        }
        if (dx != 0 || dy != 0) {
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    /**
     * Pulls the picture back when a step left it past an edge.
     */
    void checkEdges() {
        fillMatrixValues();
        float scaleWidth = origWidth * saveScale;
        float scaleHeight = origHeight * saveScale;
        if (scaleWidth > width) {
            if (matrixX > 0) {
                matrix.postTranslate(-matrixX, 0);
            } else if (matrixX < -right) {
                matrix.postTranslate(-(matrixX + right), 0);
            }
        }
        if (scaleHeight > height) {
            if (matrixY > 0) {
                matrix.postTranslate(0, -matrixY);
            } else if (matrixY < -bottom) {
                matrix.postTranslate(0, -(matrixY + bottom));
            }
        }
    }

    double findDistance(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Distance between the first two fingers, or 0 with fewer than two.
     */
    float spacing(MotionEventWrapper event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    void midPoint(PointF point, MotionEventWrapper event) {
        if (event.getPointerCount() < 2) {
            point.set(event.getX(), event.getY());
            return;
        }
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    PointF midPointOf(MotionEventWrapper event) {
        PointF point = new PointF();
        midPoint(point, event);
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        fitImage();
    }

    /**
     * Fits the whole picture into the view, centred, at scale 1.
     */
    private void fitImage() {
        if (bmWidth <= 0 || bmHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min(width / bmWidth, height / bmHeight);
        matrix.setScale(scale, scale);
        saveScale = 1f;
        redundantYSpace = (height - scale * bmHeight) / 2;
        redundantXSpace = (width - scale * bmWidth) / 2;
        matrix.postTranslate(redundantXSpace, redundantYSpace);
        origWidth = width - 2 * redundantXSpace;
        origHeight = height - 2 * redundantYSpace;
        updateBounds();
        setImageMatrix(matrix);
    }
}
