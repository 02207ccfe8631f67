/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, empties itself when a tap is released over that icon, and draws a thin bottom
 * line whose color depends on focus. The view registers itself as its own focus and text listener
 * in init; both callbacks route through setClearIconVisible, and the shared focused field decides
 * whether text changes may show the icon.
 */
package com.sysadex.enterprise.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ScreenUtils;

/**
 * 带清空按钮的EditText，输入时清空按钮出现，点击清空按钮后清空EditText内容
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    private Drawable clearIcon;

    private boolean focused;

    private Paint linePaint;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Uses a right drawable set in the layout, if any, otherwise the default selector.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.drawable.delete_selector);
        }
        // Bounds are required because setCompoundDrawables draws with each drawable's own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 获取抖动动画
     *
     * @param counts 抖动次数
     */
    public static Animation createShakeAnimation(int counts) {
        // Moves 10px right and back; CycleInterpolator(counts) repeats that over the 1000ms, so 5
        // gives five shakes of 200ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Uses getRight plus scrollX so the line still spans the visible area after the text
        // scrolls sideways.
        int width = getRight();
        float line = ScreenUtils.dpToPx(0.5f);
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(
                R.color.common_bg_frame_line));
        if (focused) {
            linePaint.setColor(getResources().getColor(
                    R.color.common_primary_color));
        }
        linePaint.setStrokeWidth(line);
        // Skips drawing when the view is shorter than the 0.5dp stroke.
        if (height > line) {
            canvas.drawLine(0, height - line, width + getScrollX(),
                    height - line, linePaint);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Gated on focus so text set while unfocused does not bring the icon back.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A non-null right drawable means the icon is currently shown. The hit area runs from
            // the start of the total right padding to the inner right padding: with width 300,
            // totalPaddingRight 50 and paddingRight 10, x must lie between 250 and 290.
            if (getCompoundDrawables()[2] != null) {
                boolean isClean = event.getX() > getWidth()
                        - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight();
                if (isClean) {
                    // Clearing fires onTextChanged, which hides the icon while focused; the event
                    // still goes to super afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables, replacing only the right slot.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }
}
