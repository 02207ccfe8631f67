/*
 * Draws a narrow vertical bar of five icons and turns a touch or drag along it into a listener
 * call with the matching entry of letters. dispatchTouchEvent maps the touch height to an index,
 * updates selectedIndex and redraws. onDraw paints a grey rounded background while touching is
 * true, then paints the icons. On release the selection is cleared and resetTask is posted on
 * handler to run 800 ms later.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sysadex.enterprise.R;

public class BladeView extends View {
    private OnLetterSelectedListener listener;
    PopupWindow popupWindow;
    /**
     * Entries passed to the listener. Their count sets how the height is split into touch bands
     * and how far apart onDraw spaces the icons; onDraw only has icons for indexes 0 to 4.
     */
    String[] letters = new String[] { "0", "1","2","3","4" };
    /**
     * -1 means nothing is selected. Keeping the last index means a drag within one band notifies
     * the listener only once.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;
    private Handler handler = new Handler();
	Runnable resetTask = new BladeViewDismissTask(this);

	public BladeView(Context context) {
		super(context);
	}

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void postReset() {
    	handler.postDelayed(resetTask, 800);
    }

    private void notifySelected(int i) {
        if (listener != null) {
            listener.onLetterSelected(letters[i]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        // Splits the height into equal bands: with height 500 and y 230, 230/500*5 = 2.3, which
        // truncates to index 2. The cast truncates toward zero, so a y just above the top still
        // gives 0. A y at or below the bottom gives 5 or more, which the checks below reject.
        final int itemSelectedIndex = (int)((y / getHeight()) * letters.length);

        // Only down, move and up are handled; other actions leave the selection and background as
        // they were.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (oldSelectedIndex != itemSelectedIndex && itemSelectedIndex > -1 && itemSelectedIndex < letters.length) {
                    notifySelected(itemSelectedIndex);
                    selectedIndex = itemSelectedIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != itemSelectedIndex && itemSelectedIndex > -1 && itemSelectedIndex < letters.length) {
                    notifySelected(itemSelectedIndex);
                    selectedIndex = itemSelectedIndex;
                    invalidate();
                }
                break;
                
            case MotionEvent.ACTION_UP:
            	 touching = false;
                selectedIndex = -1;
                postReset();
                invalidate();
            	break;

        }

        // Returning true without calling super keeps every gesture on this view, and the default
        // dispatch that would call onTouchEvent is skipped.
        return true;
    }

    /** 重写这个方法 */
    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The highlight is drawn first so the icons paint over it, and only while a finger is
        // down.
        if (touching) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#E5E5E5"));
            paint.setAntiAlias(true); 
            paint.setShadowLayer(5, 0, 0, Color.parseColor("#00000000"));
            RectF oval = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(oval, 10, 10, paint);
        }

        Bitmap bitmap = null;
        final int height = getHeight();
        // Each bitmap is decoded from resources on every draw and recycled right after it is
        // drawn.
        for (int i = 0; i < letters.length; i++) {
            if( 0 == i){
            	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search);
                canvas.drawBitmap(bitmap, 2, 5, this.paint);
                bitmap.recycle();
            }
            else{
            	bitmap = null;
            	if(1 == i){ 
            		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_organization);
            	}else if (2 == i) {
    				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_collection);
				}else if (3 == i) {
    				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_history);
				}else if (4 == i) {
    				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_public);
				}
            	if (null != bitmap) {
              		// x is 5, and y steps by height/4 - (iconHeight+5)/4 per index, using integer
              		// division. With height 400 and 40-pixel icons, index 4 sits at 4*(100-11) =
              		// 356, so its bottom lands at 396, inside the bar.
              		canvas.drawBitmap(bitmap, 5, ((height/ (letters.length-1)) * i) - ((bitmap.getHeight() + 5) / (letters.length-1)) * i ,  this.paint);
				}
             	bitmap.recycle();
            }

            // Reset
            this.paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }
}
