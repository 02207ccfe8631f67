/*
 * Shows a panel of four TimelineTypeButton entries (all, company, community and team), inflated
 * from a layout, with exactly one entry highlighted. setType records the chosen code and restyles
 * every button, and the view starts with TYPE_ALL highlighted. Each button's click listener is
 * built with a reference to this view. expand first notifies the registered NetworkTypeListener,
 * then starts a SlideAnimation that carries the separately registered end callback.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.android.util.SlideAnimation;
import com.sysadex.enterprise.R;

public class NetworkTypesView extends LinearLayout {

	private TimelineTypeButton allButton;
	private TimelineTypeButton companyButton;
	private TimelineTypeButton communityButton;
	private TimelineTypeButton teamButton;

	Handler mHandler;
	/**
	 * Set through the setAnimationListener overload that takes a NetworkTypeListener; within this
	 * class, only expand calls it.
	 */
	NetworkTypeListener typeListener = null;
	private SlideAnimation.AnimationEndCallback animationListener = null;

	/**
	 * The type codes are not in display order: TYPE_ALL, the initial selection, is 3, not 0.
	 */
	public static final int TYPE_COMPANY = 0;
	public static final int TYPE_COMMUNITY = 1;
	public static final int TYPE_TEAM = 2;
	public static final int TYPE_ALL = 3;

	public static final int ANIMATION_DURATION = 200;
	/**
	 * Starts as TYPE_COMPANY but is overwritten with TYPE_ALL by initViews before either
	 * constructor returns.
	 */
	int currentType = 0;

	private Context mContext;

	/**
	 * An instance built in code fills its parent; an inflated instance takes its layout params
	 * from XML attributes instead.
	 */
	public NetworkTypesView(Context context) {
		super(context);
		mContext = context;
		// Inflating into this makes the buttons children of this view, so initViews can find them
		// by id; it must therefore run after this call.
		LayoutInflater.from(context).inflate(R.layout.dialog_network_type, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		initViews();
	}

	public NetworkTypesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_network_type, this);
		initViews();
	}

	private void initViews() {
		mHandler = new Handler();
		allButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_all);
		companyButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_company);
		communityButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_community);
		teamButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_team);

		allButton.setText(R.string.menu_left_all);
		companyButton.setText(R.string.menu_left_company);
		communityButton.setText(R.string.menu_left_community);
		teamButton.setText(R.string.menu_left_team);

		// The initial highlight is applied before any click listener is attached.
		setType(TYPE_ALL);
		bindListeners();
	}

	private void bindListeners() {
		allButton.setOnClickListener(new AllWorkCircleClickListener(this));
		companyButton.setOnClickListener(new CompanyClickListener(this));
		communityButton.setOnClickListener(new CommunityClickListener(this));
		teamButton.setOnClickListener(new TeamClickListener(this));
	}

	/**
	 * Every select method sets background, text colour and icon on all four buttons, so the result
	 * never depends on the earlier selection. The backgrounds are the same normal drawables in all
	 * four methods; only the chosen button's text colour and pressed icon differ.
	 */
	private void selectAllType() {
		allButton.setBackgroundResource(R.drawable.menu_list_bg_all_normal);
		companyButton.setBackgroundResource(R.drawable.menu_list_bg_company_normal);
		communityButton.setBackgroundResource(R.drawable.menu_list_bg_community_normal);
		teamButton.setBackgroundResource(R.drawable.menu_list_bg_team_normal);

		allButton.setTextColor(mContext.getResources().getColor(R.color.network_all_white_color));
		companyButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		communityButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		teamButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));

		allButton.setIconResource(R.drawable.menu_list_all_press);
		companyButton.setIconResource(R.drawable.menu_list_company_normal);
		communityButton.setIconResource(R.drawable.menu_list_community_normal);
		teamButton.setIconResource(R.drawable.menu_list_team_normal);
	}

	private void selectCompanyType() {
		allButton.setBackgroundResource(R.drawable.menu_list_bg_all_normal);
		companyButton.setBackgroundResource(R.drawable.menu_list_bg_company_normal);
		communityButton.setBackgroundResource(R.drawable.menu_list_bg_community_normal);
		teamButton.setBackgroundResource(R.drawable.menu_list_bg_team_normal);

		allButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		// Company is marked with its own blue text colour and pressed icon.
		companyButton.setTextColor(mContext.getResources().getColor(R.color.network_company_blue_color));
		communityButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		teamButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));

		allButton.setIconResource(R.drawable.menu_list_all_normal);
		companyButton.setIconResource(R.drawable.menu_list_company_press);
		communityButton.setIconResource(R.drawable.menu_list_community_normal);
		teamButton.setIconResource(R.drawable.menu_list_team_normal);
	}

	private void selectCommunityType() {
		allButton.setBackgroundResource(R.drawable.menu_list_bg_all_normal);
		companyButton.setBackgroundResource(R.drawable.menu_list_bg_company_normal);
		communityButton.setBackgroundResource(R.drawable.menu_list_bg_community_normal);
		teamButton.setBackgroundResource(R.drawable.menu_list_bg_team_normal);

		allButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		companyButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		// Community is marked with its own green text colour and pressed icon.
		communityButton.setTextColor(mContext.getResources().getColor(R.color.network_community_green_color));
		teamButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));

		allButton.setIconResource(R.drawable.menu_list_all_normal);
		companyButton.setIconResource(R.drawable.menu_list_company_normal);
		communityButton.setIconResource(R.drawable.menu_list_community_press);
		teamButton.setIconResource(R.drawable.menu_list_team_normal);
	}

	private void selectTeamType() {
		allButton.setBackgroundResource(R.drawable.menu_list_bg_all_normal);
		companyButton.setBackgroundResource(R.drawable.menu_list_bg_company_normal);
		communityButton.setBackgroundResource(R.drawable.menu_list_bg_community_normal);
		teamButton.setBackgroundResource(R.drawable.menu_list_bg_team_normal);

		allButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		companyButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		communityButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		// Team is marked with its own orange text colour and pressed icon.
		teamButton.setTextColor(mContext.getResources().getColor(R.color.network_team_orange_color));

		allButton.setIconResource(R.drawable.menu_list_all_normal);
		companyButton.setIconResource(R.drawable.menu_list_company_normal);
		communityButton.setIconResource(R.drawable.menu_list_community_normal);
		teamButton.setIconResource(R.drawable.menu_list_team_press);
	}

	/**
	 * Both overloads share one name and are chosen by argument type, so passing a bare null will
	 * not compile without a cast.
	 */
	public void setAnimationListener(SlideAnimation.AnimationEndCallback listener) {
		this.animationListener = listener;
	}

	public void setAnimationListener(NetworkTypeListener listener) {
		this.typeListener = listener;
	}

	/**
	 * A code outside the four constants still highlights "all", but currentType keeps the raw
	 * value. For example, setType(7) stores 7 while the "all" button is highlighted.
	 */
	public void setType(int type) {
		currentType = type;
		switch (type) {
		case TYPE_COMPANY:

			selectCompanyType();
			break;
		case TYPE_COMMUNITY:
			selectCommunityType();
			break;
		case TYPE_TEAM:
			selectTeamType();
			break;
		case TYPE_ALL:
			selectAllType();
			break;
		default:
			selectAllType();
			break;
		}

	}

	/**
	 * onAnimationStart fires before the animation is created; addHeight and the end callback go to
	 * SlideAnimation, and onAnimationEnd is not called from this class.
	 */
	public void expand(int addHeight) {
		if (typeListener != null) {
			typeListener.onAnimationStart();
		}
		startAnimation(new SlideAnimation(this, addHeight, animationListener));
	}

	public static interface NetworkTypeListener {
		/**
		 * 收起menu后的回调
		 */
		public void onDismiss();

		/**
		 * 立即显示menu的回调
		 */
		public void onReset();

		/**
		 * 切换类型的回调
		 */
		public void onTypeChanged();

		/**
		 * 开关动画开始的回调
		 */
		public void onAnimationStart();

		/**
		 * 开关动画结束后的回调
		 */
		public void onAnimationEnd();
	}
}
