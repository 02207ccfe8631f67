/*
 * A Toolbar that inflates the common title bar layout and exposes its left, right and pop-up
 * buttons, its title and name texts and its two icons through getters and setters. initViews runs
 * in both constructors after inflation; it finds every view and creates two pop-up menus, a
 * PopupMenuWindow and a PopupMenu, and every setter relies on it having run. Backgrounds all pass
 * through setActionBarBackgroundDrawable, which keeps the current drawable for alpha changes and
 * records a plain colour in bgColor for setSystemStatusBg. Button text colours follow the dark or
 * light style chosen for the background.
 */
package com.sysadex.enterprise.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.ui.view.BadgeView;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ScreenUtils;

public class TitleBar extends Toolbar {
    private Context context;
    private LinearLayout extraLayout;
    private PopupMenuWindow popUpWindow;
    private PopupMenu popUpMenu;
    private RelativeLayout titleBarLayout;
    private ImageView downListIcon;
    private ImageView topCenterIcon;
    private TextView topNameView;
    private TextView topTitleView;
    private TextView leftBtn;
    private TextView rightBtn;
    private TextView popUpBtn;
    private RelativeLayout titleCenterLayout;
    /**
     * The current background drawable; it is null until a background is set, and setActionBarAlpha
     * does nothing while it is null.
     */
    private Drawable mDrawable;
    /**
     * Last alpha stored by setActionBarAlpha, in Drawable's 0 to 255 range; it starts fully
     * opaque.
     */
    private int mAlpha = 255;
    /**
     * When true, setActionBarAlpha records the alpha without applying it to the drawable.
     */
    private boolean alphaLocked;
    /**
     * Colour value of the background last set through one of the colour setters, which
     * setSystemStatusBg gives to the status bar.
     */
    private int bgColor = Color.TRANSPARENT;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_titlebar, this);
        // Layout params for bars created in code: full width, with the height taken from the
        // inflated layout.
        setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_titlebar, this);
        // Removes Toolbar's start and end content insets so the inflated layout reaches both
        // edges.
        setContentInsetsRelative(0, 0);
        initViews();
    }

    private void initViews() {
        titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar_ly);
        leftBtn = (TextView) findViewById(R.id.btn_left);
        rightBtn = (TextView) findViewById(R.id.btn_right);
        popUpBtn = (TextView) findViewById(R.id.btn_popup);
        topTitleView = (TextView) findViewById(R.id.tv_title);
        topNameView = (TextView) findViewById(R.id.tv_title_name);
        titleCenterLayout = (RelativeLayout) findViewById(R.id.titlebar_rl_center);
        topCenterIcon = (ImageView) findViewById(R.id.titlebar_icon);
        downListIcon = (ImageView) findViewById(R.id.titlebar_downlist);
        // Both menus match the parent's size and use the same window animation style; the caller
        // decides which one a screen shows.
        popUpWindow = new PopupMenuWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.titlebar_popupwindow_anim);
        // The same menu as a PopupMenu, for screens that fill it with MenuItems.
        popUpMenu = new PopupMenu(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.titlebar_popupwindow_anim);
    }

    /**
     * 标题栏的箭头45度翻转
     */
    public void rotateArrow(View view, boolean pannelIsOpen) {
        // An open panel rotates from 0 to 45 degrees and a closed one from 45 back to 0, around
        // the view's centre (pivot at 0.5 of its own size).
        float fromDegrees = pannelIsOpen ? 0 : 45;
        float toDegrees = pannelIsOpen ? 45 : 0;
        RotateAnimation animation =
                new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // Keeps the final angle after the 200 ms run; without it, the view snaps back to 0
        // degrees.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ArrowAnimationListener(this, view));
        view.startAnimation(animation);
    }

    public View getPopUpBtn() {
        return popUpBtn;
    }

    public PopupMenuWindow getPopUpWindow() {
        return popUpWindow;
    }

    public PopupMenu getPopUpMenu() {
        return popUpMenu;
    }

    public void hidePopUp() {
        if (popUpMenu.isShowing()) {
            popUpMenu.dismiss();
        }
    }

    public View getTopLeftBtn() {
        return leftBtn;
    }

    public View getTopRightBtn() {
        return rightBtn;
    }

    public TextView getTopTitleView() {
        return topTitleView;
    }

    public String getTopTitle() {
        return topTitleView.getText().toString();
    }

    /**
     * 设置actionBar透明度
     */
    public void setActionBarAlpha(int alpha) {
        // Alpha is only stored when a background exists, so a call made before
        // setActionBarBackgroundDrawable has no effect, not even on a background set later.
        if (mDrawable != null) {
            if (!alphaLocked) {
                mDrawable.setAlpha(alpha);
            }
            mAlpha = alpha;
        }
    }

    public void setActionBarBackgroundDrawable(Drawable d) {
        setActionBarBackgroundDrawable(d, true);
    }

    public void setActionBarBackgroundDrawable(Drawable d, boolean alphaLock) {
        // mutate gives this drawable its own state, so later alpha changes do not show on other
        // drawables loaded from the same resource.
        mDrawable = (alphaLock ? d.mutate() : d);
        // setBackground exists from Jelly Bean on; older systems need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            titleBarLayout.setBackground(mDrawable);
        else
            titleBarLayout.setBackgroundDrawable(mDrawable);
        // Only a ColorDrawable updates bgColor; images and gradients leave the previous colour in
        // place for the status bar.
        if (mDrawable instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) mDrawable).getColor();
        }

        // 255 means no alpha has been set, so the drawable keeps its own alpha. Any other stored
        // value is applied again to the new drawable.
        if (mAlpha != 255) {
            setActionBarAlpha(mAlpha);
        }
    }

    /**
     * Takes a drawable or colour resource id.
     */
    public void setActionBarBackgroundDrawableId(int resid) {
        // A plain colour resource comes back as a ColorDrawable, so it also updates the colour
        // recorded for setSystemStatusBg.
        setActionBarBackgroundDrawable(getResources().getDrawable(resid));
    }

    /**
     * Background from a colour resource, with the button style that suits it: dark buttons for a
     * light background, light buttons otherwise; showBackIcon puts the back arrow on the left
     * button.
     */
    public void setTitleBgColorAndStyle(int colorResId, boolean btnStyleDark, boolean showBackIcon) {
        setTitleBgARGBColorAndStyle(getResources().getColor(colorResId), btnStyleDark, showBackIcon);
    }

    /**
     * As setTitleBgColorAndStyle, with a colour value (ARGB) instead of a resource id.
     */
    public void setTitleBgARGBColorAndStyle(int argbColor, boolean btnStyleDark, boolean showBackIcon) {
        // The background is set first, then the text colours, then the back icon, whose selector
        // matches the style: the dark one for dark buttons and the common one otherwise.
        setActionBarBackgroundDrawable(new ColorDrawable(argbColor));
        setBtnStyleDark(btnStyleDark);
        if (showBackIcon) {
            setLeftBtnIconBack(btnStyleDark ? R.drawable.selector_nav_btn_back_dark : R.drawable.selector_common_titlebar_back);
        }
    }

    /**
     * Gives the status bar the title bar's background colour (from Android 5.0; earlier systems
     * keep their own status bar).
     */
    public void setSystemStatusBg(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor only shows once the translucent-status flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent bgColor, which is its value before any colour background is set, falls
        // back to the guide_fc5 colour; after setTitleBgARGBColorAndStyle(0xFF336699, ...) the
        // status bar gets 0xFF336699.
        window.setStatusBarColor(bgColor == Color.TRANSPARENT ? getResources().getColor(R.color.guide_fc5) : bgColor);
    }

    /**
     * Dark text on the buttons and title, for a light background; false gives the light style.
     */
    public void setBtnStyleDark(boolean dark) {
        // Only the text colours change; icons set on the buttons keep their own colours.
        int color = dark ? getResources().getColor(R.color.titlebar_text_dark) : Color.WHITE;
        leftBtn.setTextColor(color);
        rightBtn.setTextColor(color);
        popUpBtn.setTextColor(color);
        topTitleView.setTextColor(color);
        topNameView.setTextColor(color);
    }

    public void setBtnStyleLight(boolean light) {
        setBtnStyleDark(!light);
    }

    public void setIconDownList(int resid) {
        // Set as the view's background rather than its image, so it stretches to the icon view's
        // size.
        downListIcon.setBackgroundResource(resid);
    }

    public void setIconDownListStatus(int visibility) {
        downListIcon.setVisibility(visibility);
    }

    public void setLeftBtnColor(int resid) {
        // The argument is used as an ARGB colour value, not looked up as a resource id.
        leftBtn.setTextColor(resid);
    }

    public void setLeftBtnEnable(boolean enabled) {
        leftBtn.setEnabled(enabled);
    }

    public void setLeftBtnIcon(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size; the text is cleared to leave the icon alone.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        leftBtn.setText("");
    }

    public void setLeftBtnIconBack(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        // Padding becomes 10 dp on the left and 0 on the other sides, replacing any earlier
        // padding; the text is set to a fixed back label.
        leftBtn.setPadding(ScreenUtils.dpToPxInt(10), 0, 0, 0);
        leftBtn.setText("返回");
    }

    public void setLeftBtnIconBack(int resid, String title) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        leftBtn.setPadding(ScreenUtils.dpToPxInt(10), 0, 0, 0);
        leftBtn.setText(title);
    }

    public void setLeftBtnIconAndText(int resid, String title) {
        // Same as setLeftBtnIconBack with a title, including the 10 dp left padding.
        setLeftBtnIconBack(resid, title);
    }

    public void setLeftBtnStatus(int visibility) {
        leftBtn.setVisibility(visibility);
    }

    public void setLeftBtnText(int resid) {
        // Removes any icon left by the icon setters so only the text shows; padding stays as it
        // is.
        leftBtn.setCompoundDrawables(null, null, null, null);
        leftBtn.setText(resid);
    }

    public void setLeftBtnText(String title) {
        leftBtn.setCompoundDrawables(null, null, null, null);
        leftBtn.setText(title);
    }

    public void setPopUpBtnEnable(boolean enabled) {
        popUpBtn.setEnabled(enabled);
    }

    /**
     * 标记标题栏上的按钮为选中状态，例如弹出菜单打开时的弹出按钮
     */
    public void setBtnSelected(View btn, boolean selected) {
        if (btn != null) {
            // The selected state lets selector drawables with state_selected change the button's
            // look; a null button is ignored.
            btn.setSelected(selected);
        }
    }

    public void setPopUpBtnChecked(View btn, boolean checked) {
        setBtnSelected(btn, checked);
    }

    public void setPopUpBtnIcon(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon goes to the right of the text, and the text is cleared so only the icon
        // remains.
        popUpBtn.setCompoundDrawables(null, null, drawable, null);

        popUpBtn.setText("");
    }

    public void setPopUpBtnStatus(int visibility) {
        popUpBtn.setVisibility(visibility);
        // Also stops any animation on the button and drops a filled-after transform, such as a
        // rotation left by rotateArrow.
        popUpBtn.clearAnimation();
    }

    public void setPopUpBtnText(int resid) {
        popUpBtn.setCompoundDrawables(null, null, null, null);
        popUpBtn.setText(resid);
    }

    public void setPopUpBtnText(String highlight) {
        popUpBtn.setCompoundDrawables(null, null, null, null);
        popUpBtn.setText(highlight);
    }

    public void setPopUpDismissListener(PopupWindow.OnDismissListener listener) {
        // One listener serves both menus, so it runs whichever of them is dismissed.
        popUpWindow.setOnDismissListener(listener);
        popUpMenu.setOnDismissListener(listener);
    }

    public void setPopUpListViewOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Replaces the handler that PopupMenuWindow installs, so the PopupItemClickListener given
        // to its setItems methods is no longer called.
        popUpWindow.getListView().setOnItemClickListener(listener);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setRightBtnEnable(boolean enabled) {
        rightBtn.setEnabled(enabled);
    }

    public void setRightBtnIcon(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightBtn.setCompoundDrawables(null, null, drawable, null);
        rightBtn.setText("");
    }

    public void setRightBtnNew(boolean showNew) {
        // The BadgeView is kept in the button's tag, so repeated calls reuse one badge; the tag
        // must not hold anything else.
        BadgeView mBadgeView = (BadgeView) rightBtn.getTag();
        if (mBadgeView == null) {
            mBadgeView = new BadgeView(context, rightBtn);
            rightBtn.setTag(mBadgeView);
        }
        mBadgeView.setBadgePosition(2);
        if (showNew)
            mBadgeView.showDefaultDot();
        else
            mBadgeView.hide();
    }

    public void setRightBtnRightPadding(int padding) {
        // Sets only the right padding; left, top and bottom become 0.
        rightBtn.setPadding(0, 0, padding, 0);
    }

    public void setRightBtnStatus(int visibility) {
        rightBtn.setVisibility(visibility);
    }


    public void setRightBtnText(int resid) {
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(resid);
    }


    public void setRightBtnText(String highlight) {
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(highlight);
    }

    public void setRightBtnTextColor(int resid) {
        // Used as an ARGB colour value, not a resource id.
        rightBtn.setTextColor(resid);
    }

    public void setRightBtnTextTypeFace(int style) {
        // style is a Typeface style such as Typeface.BOLD, applied to the default font family.
        rightBtn.setTypeface(Typeface.DEFAULT, style);
    }

    public void setTitleClickEnable(boolean enabled) {
        // Acts on the centre layout, which is separate from the title text view that
        // setTopTitleClickListener uses.
        titleCenterLayout.setEnabled(enabled);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleCenterLayout.setOnClickListener(listener);
    }

    public void setTitlebarBackground(int resid) {
        // resid is used directly as an ARGB colour, so this goes through the colour path and also
        // updates bgColor.
        setActionBarBackgroundDrawable(new ColorDrawable(resid));
    }

    public void setTopCenterIcon(int resid) {
        topCenterIcon.setBackgroundResource(resid);
    }

    public void setTopCenterStatus(int visibility) {
        topCenterIcon.setVisibility(visibility);
    }

    public void setTopColor(int resid) {
        // Colours the name text, not the title; the value is an ARGB colour.
        topNameView.setTextColor(resid);
    }

    public void setTopLeftClickListener(View.OnClickListener view) {
        leftBtn.setOnClickListener(view);
    }

    public void setTopName(String name) {
        // Surrounding whitespace is trimmed; null is passed on, and TextView shows it as empty.
        if (name != null) name = name.trim();
        topNameView.setText(name);
    }

    public void setTopNameStatus(int visibility) {
        topNameView.setVisibility(visibility);
    }

    public void setTopPopClickListener(View.OnClickListener view) {
        popUpBtn.setOnClickListener(view);
    }

    public void setTopRightClickListener(View.OnClickListener view) {
        rightBtn.setOnClickListener(view);
    }

    public void setTopTextColor(int resid) {
        topTitleView.setTextColor(resid);
    }

    public void setTopTitle(int resid) {
        topTitleView.setText(resid);
    }

    public void setTopTitle(String title) {
        if (title != null) title = title.trim();
        topTitleView.setText(title);
    }

    /**
     * An icon left of the title; 0 removes it.
     */
    public void setTopTitleIcon(int resid) {
        // Uses the drawable's intrinsic size, so no bounds are needed; the right, top and bottom
        // drawables are cleared at the same time.
        topTitleView.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
    }

    public void setTopTitleClickListener(View.OnClickListener view) {
        topTitleView.setOnClickListener(view);
    }

    /**
     * Same as setTopTitle, so the toolbar's own title stays unused once the bar's views exist.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Toolbar's constructor can call setTitle before initViews has found the views, so the
        // toolbar's own title is used then.
        if (topTitleView == null) {
            super.setTitle(title);
            return;
        }
        // Null stays null; other text is turned into a String, which drops any spans, and
        // setTopTitle trims it.
        setTopTitle(title == null ? null : title.toString());
    }

}
