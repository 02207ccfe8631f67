/*
 * A TextView drawn as a badge over another view. Given a target, it wraps that target, or one tab
 * of a TabWidget, in a new FrameLayout and adds itself there, hidden, so later show calls only
 * need to set margins, a background and visibility. Each show path sets the margin fields and
 * usually a background, then showBadge applies gravity and margins through updateLayoutParams,
 * optionally animates, and sets the visible flag; hide paths set GONE and clear the flag. That
 * flag, not the View's own visibility, drives toggling and isShown. With no target, the badge
 * shows itself at once.
 */
package com.sysadex.enterprise.ui.widget;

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

public class BadgeView extends TextView
{
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    private static final int DEFAULT_MARGIN_DP = 5;
    private static final int DEFAULT_DOT_MARGIN_DP = 5;
    private static final int DEFAULT_DOT_SIZE_DP = 8;
    private static final int DEFAULT_OFFSET_DP = 2;
    private static final int NO_VALUE = -1;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#ff4208");
    /**
     * Static, so all badges share these two animations; initBadge builds new ones on every
     * construction, replacing those the earlier badges use.
     */
    private static Animation fadeInAnimation;
    private static Animation fadeOutAnimation;
    /**
     * Rounded default background, built lazily by showBadge and rebuilt by
     * setBadgeBackgroundColor; it is applied only when the view has no background at all.
     */
    private ShapeDrawable badgeBackground;

    /**
     * Shown flag kept apart from getVisibility; toggleBadge and isShown read it.
     */
    private boolean visible;
    private View target;
    /**
     * One of the POSITION_* values; a value outside 1 to 5 matches no case in updateLayoutParams,
     * leaving the params with no gravity and zero margins.
     */
    private int badgePosition;
    /**
     * Margins are in pixels and are applied only on the sides facing the chosen corner.
     */
    private int horizontalMargin;
    private int verticalMargin;
    private int badgeBackgroundColor;
    /**
     * Read only when the target is a TabWidget, to pick which tab to wrap.
     */
    private int targetTabIndex;
    private Context context;

    public BadgeView(Context context)
    {
        this(context
                , (AttributeSet) null
                , android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle)
    {
        this(context, attrs, defStyle, null, 0);
    }

    /**
     * Every constructor ends here; those without a target pass null, so initBadge shows the badge
     * straight away instead of attaching it.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex)
    {
        super(context, attrs, defStyle);

        initBadge(context, target, tabIndex);
    }

    public BadgeView(Context context, View target)
    {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, TabWidget target, int tabIndex)
    {
        this(context, null, android.R.attr.textViewStyle, target, tabIndex);
    }

    /**
     * Two layouts: for a TabWidget the container fills the chosen tab view, which must be a
     * ViewGroup; otherwise the container takes the target's place in its parent and holds the
     * target with the badge stacked on top.
     */
    private void attachToView(View target)
    {
        // Captured before the target is removed, so the container takes over the target's size and
        // rules in its parent.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        final ViewParent parent = target.getParent();
        final FrameLayout container = new FrameLayout(context);

        if (target instanceof TabWidget)
        {
            target = ((TabWidget) target).getChildTabViewAt(targetTabIndex); // 找到目标tab视图
            this.target = target;

            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));

            // Starts GONE so nothing appears until a show call.
            this.setVisibility(View.GONE);
            container.addView(this);
        }
        else
        {
            // Requires the target to be attached to a ViewGroup parent already; a detached target
            // has a null parent here.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target); // 控件在其父控件的位置索引
            // 把控件从其父控件移除
            group.removeView(target);
            // 把新的帧布局放到其父控件里
            group.addView(container, index, params);
            // 把控件放到帧布局里
            container.addView(target);
            this.setVisibility(View.GONE);
            // 把提示视图放到帧布局里
            container.addView(this);
            group.invalidate();
        }
    }

    /**
     * Builds fresh wrap-content params each time. Example: the default TOP_RIGHT with 5dp margins
     * at density 2.0 gives gravity right|top and margins left 0, top 10, right 10, bottom 0.
     */
    private void updateLayoutParams()
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (badgePosition)
        {
            case POSITION_TOP_LEFT :
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.setMargins(horizontalMargin, verticalMargin, 0, 0);

                break;
            case POSITION_TOP_RIGHT :
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                params.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
            case POSITION_BOTTOM_LEFT :
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case POSITION_BOTTOM_RIGHT :
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case POSITION_CENTER :
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, 0, 0);
                break;
        }

        this.setLayoutParams(params);
    }

    private void initBadge(Context context, View target, int tabIndex)
    {
        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;

        badgePosition = POSITION_TOP_RIGHT; // 默认放置在右上角
        // At density 2.0, 5dp becomes 10px, which is used for both margins and for the horizontal
        // padding below.
        horizontalMargin = dpToPx(DEFAULT_MARGIN_DP);
        verticalMargin = horizontalMargin;
        badgeBackgroundColor = DEFAULT_BACKGROUND_COLOR; // 提示视图默认的背景色

        int paddingPixels = dpToPx(DEFAULT_MARGIN_DP);
        this.setPadding(paddingPixels, 0, paddingPixels, 0);
        this.setTextColor(Color.WHITE);

        BadgeView.fadeInAnimation = new AlphaAnimation(0, 1);
        BadgeView.fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        BadgeView.fadeInAnimation.setDuration(200);

        BadgeView.fadeOutAnimation = new AlphaAnimation(1, 0);
        BadgeView.fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        BadgeView.fadeOutAnimation.setDuration(200);

        // Stays false until a show path runs; the no-target branch below does that at once.
        this.visible = false; // 默认为隐藏不可见的状态，等显示时再变为可见

        this.setGravity(Gravity.CENTER);

        if (this.target != null)
        {
            attachToView(this.target);
        }
        else // 没有目标视图时直接显示
        {
            this.show();
        }
    }

    /**
     * The default drawable is installed only when getBackground is null; most public show paths
     * set a resource background first, so for them this step is skipped. The animation starts
     * before visibility turns VISIBLE.
     */
    private void showBadge(boolean animate, Animation anim)
    {

        // Background
        if (this.getBackground() == null)
        {
            if (this.badgeBackground == null)
            {
                this.badgeBackground = getDefaultBackground();
            }

            this.setBackgroundDrawable(this.badgeBackground);
        }

        this.updateLayoutParams();

        if (animate)
        {
            this.startAnimation(anim);
        }

        this.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    /**
     * Animates only when the caller asks and the animation for that direction is non-null, so
     * toggle with nulls simply flips state.
     */
    private void toggleBadge(boolean animate, Animation showAnim, Animation hideAnim)
    {
        if (this.visible)
        {
            this.hideBadge(animate && hideAnim != null, hideAnim);
        }
        else
        {
            this.showBadge(animate && showAnim != null, showAnim);
        }
    }

    /**
     * Sets GONE before starting the animation, the reverse of the order in showBadge.
     */
    private void hideBadge(boolean animate, Animation anim)
    {
        this.setVisibility(View.GONE);
        if (animate)
        {
            this.startAnimation(anim);
        }

        this.visible = false;
    }

    /**
     * The eight radii are the x and y radius of all four corners, each 8dp; a null inner rectangle
     * gives a filled pill or circle shape.
     */
    private ShapeDrawable getDefaultBackground()
    {
        int r = dpToPx(DEFAULT_DOT_SIZE_DP);
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeBackgroundColor);
        return drawable;
    }

    /**
     * The int cast truncates: 5dp at density 1.5 is 7.5, which becomes 7px.
     */
    private int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // default
    public void showDot()
    {
        showDotWithMargin(true);
    }

    /**
     * dpToPx(8) is converted here because setBadgeMargin expects pixels.
     */
    public void showNewDot()
    {
        setText("1");
        setBackgroundResource(R.drawable.common_img_new_dot_normal);
        setTextColor(Color.WHITE);
        setTextSize(7);
        setBadgeMargin(dpToPx(8));
        showBadge(false, null);
    }

    public void showAppDot()
    {
        setTextSize(8);
        setBackgroundResource(R.drawable.common_img_new_dot_normal);
        setTextColor(Color.WHITE);
        setBadgeMargin(dpToPx(5));
        showBadge(false, null);
    }

    /**
     * 用指定的显示和隐藏动画来切换当前提示视图的显示状态
     *
     * @param showAnim 用于显示当前提示视图的动画
     * @param hideAnim 用于隐藏当前提示视图的动画
     */
    public void showWithAnimations(Animation showAnim, Animation hideAnim)
    {
        this.toggleBadge(true, showAnim, hideAnim);
    }

    /**
     * 使用淡入动画显示提示视图
     *
     * @param animate 是否使用动画，true为使用动画，false为不使用动画
     */
    public void showFadeIn(boolean animate)
    {
        this.showBadge(animate, BadgeView.fadeInAnimation);
    }

    /**
     * 使用淡出动画隐藏提示视图
     *
     * @param animate 是否使用动画，true为使用动画，false为不使用动画
     */
    public void hideFadeOut(boolean animate)
    {
        this.hideBadge(animate, BadgeView.fadeOutAnimation);
    }

    /**
     * hidden or shown by fade
     */
    public void toggleFade(boolean animate)
    {
        this.toggleBadge(animate, BadgeView.fadeInAnimation, BadgeView.fadeOutAnimation);
    }

    /**
     * Shows the dot with the default margin when {@code show} is true, otherwise without margin.
     */
    public void showDotWithMargin(boolean show)
    {
        showDotWithOptionalMargin(show, DEFAULT_DOT_MARGIN_DP);
    }

    public int getBadgeBackgroundColor()
    {
        return badgeBackgroundColor;
    }

    public int getBadgePosition()
    {
        return badgePosition;
    }

    public int getHorizontalBadgeMargin()
    {
        return horizontalMargin;
    }

    public View getTarget()
    {
        return target;
    }

    public int getVerticalBadgeMargin()
    {
        return verticalMargin;
    }

    /**
     * 无动画隐藏当前的提示视图
     */
    public void hide()
    {
        this.hideBadge(false, null);
    }

    /**
     * 显示正常的数字类型的气泡
     */
    public void showNormalBadge(int margin)
    {
        show(R.drawable.common_img_new_normal, margin);
    }

    public void showAppBadge(int margin)
    {
        show(R.drawable.common_img_new_app_normal, margin);
    }

    /**
     * 显示drawable类型的视图提示
     */
    public void showDrawableBadge(int resId)
    {
        // Bypasses showBadge, so no default background, no animation; text is emptied and shrunk
        // to size 1 so the drawable placed below the text sets the badge's size.
        setBadgeMargin(0);
        setText("");
        setTextSize(1);

        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(null, null, null, drawable);
        setPadding(0, 0, 0, 0);
        // Resource id 0 removes any background.
        setBackgroundResource(0);
        updateLayoutParams();
        this.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    /**
     * The margin parameter is in dp and is converted before use.
     */
    public void showTextBadge(int margin)
    {
        setTextSize(14);
        setBackgroundResource(R.drawable.common_img_new_normal);
        setTextColor(Color.WHITE);
        setBadgeMargin(dpToPx(margin));
        showBadge(false, null);

    }

    /**
     * 将当前视图显示的数字+amount 结果显示在当前视图上
     *
     * @param amount 增加的基数，可正可负，如果为-1，则为-1 = 当前值 + (-1)
     * @return 返回相加后的结果
     */
    public int increment(int amount)
    {
        // Text that is empty or not an integer counts as 0 because the parse error is swallowed.
        // Example: text "3" with amount -1 shows "2" and returns 2; int overflow wraps.
        CharSequence text = getText();
        int value = 0;

        if (text != null)
        {
            try
            {
                value = Integer.parseInt(text.toString());
            }
            catch (NumberFormatException e)
            {
            }
        }

        value += amount;
        setText(String.valueOf(value));
        return value;
    }

    /**
     * 将当前视图显示的数字-amount 结果显示在当前视图上
     */
    public int decrement(int amount)
    {
        return this.increment(-amount);
    }

    /**
     * Reports the badge's own flag, so it can return true even when an ancestor is hidden.
     */
    @Override
    public boolean isShown()
    {
        return this.visible;
    }

    /**
     * Both margins are taken in dp and converted here.
     */
    public void showBadgeWithMargins(int resId, int horizontalMargin, int verticalMargin)
    {
        this.setBadgeMargin(dpToPx(horizontalMargin), dpToPx(verticalMargin));
        this.setBackgroundResource(resId);
        this.showBadge(false, null);
    }

    /**
     * 设置气泡视图的背景颜色
     *
     * @param badgeBackgroundColor 颜色值
     */
    public void setBadgeBackgroundColor(int badgeBackgroundColor)
    {
        // The new color reaches the screen only the next time showBadge finds no background.
        this.badgeBackgroundColor = badgeBackgroundColor;
        this.badgeBackground = getDefaultBackground();
    }

    /**
     * Takes pixels, unlike show(int, int) and showTextBadge, which take dp.
     */
    public void setBadgeMargin(int margin)
    {
        this.horizontalMargin = margin;
        this.verticalMargin = margin;
    }

    /**
     * 设置气泡视图到右上角、右下角的间距，或左上角、左下角的间距
     *
     * @param horizontalMargin 相对于左/右边缘间距大小
     * @param verticalMargin 相对于上/下边缘间距大小
     */
    public void setBadgeMargin(int horizontalMargin, int verticalMargin)
    {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    /**
     * 设置该气泡视图的放置位置
     *
     * @param position 位置参数(1,2,3,4,5)
     */
    public void setBadgePosition(int position)
    {
        this.badgePosition = position;
    }

    /**
     * 显示当前的提示视图，默认有数字类型的气泡
     */
    public void show()
    {
        show(R.drawable.common_img_new_normal);
    }

    public void show(int resId)
    {
        // Zero margin places the badge flush against the chosen corner.
        setBadgeMargin(0);
        setBackgroundResource(resId);
        this.showBadge(false, null);
    }

    public void show(int resId, int margin)
    {
        setBadgeMargin(dpToPx(margin));
        setBackgroundResource(resId);
        this.showBadge(false, null);
    }

    /**
     * 不使用动画来显示/隐藏当前提示视图，如果当前提示视图是显示状态，则隐藏；反之则显示
     */
    public void toggle()
    {
        this.toggleBadge(false, null, null);
    }

    /**
     *
     * @param show
     *            whether to apply the margin
     * @param margin
     *            the margin in dp, used for both directions
     */
    public void showDotWithOptionalMargin(boolean show, int margin)
    {
        // Text color equals the default background color, and the text size is 7sp.
        setText("1");
        setBackgroundResource(R.drawable.common_img_new_dot_normal);// DefaultBg
        setTextColor(DEFAULT_BACKGROUND_COLOR);
        setTextSize(7);
        if (show)
            setBadgeMargin(dpToPx(margin));
        else
            setBadgeMargin(0);
        showBadge(false, null);
    }

    /**
     * The animation must be non-null, since animate is passed as true unconditionally.
     */
    public void showWithAnimation(Animation anim)
    {
        this.showBadge(true, anim);
    }

    public void hideWithAnimation(Animation anim)
    {
        this.hideBadge(true, anim);
    }

}
