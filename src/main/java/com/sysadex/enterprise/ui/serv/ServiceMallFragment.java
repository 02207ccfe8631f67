/*
 * Shows a service mall screen with an image banner, three category labels and six fixed service
 * cards (four half-width, two full-width). onCreateView inflates the layout and then, in order,
 * looks up the views, fills the banner, gives all six cards one shared click listener, and loads
 * data. Loading first binds locally built sample categories, then calls ServiceApi.getServices
 * with response and error listener objects that are handed this fragment. bindServiceItems maps
 * category type ids to labels and service ids to cards, storing each item as its card's tag.
 * addServiceViews instead builds header and card views at runtime inside serviceContainer, pairing
 * half-width cards into shared rows.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.model.order.ServiceCategory;
import com.sysadex.enterprise.model.order.ServiceItem2;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.serv.activity.ServiceDetailActivity;
import com.sysadex.enterprise.ui.serv.widget.ServiceMallHalflineItem;
import com.sysadex.enterprise.ui.serv.widget.ServiceMallLineItem;
import com.sysadex.enterprise.ui.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务商城
 * 
 */
public class ServiceMallFragment extends BaseFragment {

	/** 横幅 */
	private BannerView adBanner;

	/** 分类一 */
	private TextView categoryOneView;
	/** 分类二 */
	private TextView categoryTwoView;
	/** 分类三 */
	private TextView categoryThreeView;

	/** 服务项一 */
	private ServiceMallHalflineItem halflineItemOne;
	/** 服务项二 */
	private ServiceMallHalflineItem halflineItemTwo;
	/** 服务项三 */
	private ServiceMallHalflineItem halflineItemThree;
	/** 服务项四 */
	private ServiceMallHalflineItem halflineItemFour;
	/** 服务项五 */
	private ServiceMallLineItem lineItemFive;
	/** 服务项六 */
	private ServiceMallLineItem lineItemSix;

	/** 服务列表容器 */
	private LinearLayout serviceContainer;

	/** 服务项点击监听器 */
	private View.OnClickListener itemClickListener = new ServiceMallItemClickListener(this);

	/**
	 * The order matters: findViews must run first because setupTitleBar, setListeners and the
	 * binding in initData all dereference the fields it assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service_mall, container, false);

		findViews(rootView);
		setupTitleBar();
		setListeners();
		initData();
		return rootView;
	}

	/**
	 * 按Id找到所有View
	 * 
	 * @param rootView
	 *            根元素
	 */
	@Override
	protected void findViews(View rootView) {
		super.findViews(rootView);
		adBanner = (BannerView) rootView.findViewById(R.id.bv_adds);

		categoryOneView = (TextView) rootView.findViewById(R.id.tvCateOne);
		categoryTwoView = (TextView) rootView.findViewById(R.id.tvCateTwo);
		categoryThreeView = (TextView) rootView.findViewById(R.id.tvCateThree);

		halflineItemOne = (ServiceMallHalflineItem) rootView.findViewById(R.id.srvOne);
		halflineItemTwo = (ServiceMallHalflineItem) rootView.findViewById(R.id.srvTwo);
		halflineItemThree = (ServiceMallHalflineItem) rootView.findViewById(R.id.srvThree);
		halflineItemFour = (ServiceMallHalflineItem) rootView.findViewById(R.id.srvFour);
		lineItemFive = (ServiceMallLineItem) rootView.findViewById(R.id.srvFive);
		lineItemSix = (ServiceMallLineItem) rootView.findViewById(R.id.srvSix);

		serviceContainer = (LinearLayout) rootView.findViewById(R.id.llServiceContainer);
	}

	/**
	 * 设置横幅图片及点击
	 */
	@Override
	public void setupTitleBar() {
		super.setupTitleBar();
		// The banner uses three local drawables, so it shows images without any data from the
		// network.
		adBanner.setImages(new int[] { R.drawable.home_ad_one, R.drawable.home_ad_two, R.drawable.home_ad_three });
		// The listener is built with this fragment as its argument.
		adBanner.setOnClickListener(new ServiceMallBannerClickListener(this));
	}

	/**
	 * 加载或配置数据
	 */
	@Override
	protected void initData() {
		// The sample categories are bound to the cards before the service request is issued.
		super.initData();
		// for test
		buildSampleData();
		// for test end
		loadServices();
	}

	/**
	 * 加载服务商品数据
	 */
	final void loadServices() {
		// Both listeners get this fragment; being final and package-private, loadServices,
		// bindServiceItems and openServiceDetail can be called from other classes in this package,
		// such as these listeners.
		ServiceApi.getServices(new ServiceMallResponseListener(this), new ServiceMallErrorListener(this));
	};

	/**
	 * 绑定服务项数据
	 * 
	 * @param categories
	 *            分类集合
	 */
	final void bindServiceItems(List<ServiceCategory> categories) {
		// A null list leaves all views unchanged. Calling equals on getTypeid() and switching on
		// getServiceId() throws NullPointerException if either value is null.
		if (categories != null) {
			for (ServiceCategory category : categories) {
				// Type id "2" goes to the first label, "1" to the second and "3" to the third. Any
				// other id, such as "0" in the sample data, sets no label, but its services are
				// still bound below.
				if (category.getTypeid().equals("2")) {
					categoryOneView.setText(category.getTypeName());
				} else if (category.getTypeid().equals("1")) {
					categoryTwoView.setText(category.getTypeName());
				} else if (category.getTypeid().equals("3")) {
					categoryThreeView.setText(category.getTypeName());
				}
				// Items are placed by service id alone, whatever category holds them. For example,
				// item "5" in category "1" fills lineItemFive. If an id appears twice, the later
				// item overwrites the earlier one, and ids outside "1" to "6" are skipped.
				List<ServiceItem2> items = category.getServices();
				if (items != null) {
					for (ServiceItem2 item : items) {
						switch (item.getServiceId()) {
						case "1":
							halflineItemOne.setTitle(item.getCaption());
							halflineItemOne.setDesc(item.getIntro());
							// For example, a price of "600" is shown as "￥600元".
							halflineItemOne.setPrice(formatPrice(item.getPrice()));
							// Each slot always gets its own fixed drawable; the item's photo is
							// not used here.
							halflineItemOne.setImageBackground(R.drawable.test_icon_hourse);
							// The item is stored as the view's tag, so code that has only the card
							// view, such as a click listener, can find out which service it shows.
							halflineItemOne.setTag(item);
							break;
						case "2":
							halflineItemTwo.setTitle(item.getCaption());
							halflineItemTwo.setDesc(item.getIntro());
							halflineItemTwo.setPrice(formatPrice(item.getPrice()));
							halflineItemTwo.setImageBackground(R.drawable.test_icon_pen);
							halflineItemTwo.setTag(item);
							break;
						case "3":
							halflineItemThree.setTitle(item.getCaption());
							halflineItemThree.setDesc(item.getIntro());
							halflineItemThree.setPrice(formatPrice(item.getPrice()));
							halflineItemThree.setImageBackground(R.drawable.test_icon_heart);
							halflineItemThree.setTag(item);
							break;
						case "4":
							halflineItemFour.setTitle(item.getCaption());
							halflineItemFour.setDesc(item.getIntro());
							halflineItemFour.setPrice(formatPrice(item.getPrice()));
							halflineItemFour.setImageBackground(R.drawable.test_icon_card);
							halflineItemFour.setTag(item);
							break;
						case "5":
							lineItemFive.setTitle(item.getCaption());
							lineItemFive.setDesc(item.getIntro());
							lineItemFive.setPrice(formatPrice(item.getPrice()));
							lineItemFive.setImageBackground(R.drawable.test_icon_financy);
							lineItemFive.setTag(item);
							break;
						case "6":
							lineItemSix.setTitle(item.getCaption());
							lineItemSix.setDesc(item.getIntro());
							lineItemSix.setPrice(formatPrice(item.getPrice()));
							lineItemSix.setImageBackground(R.drawable.test_icon_gift);
							lineItemSix.setTag(item);
							break;
						}
					}
				} else
					continue;
			}
		}
	}

	@SuppressWarnings("unused")
	private void addServiceViews(List<ServiceCategory> categories) {
		if (categories != null) {
			Collections.reverse(categories);
			for (ServiceCategory category : categories) {
				TextView categoryView = new TextView(getActivity());
				categoryView.setText(category.getTypeName());
				categoryView.setPadding(5, 5, 5, 5);
				categoryView.setTextColor(getResources().getColor(R.color.common_textcolor_secondary));
				categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.common_font_pt_13));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = 10;
				params.leftMargin = 10;
				serviceContainer.addView(categoryView, params);

				List<ServiceItem2> items = category.getServices();
				if (items != null) {
					int halflineCount = 0;
					LinearLayout halflineHolder = null;
					for (ServiceItem2 item : items) {

						// Any show type the item already had is replaced. Ids "5" and "6" become
						// full-width ("1") and every other id becomes half-width ("2").
						item.setShowType("2");
						if (item.getServiceId().equals("5") || item.getServiceId().equals("6"))
							item.setShowType("1");
						if (item.getShowType().equals("1")) {
							ServiceMallLineItem fullLine = new ServiceMallLineItem(getActivity());
							fullLine.setTitle(item.getCaption());
							fullLine.setImage(item.getPhoto());
							fullLine.setDesc(item.getIntro());
							// The raw price is passed here, not the text built by formatPrice.
							fullLine.setPrice(item.getPrice());
							fullLine.setTag(item);
							serviceContainer.addView(fullLine);
							fullLine.setItemOnClickListener(itemClickListener);
						} else if (item.getShowType().equals("2")) {
							// The count restarts for each category. Odd counts (1, 3, ...) open a
							// new horizontal row with weightSum 2, and each card has width 0 and
							// weight 1, so two cards share a row equally. Three half cards give
							// one full row and one row with a single card filling half the width.
							halflineCount++;
							// 每两个半行项共用一个横向容器
							if (halflineCount % 2 == 1) {
								halflineHolder = new LinearLayout(getActivity());
								halflineHolder.setWeightSum(2);
								halflineHolder.setOrientation(LinearLayout.HORIZONTAL);
								LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								holderParams.topMargin = 3;
								holderParams.leftMargin = 7;
								holderParams.rightMargin = 7;
								serviceContainer.addView(halflineHolder, holderParams);
							}
							ServiceMallHalflineItem halfline = new ServiceMallHalflineItem(getActivity());
							halfline.setTitle(item.getCaption());
							halfline.setImage(item.getPhoto());
							halfline.setDesc(item.getIntro());
							halfline.setPrice(item.getPrice());
							halfline.setTag(item);
							LinearLayout.LayoutParams halflineParams = new LinearLayout.LayoutParams(0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							halflineParams.weight = 1;
							// halflineHolder is not null here because the first half card in each
							// category has an odd count and creates it.
							halflineHolder.addView(halfline, halflineParams);
							halfline.setItemOnClickListener(itemClickListener);
						}
					}
				}
			}
		}
	}

	/**
	 * 打开服务详情
	 * 
	 * @param serviceId
	 *            服务Id
	 * @param serviceTitle
	 *            服务标题
	 */
	final void openServiceDetail(String serviceId, String serviceTitle) {
		// The id and title are placed under the keys "serviceId" and "serviceName" for
		// ServiceDetailActivity to read.
		Intent intentToDetail = new Intent(getActivity(), ServiceDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("serviceId", serviceId);
		bundle.putString("serviceName", serviceTitle);
		intentToDetail.putExtras(bundle);
		startActivity(intentToDetail);
	};

	/**
	 * 格式化服务价格
	 * 
	 * @param rawPrice
	 *            原始价格
	 * @return 格式化后的字符串：￥50元
	 */
	private String formatPrice(String rawPrice) {
		// Only a fullwidth yen sign is added before the price and 元 after it. The value is not
		// parsed or rounded, and a null price becomes the text "null" between them.
		return "\uffe5" + rawPrice + "元";
	}

	/**
	 * 测试数据
	 */
	private void buildSampleData() {
		// Builds six items and three categories with type ids "0", "1" and "2". Type "3" is
		// absent, so the third label is not set. The "0" category still fills cards one to four
		// through their service ids.
		ServiceItem2 itemOne = new ServiceItem2();
		itemOne.setServiceId("1");
		itemOne.setCaption("注册公司");
		itemOne.setIntro("免费注册公司");
		itemOne.setPrice("0");

		ServiceItem2 itemTwo = new ServiceItem2();
		itemTwo.setServiceId("2");
		itemTwo.setCaption("工商变更");
		itemTwo.setIntro("代理工商业务变更");
		itemTwo.setPrice("600");

		ServiceItem2 itemThree = new ServiceItem2();
		itemThree.setServiceId("3");
		itemThree.setCaption("纳税申报");
		itemThree.setIntro("代理零申报");
		itemThree.setPrice("300");

		ServiceItem2 itemFour = new ServiceItem2();
		itemFour.setServiceId("4");
		itemFour.setCaption("注销登记");
		itemFour.setIntro("代理注销公司");
		itemFour.setPrice("600");

		ServiceItem2 itemFive = new ServiceItem2();
		itemFive.setServiceId("5");
		itemFive.setCaption("记账服务");
		itemFive.setIntro("代理记账服务\uff0c出具三大报表");
		itemFive.setPrice("300");

		ServiceItem2 itemSix = new ServiceItem2();
		itemSix.setServiceId("6");
		itemSix.setCaption("创业组合包");
		itemSix.setIntro("注册,记账,报税一站式服务");
		itemSix.setPrice("300");

		List<ServiceItem2> itemsOne = new ArrayList<ServiceItem2>();
		itemsOne.add(itemOne);
		itemsOne.add(itemTwo);
		itemsOne.add(itemThree);
		itemsOne.add(itemFour);

		List<ServiceItem2> itemsTwo = new ArrayList<ServiceItem2>();
		itemsTwo.add(itemFive);

		List<ServiceItem2> itemsThree = new ArrayList<ServiceItem2>();
		itemsThree.add(itemSix);

		ServiceCategory categoryOne = new ServiceCategory();
		categoryOne.setTypeName("创业组合包");
		categoryOne.setTypeid("2");
		categoryOne.setServices(itemsThree);

		ServiceCategory categoryTwo = new ServiceCategory();
		categoryTwo.setTypeName("财税类");
		categoryTwo.setTypeid("1");
		categoryTwo.setServices(itemsTwo);

		ServiceCategory categoryThree = new ServiceCategory();
		categoryThree.setTypeName("工商类");
		categoryThree.setTypeid("0");
		categoryThree.setServices(itemsOne);
		List<ServiceCategory> categories = new ArrayList<ServiceCategory>();
		categories.add(categoryThree);
		categories.add(categoryTwo);
		categories.add(categoryOne);
		// The sample data is bound at once, so the cards show content before any server reply
		// arrives.
		bindServiceItems(categories);
	}

	/**
	 * 设置服务项点击监听
	 */
	@Override
	protected void setListeners() {
		super.setListeners();
		// All six fixed cards share one listener instance, which is built with this fragment when
		// the field is initialized.
		halflineItemOne.setItemOnClickListener(itemClickListener);
		halflineItemTwo.setItemOnClickListener(itemClickListener);
		halflineItemThree.setItemOnClickListener(itemClickListener);
		halflineItemFour.setItemOnClickListener(itemClickListener);
		lineItemFive.setItemOnClickListener(itemClickListener);
		lineItemSix.setItemOnClickListener(itemClickListener);
	}

	@Override
	public void onResume() {
		// Only delegates to the base class; no data is reloaded when the fragment resumes.
		super.onResume();
	}
}
