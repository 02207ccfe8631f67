/*
 * Runs a service mall screen with a center service block, a "more" toggle and five item buttons
 * that fan out from one shared point when the menu opens. onCreateView calls findViews,
 * setupTitleBar, setListeners and initData in that order. Views are looked up, item slot
 * coordinates are computed in dp from the screen width, one click listener is attached to every
 * clickable view, and a service request is started. bindServices writes captions, intro and price
 * and stores each ServiceItem2 as a view tag, and clicks read those tags to open a detail page.
 * The expanded flag picks expandMenu or collapseMenu on each "more" click.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.model.order.ServiceCategory;
import com.sysadex.enterprise.model.order.ServiceItem2;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One OnClickListener serves every clickable view; onClick dispatches on the view id.
 */
public class ServiceMallExFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code passed with the login screen when an unlogged user taps the my-service text.
     */
    private static final int LOGIN_REQUEST_CODE = 120;
    /**
     * 我的服务
     */
    private TextView myServiceText;
    private RelativeLayout topLayout;
    /**
     * 主体
     */
    private RelativeLayout centerLayout;
    private ImageView centerImage;
    private TextView mainServiceNameText;
    private TextView mainServiceIntroText;
    private TextView mainServicePriceText;
    /**
     * 更多按钮
     */
    private RelativeLayout moreLayout;
    private TextView moreText;
    private ImageView moreCloseImage;
    /**
     * 1
     */
    private RelativeLayout firstLayout;
    private TextView firstText;
    /**
     * 2
     */
    private RelativeLayout secondLayout;
    private TextView secondText;
    /**
     * 3
     */
    private RelativeLayout thirdLayout;
    private TextView thirdText;
    /**
     * 4
     */
    private RelativeLayout forthLayout;
    private TextView forthText;
    /**
     * 5
     */
    private RelativeLayout fifthLayout;
    private TextView fifthText;

    /**
     * 动画
     */
    private Animation alphaAnimation;
    private Animation translateAnimation;
    private Animation rotateAnimation;
    private Animation moveAnimation;
    private AnimationSet animationSet;
    /**
     * 是否已经打开菜单
     */
    private boolean expanded = false;
    /**
     * 动画时长
     */
    private long animDuration = 200;
    /**
     * Duration in ms for item moves, shorter than the 200 ms used for the top bar and center
     * block.
     */
    long itemAnimDuration = 160;
    /**
     * Density, screenWidth and screenWidthDp are placeholders until setupTitleBar reads the real
     * display values.
     */
    private float density = 1.0f;
    private int screenWidth = 720;
    private float screenWidthDp = 720.0f / 2;
    /**
     * 顶部菜单打开时候的y偏移
     */
    private float topOffset = 65;
    private float collapsedOffset = 44;
    /**
     * Top margin in dp that collapseMenu moves the center block to; expandMenu moves it up to
     * centerCollapsedTop.
     */
    private float centerExpandedTop = 145;
    private float centerCollapsedTop = 65;
    /**
     * Shared dp left margin of every item while the menu is closed; computed in setupTitleBar.
     */
    float itemLeft = 0;
    /**
     * Shared dp top margin of every item while the menu is closed; each open slot sits above it by
     * itemOffsetSmall or itemOffsetLarge.
     */
    float itemTop = 438;
    private float itemSpacingX = 95;
    private float itemOffsetSmall = 103;
    private float itemOffsetLarge = 54;
    /**
     * Integer, so itemWidth / 4 in setupTitleBar is integer division: 166 / 4 = 41, not 41.5.
     */
    private int itemWidth = 166;

    /**
     * Open-menu slot positions in dp, keyed 1 to 5 in the same order as itemLayouts.
     */
    LinkedHashMap<Integer, Float> itemXs = new LinkedHashMap<Integer, Float>();
    LinkedHashMap<Integer, Float> itemYs = new LinkedHashMap<Integer, Float>();
    LinkedHashMap<Integer, RelativeLayout> itemLayouts = new LinkedHashMap<Integer, RelativeLayout>();

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        myServiceText = (TextView) rootView.findViewById(R.id.tvMyService);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.rlTop);
        centerLayout = (RelativeLayout) rootView.findViewById(R.id.rlCenter);
        centerImage = (ImageView) rootView.findViewById(R.id.ivCenter);
        mainServiceNameText = (TextView) rootView.findViewById(R.id.tvMainServiceName);
        mainServiceIntroText = (TextView) rootView.findViewById(R.id.tvMainServiceIntro);
        mainServicePriceText = (TextView) rootView.findViewById(R.id.tvMainServicePrice);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rlMore);
        moreText = (TextView) rootView.findViewById(R.id.tvMore);
        moreCloseImage = (ImageView) rootView.findViewById(R.id.ivMoreClose);
        firstLayout = (RelativeLayout) rootView.findViewById(R.id.rlFirst);
        firstText = (TextView) rootView.findViewById(R.id.tvFirst);
        secondLayout = (RelativeLayout) rootView.findViewById(R.id.rlSecond);
        secondText = (TextView) rootView.findViewById(R.id.tvSecond);
        thirdLayout = (RelativeLayout) rootView.findViewById(R.id.rlThird);
        thirdText = (TextView) rootView.findViewById(R.id.tvThird);
        forthLayout = (RelativeLayout) rootView.findViewById(R.id.rlForth);
        forthText = (TextView) rootView.findViewById(R.id.tvForth);
        fifthLayout = (RelativeLayout) rootView.findViewById(R.id.rlFifth);
        fifthText = (TextView) rootView.findViewById(R.id.tvFifth);
    }

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        // System density, so every dp value here is multiplied by it before being written as a
        // pixel margin.
        density = Resources.getSystem().getDisplayMetrics().density;
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenWidthDp = screenWidth / density;
        // Example: a 1080 px screen at density 3 is 360 dp wide, so itemLeft = 180 - 41 = 139 dp.
        // Open x slots are then 44, 44, 139, 234 and 234.
        itemLeft = screenWidthDp / 2 - itemWidth / 4;
        itemXs.put(1, itemLeft - itemSpacingX);
        itemXs.put(2, itemLeft - itemSpacingX);
        itemXs.put(3, itemLeft);
        itemXs.put(4, itemLeft + itemSpacingX);
        itemXs.put(5, itemLeft + itemSpacingX);
        // With itemTop 438, items 1 and 5 open at 384 dp and items 2 to 4 open at 335 dp, so the
        // middle three sit higher than the outer pair.
        itemYs.put(1, itemTop - itemOffsetLarge);
        itemYs.put(2, itemTop - itemOffsetSmall);
        itemYs.put(3, itemTop - itemOffsetSmall);
        itemYs.put(4, itemTop - itemOffsetSmall);
        itemYs.put(5, itemTop - itemOffsetLarge);
        itemLayouts.put(1, firstLayout);
        itemLayouts.put(2, secondLayout);
        itemLayouts.put(3, thirdLayout);
        itemLayouts.put(4, forthLayout);
        itemLayouts.put(5, fifthLayout);
        // Relies on keys 1 to 5 having been inserted consecutively. Every item starts stacked at
        // the closed point and invisible. This needs findViews to have run, or the layouts are
        // null.
        for (int i = 1; i <= itemLayouts.size(); i++) {
            setItemPosition(itemLayouts.get(i), itemTop, itemLeft, View.INVISIBLE);
        }
        // Items 2 and 4 are GONE rather than INVISIBLE, so later visibility changes to them decide
        // whether they ever show.
        secondLayout.setVisibility(View.GONE);
        forthLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        loadServices();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        myServiceText.setOnClickListener(this);
        centerImage.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        forthLayout.setOnClickListener(this);
        fifthLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMore:
                // The flag is flipped inside expandMenu and collapseMenu, so each click on the
                // "more" block alternates between the two.
                if (expanded) {
                    collapseMenu();
                } else {
                    expandMenu();
                }
                break;
            case R.id.rlFirst:
            case R.id.rlSecond:
            case R.id.rlThird:
            case R.id.rlForth:
            case R.id.rlFifth:
            case R.id.ivCenter:
                // The tag is set only by bindServices; until a matching service arrives it is
                // null.
                ServiceItem2 item = (ServiceItem2) v.getTag();
                if (item != null) {
                    openServiceDetail(item.getServiceId(), item.getCaption());
                } else {
                    //尚未绑定服务时重新加载服务列表
                    loadServices();
                    item = (ServiceItem2) v.getTag();
                    if (item != null) {
                        openServiceDetail(item.getServiceId(), item.getCaption());
                    }
                }
                break;
            case R.id.tvMyService:
                openMyService();
                break;
            default:
                break;
        }
    }

    /**
     * The view is moved to its final margins first. The TranslateAnimation then starts from the
     * old-minus-new offset in pixels and ends at 0, so it appears to slide from the old spot.
     * Example: the center block going from 145 to 65 dp starts drawn 80 * density px lower.
     */
    final void moveItem(float fromTop, float toTop, float fromLeft, float toLeft, View v, int visibility, long duration) {
        moveAnimation = new TranslateAnimation((fromLeft - toLeft) * density, 0, (fromTop - toTop) * density, 0);
        moveAnimation.setRepeatCount(0);
        moveAnimation.setDuration(duration);
        setItemPosition(v, toTop, toLeft, visibility);
        v.startAnimation(moveAnimation);
    }

    /**
     * Margins are given in dp and truncated to whole pixels after scaling; the view must already
     * carry RelativeLayout.LayoutParams or the cast fails.
     */
    private void setItemPosition(View v, float topMargin, float leftMargin, int visibility) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.topMargin = (int) (topMargin * density);
        params.leftMargin = (int) (leftMargin * density);
        v.setLayoutParams(params);
        v.setVisibility(visibility);
    }

    private void expandMenu() {
        // Spins the close icon from -90 to 0 degrees around its own center as it appears.
        rotateAnimation = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setDuration(animDuration);
        moreCloseImage.startAnimation(rotateAnimation);

        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(animDuration);
        // The top bar's margin drops from topOffset to 0 below. This set starts it drawn topOffset
        // dp lower, at its old spot, and slides it up while fading out before it is hidden.
        translateAnimation = new TranslateAnimation(0, 0, (topOffset - 0) * density, 0);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(animDuration);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.topMargin = (int) (0f * density);
        topLayout.setLayoutParams(params);
        topLayout.startAnimation(animationSet);
        topLayout.setVisibility(View.INVISIBLE);

        moveItem(centerExpandedTop, centerCollapsedTop, 0, 0, centerLayout, View.VISIBLE, animDuration);
        // Only item 1 is moved here. Two runnables holding this fragment are then posted 40 ms and
        // 80 ms later on a new Handler.
        moveItem(itemTop, itemYs.get(1), itemLeft, itemXs.get(1), itemLayouts.get(1), View.VISIBLE, itemAnimDuration);
        new Handler().postDelayed(new ServiceMallAnimationRunnable(this), 40);
        new Handler().postDelayed(new ServiceMallEnterRunnable(this), 80);

        // The flag and the more/close icon swap happen at once, before the delayed runnables run.
        expanded = true;
        moreText.setVisibility(View.INVISIBLE);
        moreCloseImage.setVisibility(View.VISIBLE);
    }

    private void collapseMenu() {
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(animDuration);
        // Mirror of expandMenu: the margin returns to topOffset, and the bar starts drawn
        // topOffset dp higher, at 0, sliding down while fading in. The close icon is hidden
        // without a rotation.
        translateAnimation = new TranslateAnimation(0, 0, (0 - topOffset) * density, 0);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(animDuration);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.topMargin = (int) (topOffset * density);
        topLayout.setLayoutParams(params);
        topLayout.startAnimation(animationSet);
        topLayout.setVisibility(View.VISIBLE);

        moveItem(centerCollapsedTop, centerExpandedTop, 0, 0, centerLayout, View.VISIBLE, animDuration);
        // Item 1 slides from its open slot back to the closed point and ends INVISIBLE; the
        // delayed runnables follow at 40 and 80 ms.
        moveItem(itemYs.get(1), itemTop, itemXs.get(1), itemLeft, itemLayouts.get(1), View.INVISIBLE, itemAnimDuration);
        new Handler().postDelayed(new ServiceMallExDelayedRefreshTask(this), 40);
        new Handler().postDelayed(new ServiceMallExDelayedRefreshTaskLater(this), 80);

        expanded = false;
        moreText.setVisibility(View.VISIBLE);
        moreCloseImage.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取全部服务
     */
    private void loadServices() {
        // Both callbacks receive this fragment; this method returns as soon as the request is
        // issued.
        ServiceApi.getServices(new ServiceMallExResponseListener(this), new ServiceMallExErrorListener(this));
    }

    /**
     * 绑定服务对象
     *
     * @param serviceCategories
     */
    final void bindServices(List<ServiceCategory> serviceCategories) {
        if (serviceCategories != null) {
            for (ServiceCategory serviceCategory : serviceCategories) {
                List<ServiceItem2> serviceItems = serviceCategory.getServices();
                if (serviceItems != null) {
                    for (ServiceItem2 serviceItem : serviceItems) {
                        // Id "1" binds the first slot, "3" the fifth, "5" the center block and "6"
                        // the third. Ids "2", "4" and any others bind nothing, so the second and
                        // fourth slots keep a null tag.
                        switch (serviceItem.getServiceId()) {
                            case "1":
                                firstText.setText(formatCaption(serviceItem.getCaption()));
                                firstLayout.setTag(serviceItem);
                                break;
                            case "3":
                                fifthText.setText(formatCaption(serviceItem.getCaption()));
                                fifthLayout.setTag(serviceItem);
                                break;
                            case "5":
                                // The center block's name is the layout's own text; only the intro
                                // and the price get data.
                                mainServiceIntroText.setText(serviceItem.getIntro());
                                // The price is concatenated as-is after the yuan sign, so a null
                                // price shows as the text "null".
                                mainServicePriceText.setText("￥" + serviceItem.getPrice());
                                centerImage.setTag(serviceItem);
                                break;
                            case "6":
                                thirdText.setText(formatCaption(serviceItem.getCaption()));
                                thirdLayout.setTag(serviceItem);
                                break;
                            case "2":
                            case "4":
                            default:
                                break;
                        }
                    }
                } else {
                    // A category with a null list is skipped; later categories are still bound.
                    continue;
                }
            }
        }
    }

    private void openMyService() {
        // Without a login, the login screen is started with the flag "myService" set to true and
        // request code 120.
        if (!LoginStorage.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("myService", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, LOGIN_REQUEST_CODE);
        } else {
            if (getActivity() == null)
                return;
            // The host activity must be a HomeMainFragmentActivity, or this cast throws.
            HomeMainFragmentActivity activity = (HomeMainFragmentActivity) getActivity();
            if (activity != null)
                activity.openAppHomeAndRefresh();
        }
    }

    private void openServiceDetail(String id, String caption) {
        Intent intent = new Intent(getActivity(), ServiceDetailWebActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen reads these two extras under the keys "serviceId" and "serviceName".
        bundle.putString("serviceId", id);
        bundle.putString("serviceName", caption);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The caption must not be null. Captions shorter than 3 characters are returned unchanged.
     * Three characters split 1 and 2 across two lines: "ABC" becomes "A\nBC". Longer captions are
     * cut to 4 characters and split 2 and 2: "ABCDEF" becomes "AB\nCD".
     */
    private String formatCaption(String originCaption) {
        String caption = originCaption;
        if (caption.length() >= 3) {
            if (caption.length() == 3) {
                caption = caption.substring(0, 1) + "\n" + caption.substring(1, caption.length());
            } else {
                if (caption.length() > 4) {
                    caption = caption.substring(0, 4);
                }
                caption = caption.substring(0, 2) + "\n" + caption.substring(2, caption.length());
            }
        }
        return caption;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container; the fragment framework adds the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_service_mall_ex, container, false);
        // The order matters: setupTitleBar and setListeners dereference the fields findViews sets,
        // and initData comes last so any data bound by loading finds the views ready.
        findViews(v);
        setupTitleBar();
        setListeners();
        initData();
        return v;
    }
}
