/*
 * Lays out a list of CategoryButtons in a LinearLayout and can play a slide animation over itself.
 * setCategoryButtons stores the list and adds every button as a child, handing each one a
 * CategoryResetForwarder bound to this view. playAnimation notifies the optional pre-animation
 * listener, then starts a SlideAnimation that reports to the end callback.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvenix.android.util.SlideAnimation;

import java.util.List;

public class CategoryView extends LinearLayout {
    public static final int ANIMATION_DURATION = 300;
    private SlideAnimation.AnimationEndCallback animationEndListener;
    List<CategoryButton> categoryButtons;
    private Handler mHandler;
    private PreAnimationListener preAnimationListener;

    private Context mContext;

    public CategoryView(Context context) {
        super(context);
        this.animationEndListener = null;
        this.mContext = context;

        // Only this constructor sets match-parent params; inflated instances take theirs from XML.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(lp);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animationEndListener = null;

        this.mContext = context;
    }

    private void initButtons(){
        mHandler = new Handler();
        // No button may already have a parent, since addView rejects such a child; calling
        // setCategoryButtons again therefore needs fresh buttons.
        for (CategoryButton button : categoryButtons){
            button.setResetListener(new CategoryResetForwarder(this));
            addView(button);
        }
    }


    private void onLayoutHook(){
    }

    public void playAnimation() {
        if (preAnimationListener != null) {
            preAnimationListener.onPreAnimate();
        }
        // The end callback is passed through as is and may be null if setAnimationEndListener was
        // never called.
        startAnimation(new SlideAnimation(this, ANIMATION_DURATION, animationEndListener));
    }

    public void setAnimationEndListener(SlideAnimation.AnimationEndCallback animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public void setCategoryButtons(List<CategoryButton> categoryButtons) {
        this.categoryButtons = categoryButtons;
        initButtons();
    }
    
    public static interface PreAnimationListener {
        public abstract void onPreAnimate();
    }
}
