/*
 * Shows one service's details and lets the user pick one value for each property type (a SKU
 * combination) before ordering it. onCreate runs findViews, setupTitleBar, setListeners and
 * initData in that order, and initData starts two requests with the serviceId extra: one for the
 * service details and one for the SKU price combinations held in skuList. showServiceInfo, given
 * the loaded item, fills the header, builds the three tab fragments and builds the tag rows of the
 * SKU panel, seeding selectedSkus with one entry per property type. Tag clicks go through
 * toggleSku and then updateSkuHint, which rebuilds the hint and, once every type has a choice,
 * looks up the matching PriceInfo. Region tags instead open SelectDistrictActivity and continue in
 * onActivityResult, and buying sends the choices, district and matched price to
 * ConfirmOrderActivity.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.BitmapMemoryCache;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.region.RegionData;
import com.sysadex.enterprise.region.RegionData.Region;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.model.order.PriceInfo;
import com.sysadex.enterprise.model.order.PropertyValue;
import com.sysadex.enterprise.model.order.ServiceItem;
import com.sysadex.enterprise.model.order.ServiceProperty;
import com.sysadex.enterprise.model.order.SkuCollection;
import com.sysadex.enterprise.model.order.SkuInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.serv.ServiceDetailIntroFragment;
import com.sysadex.enterprise.ui.serv.ServiceDetailPromiseFragment;
import com.sysadex.enterprise.ui.serv.ServiceDetailValuateFragment;
import com.sysadex.enterprise.ui.serv.widget.ServiceSkuView;
import com.sysadex.enterprise.ui.widget.FlowLayout;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;
import com.sysadex.enterprise.ui.widget.pagerindicator.TabPageIndicator;
import com.belralio.mechatlibrary.MechatChat;
import com.belralio.mechatlibrary.MechatChatOptions;
import com.belralio.mechatlibrary.MechatVisitorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务详情
 */
public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener, DynamicLayout.OnRetryListener {

    /**
     * Request codes that onActivityResult tells apart; a RESULT_OK return for REQUEST_FINISH
     * closes this screen as well.
     */
    private static final int REQUEST_FINISH = 1;//下单完成
    private static final int REQUEST_DISTRICT = 2;//选择服务区域

    /**
     * Set only from the region the district picker returns, so it is null until a district has
     * been picked and is passed to the order screen as it is.
     */
    private String districtId;
    //    Service Id
    private String serviceId;
    /**
     * 组件
     */

    // 服务主视图界面
    private TitleBar titleBar;

    private NetworkImageView productImage;
    private TextView serviceNameView;
    private TextView descView;
    private TextView priceView;
    private TextView oldPriceView;
    private TextView goodRateView;
    private TextView skuHintView;
    private TextView skuHintMainView;
    private RelativeLayout selectSkuLayout;
    private TextView skuViewPrice;
    private TextView selectSkuButton;
    private TextView chatButton;
    private TextView buyButton;

    // 服务详情以及评论标签
    private TabPageIndicator tabIndicator;
    ViewPager viewPager;
    private TextView districtView;
    private String districtName;
    private List<BaseFragment> fragments;
    /**
     * Order must match the order in which setupTabs adds the fragments, since the pager adapter
     * takes titles by position.
     */
    private String[] tabTitles = new String[]{"服务介绍", "评价", "售后保障"};

    /**
     * Keyed by property type ID in the order the properties arrive, so the hint lists types in
     * that order; an entry with a null or empty skuID counts as not chosen.
     */
    private LinkedHashMap<String, SkuInfo> selectedSkus = new LinkedHashMap<String, SkuInfo>();
    /**
     * While null, updatePrice finds no match and selectedSku stays null, so buying shows the toast
     * instead of opening the order screen.
     */
    List<PriceInfo> skuList = null;
    /**
     * 当前所选SKU组合对应的价格信息
     */
    private PriceInfo selectedSku;
    /**
     * Set to true only by updateSkuHint when every entry of selectedSkus has a non-empty skuID; it
     * gates both buy paths in onClick.
     */
    private boolean allSkuSelected = false;

    // 单号属性窗口
    private ServiceSkuView skuView;
    private LinearLayout skuListLayout;
    View maskView;
    private ImageView closeButton;

    /**
     * 服务数据
     */
    DynamicLayout progressLayout;
    /**
     * updatePrice reads this item's base price, so it must be non-null before any hint update
     * runs.
     */
    ServiceItem serviceInfo;

    /**
     * 服务详情数据展示
     */
    final void showServiceInfo(ServiceItem serviceInfo) {
        // A null item leaves every view as it was and builds no tabs or tag rows.
        if (serviceInfo != null) {
            titleBar.setTopTitle(serviceInfo.getCaption());
            serviceNameView.setText(serviceInfo.getCaption());
            descView.setText(serviceInfo.getIntro());
            priceView.setText(getResources().getString(
                    R.string.currency_symbol)
                    + NumberUtils.formatPrice(serviceInfo.getPrice()));
            oldPriceView.setText(getResources().getString(
                    R.string.currency_symbol)
                    + NumberUtils.formatPrice(serviceInfo.getOldPrice()));
            // Paint.setFlags replaces the paint's flags with this one flag, drawing the old price
            // struck through.
            oldPriceView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            // The rating is a fraction: for example 0.956 becomes 95.6, and the int cast truncates
            // it, so the text is "95%".
            goodRateView.setText((int) (serviceInfo.getGoodPercent() * 100.0F) + "%");

            // Built on the shared request queue from HttpUtils; NetworkImageView then loads the
            // photo through it, with the drawable set below shown while loading and on error.
            ImageLoader imageLoader = new ImageLoader(
                    HttpUtils.requestQueue,
                    new BitmapMemoryCache());
            productImage.setDefaultImageResId(R.drawable.service_detail_daizhang);
            productImage.setErrorImageResId(R.drawable.service_detail_daizhang);
            productImage.setImageUrl(serviceInfo.getPhoto(),
                    imageLoader);
            productImage = (NetworkImageView) findViewById(R.id.ivImage);
            /**
             * 设置服务描述
             */
            setupTabs(serviceInfo);

            // Must run before updateSkuHint, because this call seeds the selectedSkus entries that
            // the hint and the price are computed from.
            buildPropsViews(serviceInfo.getSericePropsType());

            // Computes the hint and the price from the defaults that buildPropsViews preselected.
            updateSkuHint();
        }
    }

    /**
     * For each non-null property it adds a title, a FlowLayout of tag buttons and a divider to the
     * panel, and stores a SkuInfo carrying the type name and ID but no skuID yet.
     */
    private void buildPropsViews(List<ServiceProperty> props) {
        if (props != null) {
            for (ServiceProperty prop : props) {
                if (prop != null) {
                    // 保存默认值，便于下单
                    SkuInfo skuInfo = new SkuInfo();
                    skuInfo.setTypeName(prop.getTypeName());
                    skuInfo.setTypeID(prop.getTypeID());
                    // A property whose type ID repeats replaces the earlier map entry, so the hint
                    // counts it only once.
                    selectedSkus.put(prop.getTypeID(), skuInfo);
                    // 顶头标题文字
                    TextView titleView = new TextView(this);
                    titleView.setTextColor(getResources().getColor(
                            R.color.common_textcolor_thirdary));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(R.dimen.common_font_pt_14));
                    titleView.setText(prop.getTypeName());
                    titleView.setPadding(0, 30, 0, 30);
                    skuListLayout.addView(titleView);
                    //标签布局
                    FlowLayout flowLayout = new FlowLayout(this);
                    // The row is tagged with its property and each button with its PropertyValue;
                    // onClick and toggleSku read these tags back to know what was tapped.
                    flowLayout.setTag(prop);
                    ViewGroup.LayoutParams ll_params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    flowLayout.setPadding(0, 0, 0, 0);
                    skuListLayout.addView(flowLayout, ll_params);

                    flowLayout.setHorizontalSpacing(40.0F);
                    flowLayout.setVerticalSpacing(40.0F);

                    for (PropertyValue value : prop.getPropsTypeItem()) {
                        // Non-null values of every other type are all shown, while for type "5"
                        // only the value equal to the literal here gets a button.
                        if (value != null && (!value.getTypeID().equals("5") || value.getValue().equals("440300"))) {

                            TextView sizeBtn = new TextView(this);
                            sizeBtn.setOnClickListener(this);
                            sizeBtn.setTag(value);
                            sizeBtn.setText(value.getValue());
                            // 如果是地址标签
                            if (value.getTypeID().equals("5")) {
                                Region region = RegionData
                                        .findRegion(value
                                                .getValue());
                                if (region != null)
                                    sizeBtn.setText("选择服务地区");
                            }
                            sizeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                                    .getDimension(R.dimen.common_font_pt_11));
                            sizeBtn.setClickable(true);
                            sizeBtn.setBackgroundResource(R.drawable.shape_rectangle_trans);
                            sizeBtn.setTextColor(getResources().getColor(R.color.common_textcolor_secondary));

                            // Two values start out chosen, item "6" of type "2" and item "8" of
                            // type "3": their buttons are drawn pressed and their entries get the
                            // ID and name, so those types count as chosen before any tap.
                            if ((value.getTypeID().equals("2")
                                    && value.getItemID().equals("6"))
                                    || (value.getTypeID().equals("3") && value
                                    .getItemID().equals("8"))) {
                                sizeBtn.setBackgroundResource(R.drawable.shape_rectangle_press);
                                sizeBtn.setTextColor(getResources().getColor(R.color.white));
                                // Relies on the entry put above for this property, which holds as
                                // long as each value carries the same type ID as its property.
                                selectedSkus.get(value.getTypeID()).setSkuID(
                                        value.getItemID());
                                selectedSkus.get(value.getTypeID()).setSkuName(
                                        value.getValue());

                            }
                            flowLayout.addView(sizeBtn);
                        }
                    }
                    //底部分割线
                    LinearLayout sLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    lp.topMargin = 40;
                    sLayout.setBackgroundResource(R.color.common_bg_frame_line);
                    skuListLayout.addView(sLayout, lp);

                }
            }
        }
    }


    /**
     * 咨询
     * 来源：服务详情
     * 自定义2: 大财务云测试
     */
    private void startMechatChat() {

        // The chat is opened with default options after the visitor data is set on the library.
        MechatChatOptions mechatChatOptions = new MechatChatOptions();

        MechatVisitorInfo mechat = new MechatVisitorInfo();

        Map<String, String> params = new HashMap<String, String>();

        // Both values come from the stored login user, which is loaded once for each field.
        params.put("realName", LoginStorage.loadUser().getNickname());
        params.put("tel", LoginStorage.loadUser().getPhone());

        // Two fixed custom fields go with every chat opened from this screen: the source page and
        // a second custom label.
        Map<String, String> customer_custom = new HashMap<String, String>();
        customer_custom.put("来源", "服务详情");
        customer_custom.put("自定义2", "大财务云测试");

        mechat.setVisitorInfo(ServiceDetailActivity.this, params, customer_custom, null);

        MechatChat.getInstance().startChat(mechatChatOptions);

    }

    /**
     * 加载服务详情
     */
    private void loadServiceDetail() {
        // The loading state is shown before the request goes out; refresh repeats this same call.
        progressLayout.showProgress(true);
        // The listeners are built on this activity; the two requests started by initData or
        // refresh are independent, and nothing here orders their responses.
        ServiceApi.getService(serviceId, new ServiceDetailSuccessListener(this), new ServiceDetailErrorListener(this));
    }

    private void loadServiceValuate() {
        // Fetches the price combinations that updatePrice matches the chosen values against.
        ServiceApi.getServiceSkuPrices(serviceId, new ServiceInfoSuccessListener(this), new ServiceInfoErrorListener(this));
    }

    /**
     * SKU选择操作
     */
    private void updateSkuHint() {
        // Unchosen type names are each followed by a comma and the last comma is cut at the end:
        // with types A and B open the text is "选择 A,B". When all types are chosen the names are
        // quoted and joined with no separator, e.g. "X""Y".
        String selectString = "选择 ";
        String allSelectedSku = "";
        int needSelectSkuCount = 0;
        // -- 获得已选择属性串
        for (String typeId : selectedSkus.keySet()) {
            String skuId = selectedSkus.get(typeId).getSkuID();
            if (skuId == null || skuId.length() == 0) {
                // 增加提示串
                needSelectSkuCount++;
                selectString += selectedSkus.get(typeId).getTypeName() + ",";
                // Resetting the flag here keeps a later deselection from leaving the buy path
                // open.
                allSkuSelected = false;
            } else {
                allSelectedSku += "\"" + selectedSkus.get(typeId).getSkuName()
                        + "\"";
            }

        }
        // -- 更新提示区
        if (needSelectSkuCount > 0) {
            String tmpString = selectString.substring(0, selectString.length() - 1);
            skuHintView.setText(tmpString);
            skuHintMainView.setText(tmpString);
        } else {
            // An empty selectedSkus also lands here, with an empty hint and the flag set to true.
            allSkuSelected = true;
            skuHintView.setText(allSelectedSku);
            skuHintMainView.setText(allSelectedSku);
        }
        // -- 非重载的价格提示区
        updatePrice();
    }


    /**
     * Until every type is chosen, both price views show the service's base price.
     */
    private void updatePrice() {
        if (allSkuSelected == false) {
            priceView.setText(getResources().getString(
                    R.string.currency_symbol)
                    + NumberUtils.formatPrice(serviceInfo.getPrice()));
            skuViewPrice.setText(getResources().getString(
                    R.string.currency_symbol)
                    + NumberUtils.formatPrice(serviceInfo.getPrice()));
        } else {
            // Only type IDs "1" to "5" are copied into the lookup key; any other type ID is left
            // out of the comparison.
            PriceInfo newSku = new PriceInfo();
            for (String typeId : selectedSkus.keySet()) {
                String skuId = selectedSkus.get(typeId).getSkuID();
                switch (typeId) {
                    case "1":
                        newSku.setType1(skuId);
                        break;
                    case "2":
                        newSku.setType2(skuId);
                        break;
                    case "3":
                        newSku.setType3(skuId);
                        break;
                    case "4":
                        newSku.setType4(skuId);
                        break;
                    case "5":
                        newSku.setType5(skuId);
                        break;
                }
            }
            // Cleared first so that a choice with no matching combination cannot keep an earlier
            // match; the scan below then compares all five fields and, if several entries match,
            // the last one wins.
            selectedSku = null;
            if (skuList != null)
                for (PriceInfo sku : skuList) {
                    if (sku.getType1().equals(newSku.getType1())
                            && sku.getType2().equals(newSku.getType2())
                            && sku.getType3().equals(newSku.getType3())
                            && sku.getType4().equals(newSku.getType4())
                            && sku.getType5().equals(newSku.getType5())) {
                        priceView.setText(getResources().getString(
                                R.string.currency_symbol)
                                + NumberUtils.formatPrice(sku.getPrice()));
                        skuViewPrice.setText(getResources().getString(
                                R.string.currency_symbol)
                                + NumberUtils.formatPrice(sku.getPrice()));
                        selectedSku = sku;
                    }
                }
        }
    }

    /**
     * 服务详情选项卡(支持滑动切换)的构造
     */
    private void setupTabs(ServiceItem serviceInfo) {
        // All three fragments get the same Bundle, holding the service under "service".
        fragments = new ArrayList<>();
        ServiceDetailIntroFragment intoFragment = new ServiceDetailIntroFragment();
        ServiceDetailValuateFragment valuateFragment = new ServiceDetailValuateFragment();
        ServiceDetailPromiseFragment announcementFragment = new ServiceDetailPromiseFragment();
        Bundle b = new Bundle();
        b.putSerializable("service", serviceInfo);
        intoFragment.setArguments(b);
        valuateFragment.setArguments(b);
        announcementFragment.setArguments(b);
        fragments.add(intoFragment);
        fragments.add(valuateFragment);
        fragments.add(announcementFragment);
        // The adapter reads the fragments field, so that list must be filled before the adapter is
        // set.
        viewPager.setAdapter(new ServiceDetailPagerAdapter(
                getSupportFragmentManager()));
        // ViewPager raises a limit below 1 to 1, so the pages next to the current one stay
        // created.
        viewPager.setOffscreenPageLimit(0);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * 切换SKU选择状态
     *
     * @param view
     */
    private void toggleSku(TextView view) {
        // A view with no PropertyValue tag changes nothing.
        PropertyValue o = (PropertyValue) view.getTag();
        if (o != null) {
            //读取容器控件的DBValue值
            String typeId = o.getTypeID();
            String skuId = o.getItemID();
            // 状态判断完毕
            if (skuId.equals(selectedSkus.get(typeId).getSkuID()) && !o.getTypeID().equals("5")) {
                view.setBackgroundResource(R.drawable.shape_rectangle_trans);
                view.setTextColor(getResources().getColor(R.color.common_textcolor_secondary));
                selectedSkus.get(typeId).setSkuID("");
                selectedSkus.get(typeId).setSkuName("");
            } else {
                // Choosing resets every tag button in the same row to normal style and then
                // presses this one, so each type holds at most one choice.
                ViewGroup floLayout = (ViewGroup) view.getParent();
                // A button that is not attached to a row is left unchanged.
                if (floLayout == null) return;
                /**
                 * 该Tag块下其它DB值归元
                 */
                for (int i = 0; i < floLayout.getChildCount(); i++) {
                    View child = floLayout.getChildAt(i);
                    Object tag = child.getTag();
                    if (child instanceof TextView && tag instanceof PropertyValue) {
                        TextView childView = (TextView) child;
                        // For region rows, buttons whose value RegionData knows are relabelled
                        // with the region's name.
                        if (o.getTypeID().equals("5")) {
                            PropertyValue pv = (PropertyValue) childView.getTag();
                            Region region = RegionData
                                    .findRegion(pv.getValue());
                            if (region != null)
                                childView.setText(region.getName());
                        }
                        childView.setBackgroundResource(R.drawable.shape_rectangle_trans);
                        childView.setTextColor(getResources().getColor(R.color.common_textcolor_secondary));
                    }
                }
                view.setBackgroundResource(R.drawable.shape_rectangle_press);
                view.setTextColor(getResources().getColor(R.color.white));
                selectedSkus.get(typeId).setSkuID(skuId);
                selectedSkus.get(typeId).setSkuName(o.getValue());
            }
            // 有返回地区时更新Text
            if (o.getTypeID().equals("5")) {
                // After the district picker returns, its full name replaces both the stored name
                // and the button text, provided that name is not empty.
                if (!districtName.equals("")) {
                    selectedSkus.get(typeId).setSkuName(districtName);
                    view.setText(districtName);
                }
            }
        }

    }

    /**
     * 设置容器参数和事件
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        // The back icon's clicks go to ServiceDetailCloseListener, built on this activity.
        titleBar.setTopLeftClickListener(new ServiceDetailCloseListener(this));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The extras must carry "serviceId"; the "serviceName" extra titles the bar until the
        // details arrive.
        Bundle bundle = getIntent().getExtras();
        serviceId = bundle.getString("serviceId");
        String serviceName = bundle.getString("serviceName");
        titleBar.setTopTitle(serviceName);
        loadServiceDetail();
        loadServiceValuate();
    }

    /**
     * 界面动作注册
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        // This activity handles all these clicks in onClick, and the tag buttons built in
        // buildPropsViews register it too.
        maskView.setOnClickListener(this);
        selectSkuLayout.setOnClickListener(this);
        selectSkuButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tabIndicator.setOnPageChangeListener(new PageChangeListener(this));
    }


    /**
     * 获取返回结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning RESULT_OK from the order screen closes this one as well.
        if (requestCode == REQUEST_FINISH && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == REQUEST_DISTRICT && resultCode == RESULT_OK) {
            // The picker returns the region under "address" and its full name under
            // "addressFullName"; districtView was remembered when the picker was launched from
            // onClick.
            Bundle extras = data.getExtras();
            Region region = (Region) extras.getSerializable("address");
            districtId = region.getId();
            districtName = extras.getString("addressFullName");
            // toggleSku marks the remembered region button as chosen and writes the full name onto
            // it; updateSkuHint then recomputes the hint and the price.
            toggleSku(districtView);
            updateSkuHint();
        }

    }

    /**
     * 界面动作OnClickListener
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the mask closes the panel only if it is open.
            case R.id.view_mask:
                if (skuView.isShowing())
                    skuView.dismiss();
                break;

            case R.id.rlSelectSku:
                // Opening the panel from the select row labels its confirm button "立即购买"; the buy
                // path labels it "确定" instead.
                selectSkuButton.setText("立即购买");
                skuView.show();
                break;
            case R.id.tvSelectSku:// 判断SKU选择状态
                // With every type chosen this runs the buy button's click logic; otherwise the
                // toast prefixes the hint, e.g. "请选择 A".
                if (allSkuSelected) {
                    buyButton.performClick();
                } else {
                    ToastUtils.showShortToastAppContext("请" + skuHintView.getText().toString());
                }

                break;
            case R.id.tvChat:
                startMechatChat();
                break;
            case R.id.tvBuy:
                // With any type still unchosen, buying opens the panel first.
                if (!allSkuSelected) {
                    selectSkuButton.setText("确定");
                    skuView.show();
                } else {
                    SkuCollection skuCollection = new SkuCollection();
                    skuCollection.setSkuList(selectedSkus);
                    Intent serviceIntent = new Intent(this,
                            ConfirmOrderActivity.class);
                    Bundle serviceBundle = new Bundle();
                    serviceBundle.putString("serviceId", serviceId);
                    serviceBundle.putString("serviceName", serviceNameView
                            .getText().toString());
                    serviceBundle.putString("districtId", districtId);
                    serviceBundle.putSerializable("skuList", skuCollection);
                    // The order screen opens only when updatePrice found a matching combination;
                    // otherwise a toast is shown.
                    if (selectedSku != null) {
                        serviceBundle.putSerializable("skuPrice", selectedSku);
                        // -- 跳转
                        serviceIntent.putExtras(serviceBundle);
                        startActivityForResult(serviceIntent, REQUEST_FINISH);
                    } else {
                        ToastUtils.showShortToastAppContext("服务不存在");
                    }

                }
                break;

            case R.id.btn_close:
                skuView.dismiss();
                break;

            default:
                // Any other click comes from a tag button built in buildPropsViews.
                Object tag = v.getTag();
                if (v instanceof TextView && tag instanceof PropertyValue) {
                    PropertyValue o = (PropertyValue) tag;
                    // A region tag opens the district picker with its value as "cityId" and
                    // remembers the button for onActivityResult.
                    if (o.getTypeID().equals("5")) {
                        Intent will = new Intent(this,
                                SelectDistrictActivity.class);
                        will.putExtra("cityId", o.getValue());
                        startActivityForResult(will, REQUEST_DISTRICT);
                        districtView = (TextView) v;
                    } else {
                        toggleSku((TextView) v);
                        updateSkuHint();
                    }
                }
                break;
        }
    }


    /**
     * 类初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run first because the later steps use the views it looks up, and initData
        // comes last since it sets the title and starts the requests.
        setContentView(R.layout.activity_service_detail);
        findViews();
        setupTitleBar();
        setListeners();
        initData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes an open SKU panel before it can leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && skuView.isShowing()) {
            skuView.dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 重新加载服务数据，刷新界面
     */
    @Override
    public void refresh() {
        // Repeats both requests that initData starts, reloading the details and the price
        // combinations.
        loadServiceDetail();
        loadServiceValuate();
    }



    @Override
    protected void findViews() {
        super.findViews();

        progressLayout = (DynamicLayout) findViewById(R.id.progress_layout);
        // Prepares the loading layout and makes this activity its failure listener.
        progressLayout.init();
        progressLayout.setFailureListener(this);

        /**
         * 容器
         */
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        /**
         * 服务基本信息
         */
        productImage = (NetworkImageView) findViewById(R.id.ivImage);
        serviceNameView = (TextView) findViewById(R.id.tvName);
        descView = (TextView) findViewById(R.id.tvDesc);
        priceView = (TextView) findViewById(R.id.tvPrice);
        oldPriceView = (TextView) findViewById(R.id.tvPriceAct);
        goodRateView = (TextView) findViewById(R.id.tvPrize);
        skuHintView = (TextView) findViewById(R.id.tvSkuHint);
        skuHintMainView = (TextView) findViewById(R.id.tvSkuHintMain);
        selectSkuLayout = (RelativeLayout) findViewById(R.id.rlSelectSku);
        skuViewPrice = (TextView) findViewById(R.id.tvSkuViewPrice);
        selectSkuButton = (TextView) findViewById(R.id.tvSelectSku);
        chatButton = (TextView) findViewById(R.id.tvChat);
        buyButton = (TextView) findViewById(R.id.tvBuy);
        closeButton = (ImageView) findViewById(R.id.btn_close);

        /**
         * 服务详情选项卡（支持滑动切换）
         */
        tabIndicator = (TabPageIndicator) findViewById(R.id.tpi_service_detail_indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_service_detail_content);

        // 单品属性容器区
        skuView = (ServiceSkuView) findViewById(R.id.mServiceSkuView);
        skuListLayout = (LinearLayout) findViewById(R.id.llSkuList);
        maskView = findViewById(R.id.view_mask);
        /**
         * SKU对话框的实现方案
         */
        skuView.setEnabled(true);
        skuView.setVisibility(View.VISIBLE);
        skuView.setOnStatusListener(new SkuDialogListener(this));
    }


    /**
     * 服务详情适配器
     */
    private class ServiceDetailPagerAdapter extends FragmentPagerAdapter {

        public ServiceDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list built in setupTabs.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the three titles even if more pages were added.
            return tabTitles[position % tabTitles.length];
        }
    }


}
