package com.melvenix.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.R;

/**
 * Title bar of the screens (R.id.titlebar in their layouts): a left button, a centre title with
 * a name line under it, a right button and a popup button whose menu drops down under it.
 */
public class TitleBar extends Toolbar {
    private Context context;
    private PopupMenu popUpWindow;
    private RelativeLayout titleBarLayout;
    private ImageView downListIcon;
    private ImageView topCenterIcon;
    private TextView topNameView;
    private TextView topTitleView;
    private TextView leftBtn;
    private TextView rightBtn;
    private TextView popUpBtn;
    private RelativeLayout titleCenterLayout;
    private Drawable mDrawable;
    private int mAlpha = 255;
    /**
     * Colour value of the background last set through one of the colour setters, which
     * setSystemStatusBg gives to the status bar.
     */
    private int bgColor = Color.TRANSPARENT;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_titlebar, this);
        setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_titlebar, this);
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
        popUpWindow = new PopupMenu(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.titlebar_popupwindow_anim);
    }

    public View getPopUpBtn() {
        return popUpBtn;
    }

    public PopupMenu getPopUpWindow() {
        return popUpWindow;
    }

    public void hidePopUp() {
        if (popUpWindow.isShowing()) {
            popUpWindow.dismiss();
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
     * Alpha of the background drawable, 0 (clear) to 255; kept and applied to a drawable set
     * later.
     */
    public void setActionBarAlpha(int alpha) {
        mAlpha = alpha;
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    public void setActionBarBackgroundDrawable(Drawable d) {
        mDrawable = d.mutate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            titleBarLayout.setBackground(mDrawable);
        else
            titleBarLayout.setBackgroundDrawable(mDrawable);
        if (mDrawable instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) mDrawable).getColor();
        }
        if (mAlpha != 255) {
            mDrawable.setAlpha(mAlpha);
        }
    }

    /**
     * Takes a drawable or colour resource id.
     */
    public void setActionBarBackgroundDrawableId(int resid) {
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
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(bgColor == Color.TRANSPARENT ? getResources().getColor(R.color.guide_fc5) : bgColor);
    }

    /**
     * Dark text on the buttons and title, for a light background; false gives the light style.
     */
    public void setBtnStyleDark(boolean dark) {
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

    /**
     * Marks a button of this bar as pressed, for example the popup button while its menu is open.
     */
    public void setBtnSelected(View btn, boolean selected) {
        if (btn != null) {
            btn.setSelected(selected);
        }
    }

    public void setPopUpBtnChecked(View btn, boolean checked) {
        setBtnSelected(btn, checked);
    }

    public void setIconDownList(int resid) {
        downListIcon.setBackgroundResource(resid);
    }

    public void setIconDownListStatus(int visibility) {
        downListIcon.setVisibility(visibility);
    }

    public void setLeftBtnEnable(boolean b) {
        leftBtn.setEnabled(b);
    }

    public void setLeftBtnIcon(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        leftBtn.setText("");
    }

    public void setLeftBtnIconBack(int resid) {
        setLeftBtnIconAndText(resid, "返回");
    }

    public void setLeftBtnIconBack(int resid, String title) {
        setLeftBtnIconAndText(resid, title);
    }

    public void setLeftBtnIconAndText(int resid, String title) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        leftBtn.setPadding(DeviceUtils.ScreenUtils.dpToPx(10), 0, 0, 0);
        leftBtn.setText(title);
    }

    public void setLeftBtnStatus(int visibility) {
        leftBtn.setVisibility(visibility);
    }

    public void setLeftBtnText(int resid) {
        leftBtn.setCompoundDrawables(null, null, null, null);
        leftBtn.setText(resid);
    }

    public void setLeftBtnText(String title) {
        leftBtn.setCompoundDrawables(null, null, null, null);
        leftBtn.setText(title);
    }

    public void setPopUpBtnEnable(boolean b) {
        popUpBtn.setEnabled(b);
    }

    public void setPopUpBtnIcon(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        popUpBtn.setCompoundDrawables(null, null, drawable, null);
        popUpBtn.setText("");
    }

    public void setPopUpBtnStatus(int visibility) {
        popUpBtn.setVisibility(visibility);
        popUpBtn.clearAnimation();
    }

    public void setPopUpBtnText(int resid) {
        popUpBtn.setCompoundDrawables(null, null, null, null);
        popUpBtn.setText(resid);
    }

    public void setPopUpBtnText(String text) {
        popUpBtn.setCompoundDrawables(null, null, null, null);
        popUpBtn.setText(text);
    }

    public void setPopUpDismissListener(PopupWindow.OnDismissListener listener) {
        popUpWindow.setOnDismissListener(listener);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setRightBtnEnable(boolean b) {
        rightBtn.setEnabled(b);
    }

    public void setRightBtnIcon(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightBtn.setCompoundDrawables(null, null, drawable, null);
        rightBtn.setText("");
    }

    /**
     * A red dot on the right button while showNew is true; the badge is kept in the button's tag.
     */
    public void setRightBtnNew(boolean showNew) {
        BadgeView badgeView = (BadgeView) rightBtn.getTag();
        if (badgeView == null) {
            badgeView = new BadgeView(context, rightBtn);
            rightBtn.setTag(badgeView);
        }
        badgeView.setBadgePosition(BadgeView.TOP_RIGHT);
        if (showNew)
            badgeView.showDefaultDot();
        else
            badgeView.hide();
    }

    public void setRightBtnStatus(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setRightBtnText(int resid) {
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(resid);
    }

    public void setRightBtnText(String text) {
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    public void setTitleClickEnable(boolean b) {
        titleCenterLayout.setEnabled(b);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleCenterLayout.setOnClickListener(listener);
    }

    public void setTopCenterIcon(int resid) {
        topCenterIcon.setBackgroundResource(resid);
    }

    public void setTopCenterStatus(int visibility) {
        topCenterIcon.setVisibility(visibility);
    }

    public void setTopLeftClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setTopName(String name) {
        if (name != null) name = name.trim();
        topNameView.setText(name);
    }

    public void setTopNameStatus(int visibility) {
        topNameView.setVisibility(visibility);
    }

    public void setTopPopClickListener(View.OnClickListener listener) {
        popUpBtn.setOnClickListener(listener);
    }

    public void setTopRightClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setTopTextColor(int color) {
        topTitleView.setTextColor(color);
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
        topTitleView.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
    }

    public void setTopTitleClickListener(View.OnClickListener listener) {
        topTitleView.setOnClickListener(listener);
    }

    /**
     * Same as setTopTitle, so the toolbar's own title stays unused once the bar's views exist.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (topTitleView == null) {
            super.setTitle(title);
            return;
        }
        setTopTitle(title == null ? null : title.toString());
    }
}
