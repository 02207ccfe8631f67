package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sysadex.enterprise.R;

/**
 * A TextView drawn as a badge over a target view. The target is wrapped in a FrameLayout so the
 * badge can overlap it.
 */
public class BadgeView extends TextView {

    private static final int SMALL_MARGIN_DP = 8;
    private static final int MEDIUM_MARGIN_DP = 5;
    private static final int DEFAULT_MARGIN_DP = 5;
    private static final int NO_VALUE = -1;
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;
    public static final int CENTER = 5;
    private static final int DEFAULT_POSITION = TOP_RIGHT;
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#f35959"); //红色
    /**
     * Static fields, reassigned by every init, so all badges share the pair created most recently.
     */
    private static Animation fadeInAnimation;
    private static Animation fadeOutAnimation;
    private Context context;
    private View target;
    private ShapeDrawable backgroundDrawable;
    private int backgroundColor;
    private int badgePosition;
    private int badgeMarginH;
    private int badgeMarginV;
    private boolean shown;
    private int TargetTabIndex;


    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, TabWidget target, int tabIndex) {
        this(context, null, android.R.attr.textViewStyle, target, tabIndex);
    }

    /**
     * Every constructor ends here. tabIndex is used only when target is a TabWidget.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    private void init(Context context, View target, int tabIndex) {
        this.context = context;
        this.target = target;
        // Must be set before attachToTarget, which reads it to pick the tab.
        this.TargetTabIndex = tabIndex;

        badgePosition = DEFAULT_POSITION;
        badgeMarginH = dpToPx(DEFAULT_MARGIN_DP);
        badgeMarginV = badgeMarginH;
        backgroundColor = DEFAULT_BADGE_COLOR;

        int paddingPixels = dpToPx(MEDIUM_MARGIN_DP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);


        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        shown = false;

        this.setGravity(Gravity.CENTER);

        // Without a target the badge shows at once with the big dot. With a target it stays GONE
        // until show is called.
        if (this.target != null)
            attachToTarget(this.target);
        else
            show();
    }

    private void attachToTarget(View target) {

        ViewGroup.LayoutParams params = target.getLayoutParams();
        ViewParent viewParent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        // For a TabWidget the badge goes into the chosen tab's own view, which must be a
        // ViewGroup. The tab view itself is not moved.
        if (target instanceof TabWidget) {
            target = ((TabWidget) target).getChildTabViewAt(TargetTabIndex);
            this.target = target;
            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            this.setVisibility(View.GONE);
            container.addView(this);

        } else {
            // The target must already sit in a ViewGroup parent when the badge is built.
            ViewGroup parent = (ViewGroup) viewParent;
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            // Reusing the index and layout params keeps the container where the target was, so
            // siblings do not shift.
            parent.addView(container, index, params);
            container.addView(target);
            this.setVisibility(View.GONE);
            // Added after the target so the badge draws on top of it.
            container.addView(this);
            parent.invalidate();
        }

    }

    /**
     * Check if this badge is visible
     *
     * @return true if visible, false otherwise
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Make the badge visible in the UI.
     */
    public void show() {
        show(R.drawable.common_tip_dot_big);
    }

    /**
     * Make the badge visible in the UI with the given background and no margin.
     *
     * @param resDrawableId background drawable of the badge
     */
    public void show(int resDrawableId) {
        setBadgeMargin(0);
        this.setBackgroundResource(resDrawableId);
        show(false, null);
    }

    /**
     * Make the badge visible in the UI with the given background and margin.
     *
     * @param resDrawableId background drawable of the badge
     * @param dpMargin      margin around the badge, in dp
     */
    public void show(int resDrawableId, int dpMargin) {
        setBadgeMargin(dpToPx(dpMargin));
        this.setBackgroundResource(resDrawableId);
        show(false, null);
    }

    /**
     * Make the badge non-visible in the UI.
     */
    public void hide() {
        hide(false, null);
    }

    /**
     * Toggle the badge visibility in the UI.
     */
    public void toggle() {
        toggle(false, null, null);
    }

    /**
     * Make the badge visible in the UI.
     *
     * @param animate flag to apply the default fade-in animation.
     */
    public void show(boolean animate) {
        show(animate, fadeInAnimation);
    }

    /**
     * Make the badge visible in the UI.
     *
     * @param anim Animation to apply to the view when made visible.
     */
    public void show(Animation anim) {
        show(true, anim);
    }

    /**
     * Make the badge non-visible in the UI.
     *
     * @param animate flag to apply the default fade-out animation.
     */
    public void hide(boolean animate) {
        hide(animate, fadeOutAnimation);
    }

    /**
     * Make the badge non-visible in the UI.
     *
     * @param anim Animation to apply to the view when made non-visible.
     */
    public void hide(Animation anim) {
        hide(true, anim);
    }

    /**
     * Toggle the badge visibility in the UI.
     *
     * @param animate flag to apply the default fade-in/out animation.
     */
    public void toggle(boolean animate) {
        toggle(animate, fadeInAnimation, fadeOutAnimation);
    }

    /**
     * Toggle the badge visibility in the UI.
     *
     * @param animIn  Animation to apply to the view when made visible.
     * @param animOut Animation to apply to the view when made non-visible.
     */
    public void toggle(Animation animIn, Animation animOut) {
        toggle(true, animIn, animOut);
    }

    private void show(boolean animate, Animation anim) {
        // The rounded default background is used only when none is set. The show variants that
        // take a resource set one first, so they skip this.
        if (getBackground() == null) {
            if (backgroundDrawable == null) backgroundDrawable = getDefaultBackground();
            setBackgroundDrawable(backgroundDrawable);
        }
        // Position and margin setters take effect only here, on the next show.
        applyLayoutParams();

        if (animate) this.startAnimation(anim);
        this.setVisibility(View.VISIBLE);
        shown = true;
    }

    private void hide(boolean animate, Animation anim) {
        this.setVisibility(View.GONE);
        if (animate) this.startAnimation(anim);
        shown = false;
    }

    private void toggle(boolean animate, Animation animIn, Animation animOut) {
        if (shown) {
            // If animate is requested but the animation is null, the badge toggles without
            // animation.
            hide(animate && (animOut != null), animOut);
        } else {
            show(animate && (animIn != null), animIn);
        }
    }

    /**
     * Truncates: 5dp at density 1.5 is 7.5, which gives 7 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void applyLayoutParams() {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An unknown position leaves the default gravity and zero margins.
        switch (badgePosition) {
            case TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
            case BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
        }
        setLayoutParams(lp);
    }

    /**
     * Eight radii, one x/y pair per corner, each 8dp, filled with backgroundColor.
     */
    private ShapeDrawable getDefaultBackground() {
        int r = dpToPx(SMALL_MARGIN_DP);
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(backgroundColor);
        return drawable;
    }

    /*************************/
    /* PUBLIC FUNCTIONS BELOW*/
    /*************************/

    /**
     * Increment the numeric badge label. If the current badge label cannot be converted to
     * an integer value, it is treated as 0.
     *
     * @param offset the increment offset, which can be also be negative
     * @return the increased value
     */
    public int increment(int offset) {
        // Null, empty or non-numeric text counts as 0. "3" with offset 2 gives "5", and "99+" with
        // offset 1 gives "1". The sum follows int overflow.
        CharSequence txt = getText();
        int i;
        if (txt != null) {
            try {
                i = Integer.parseInt(txt.toString());
            } catch (NumberFormatException e) {
                i = 0;
            }
        } else {
            i = 0;
        }

        i = i + offset;
        setText(String.valueOf(i));
        return i;
    }

    /**
     * Decrement the numeric badge label. If the current badge label cannot be converted to
     * an integer value, it is treated as 0.
     *
     * @param offset the decrement offset, which can be also be negative
     * @return the decreased value
     */
    public int decrement(int offset) {
        return increment(-offset);
    }

    /**
     * Returns the target view (the view for which this view is a badge for).
     *
     * @return the View target
     */
    public View getTarget() {
        return this.target;
    }

    /**
     * Gets the background color value of the badge.
     *
     * @return the badge's background color value
     */
    public int getBadgeBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background color of the badge.
     *
     * @param badgeColor new background color for the badge
     */
    public void setBadgeBackgroundColor(int badgeColor) {
        // The new drawable is used only when show finds no background already set.
        backgroundColor = badgeColor;
        backgroundDrawable = getDefaultBackground();
    }

    /**
     * Gets the position value of the badge.
     *
     * @return the badge's position value
     */
    public int getBadgePosition() {
        return badgePosition;
    }

    /**
     * Sets the position of the badge, relative to its target.
     *
     * @param layoutPosition Position constant: TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER
     */
    public void setBadgePosition(int layoutPosition) {
        // Applied at the next show.
        badgePosition = layoutPosition;
    }

    /**
     * Gets the horizontal margin of the badge.
     *
     * @return the badge's horizontal margin
     */
    public int getHorizontalBadgeMargin() {
        return badgeMarginH;
    }

    /**
     * Gets the vertical margin of the badge.
     *
     * @return the badge's vertical margin
     */
    public int getVerticalBadgeMargin() {
        return badgeMarginV;
    }

    /**
     * Sets the width and height of the margin surrounding the badge.
     *
     * @param margin the margin on all sides
     */
    public void setBadgeMargin(int margin) {
        badgeMarginH = margin;
        badgeMarginV = margin;
    }

    /**
     * Sets the width and height of the margin surrounding the badge.
     *
     * @param horizontal the width of the margin on the left and right sides
     * @param vertical   the height of the margin on the top and bottom sides
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        badgeMarginH = horizontal;
        badgeMarginV = vertical;
    }

    /**
     * Shows the badge as a centered avatar tip of the given size.
     *
     * @param width  width of the badge
     * @param height height of the badge
     */
    public void setupAsAvatarTip(int width, int height) {
    	// Sets its own fixed size and centre gravity directly, with no animation.
    	this.setTextAppearance(context,R.style.AvatarTipsView);
    	badgePosition = CENTER;
    	badgeMarginH = 0;
        badgeMarginV = 0;

        setPadding(0, 0, 0, 0);
        setBackgroundColor(context.getResources().getColor(R.color.popup));
        if (getBackground() == null) {
            if (backgroundDrawable == null) backgroundDrawable = getDefaultBackground();
            setBackgroundDrawable(backgroundDrawable);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        
        this.setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * Large dot in white 11sp text, with a margin of dp on all sides.
     */
    public void showLargeDot(int dp) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        this.setBackgroundResource(R.drawable.common_tip_dot_big);

        this.setTextColor(Color.WHITE);

        setBadgeMargin(dpToPx(dp));
        show(false, null);
    }

    public void showMediumDot() {
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        this.setBackgroundResource(R.drawable.common_tip_dot_small);

        this.setTextColor(Color.WHITE);

        setBadgeMargin(dpToPx(MEDIUM_MARGIN_DP));
        show(false, null);
    }

    public void showSmallDot() {
        this.setText("1");
        this.setBackgroundResource(R.drawable.common_tip_dot_small);
        this.setTextColor(Color.WHITE);

        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        this.setBadgeMargin(dpToPx(SMALL_MARGIN_DP));
        show(false, null);
    }

    public void showBigDot(int dpMargin) {
        show(R.drawable.common_tip_dot_big, dpMargin);
    }

    public void showNewPointDot(int dpMargin) {
        show(R.drawable.common_tip_point_new, dpMargin);
    }

    public void showDefaultDot() {
        showDot(true);
    }

    // 5dp
    public void showDot(boolean isHadMargin) {
        showDotWithMargin(isHadMargin, DEFAULT_MARGIN_DP);
    }

    public void showDotWithMargin(boolean isHadMargin, int dp) {
        // Text "1" is drawn in the badge red instead of white on the small dot.
        this.setText("1");
        this.setBackgroundResource(R.drawable.common_tip_dot_small);

        this.setTextColor(DEFAULT_BADGE_COLOR);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        if (isHadMargin) {
            setBadgeMargin(dpToPx(dp));
        } else {
            setBadgeMargin(0);
        }
        show(false, null);
    }

    /**
     * Same as showDotWithMargin but with separate horizontal and vertical margins and 6sp text.
     */
    public void showDotWithMargins(boolean isHadMargin, int dpWidth, int dpHeight) {
        this.setText("1");
        this.setBackgroundResource(R.drawable.common_tip_dot_small);

        this.setTextColor(DEFAULT_BADGE_COLOR);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
        if (isHadMargin) {
            setBadgeMargin(dpToPx(dpWidth), dpToPx(dpHeight));
        } else {
            setBadgeMargin(0);
        }
        show(false, null);
    }

    public void showCustomDot(int dpMargin, int resDrawableId) {
        this.setBackgroundResource(resDrawableId);

        this.setTextColor(this.getResources().getColor(R.color.primary_light_fc6));
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        setBadgeMargin(dpToPx(dpMargin));
        show(false, null);
    }

    /**
     * Empty text at 1sp with zero padding and no background, so the view is sized by the drawable.
     */
    public void showDrawableIcon(int resDrawable) {
        setBadgeMargin(0);
        this.setText("");

        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1);
        Drawable drawToRight = getResources().getDrawable(resDrawable);
        // setCompoundDrawables needs explicit bounds; here they are the drawable's minimum size.
        drawToRight.setBounds(0, 0, drawToRight.getMinimumWidth(), drawToRight.getMinimumHeight());
        this.setCompoundDrawables(null, null, drawToRight, null);
        this.setPadding(0, 0, 0, 0);

        this.setBackgroundResource(0);

        applyLayoutParams();

        this.setVisibility(View.VISIBLE);
        shown = true;
    }
}
