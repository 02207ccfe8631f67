/*
 * Shows a panel of four TimelineTypeButton entries (company, follow, discussion and bulletin) with
 * one highlighted at a time, starting on company. Each select method calls reset to restore every
 * button's normal text colour and icon, then marks only the chosen one. Unlike the network panel,
 * button backgrounds are never changed. Click listeners built with this view are attached after
 * the initial highlight. expand notifies the TimelineTypeListener, then starts a SlideAnimation
 * carrying the end callback.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.android.util.SlideAnimation;
import com.sysadex.enterprise.R;

public class TimelineTypesView extends LinearLayout {

	private TimelineTypeButton followButton;
	private TimelineTypeButton discussionButton;
	private TimelineTypeButton companyButton;
	private TimelineTypeButton bulletinButton;

	private Handler mHandler;
	/**
	 * Set by the setAnimationListener overload taking a TimelineTypeListener; only expand calls it
	 * in this class.
	 */
	TimelineTypeListener typeListener = null;
	private SlideAnimation.AnimationEndCallback animationListener = null;

	/**
	 * TYPE_COMPANY is 0 and is both the initial selection and the fallback for unknown codes.
	 */
	public static final int TYPE_COMPANY = 0;
	public static final int TYPE_FOLLOW = 1;
	public static final int TYPE_DISCUSSION = 2;

	/**
	 * 通告
	 */
	public static final int TYPE_BULLETIN = 3;

	public static final int ANIMATION_DURATION = 200;
	/**
	 * Records the last code passed to setType, including codes outside the constants.
	 */
	private int currentType = 0;

	private Context mContext;

	public TimelineTypesView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.dialog_timeline_type, this);
		// Fill-parent params apply only to instances built in code.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		initViews();
	}

	public TimelineTypesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout must be inflated before initViews, because the button lookups search this
		// view's children.
		LayoutInflater.from(context).inflate(R.layout.dialog_timeline_type, this);
		initViews();
	}

	private void initViews() {
		mHandler = new Handler();
		companyButton = (TimelineTypeButton) findViewById(R.id.dialog_timeline_type_btn_company);
		followButton = (TimelineTypeButton) findViewById(R.id.dialog_timeline_type_btn_follow);
		discussionButton = (TimelineTypeButton) findViewById(R.id.dialog_timeline_type_btn_discussion);
		bulletinButton = (TimelineTypeButton) findViewById(R.id.dialog_timeline_type_btn_bulletin);

		companyButton.setText(R.string.timeline_type_company);
		followButton.setText(R.string.timeline_type_follow);
		discussionButton.setText(R.string.timeline_type_discussion);
		bulletinButton.setText(R.string.timeline_type_bulletin);

		// Highlighting runs before the listeners are bound, so setup never goes through a click
		// handler.
		setType(TYPE_COMPANY);
		bindListeners();
	}

	private void bindListeners() {
		// The listener class names count by position, and the first one is bound to the company
		// button.
		companyButton.setOnClickListener(new TimelineTypeAllClickListener(this));
		followButton.setOnClickListener(new TimelineTypeSecondClickListener(this));
		discussionButton.setOnClickListener(new TimelineTypeThirdClickListener(this));
		bulletinButton.setOnClickListener(new TimelineTypeFourthClickListener(this));
	}

	/**
	 * reset runs first so that the previously chosen button loses its highlight; without it, two
	 * buttons could appear selected.
	 */
	private void selectFollow() {
		reset();
		followButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
		followButton.setIconResource(R.drawable.status_list_follows_down);
	}

	private void selectDiscussion() {
		reset();
		discussionButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
		discussionButton.setIconResource(R.drawable.status_list_discuss_down);
	}

	private void selectBulletin() {
		reset();
		bulletinButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
		bulletinButton.setIconResource(R.drawable.status_list_notice_down);
	}

	private void selectCompany() {
		reset();
		companyButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_selected));
		companyButton.setIconResource(R.drawable.status_list_activities_down);
	}

	/**
	 * Restores only text colours and icons; backgrounds keep whatever the layout gave them.
	 */
	private void reset() {
		companyButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		followButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		discussionButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));
		bulletinButton.setTextColor(mContext.getResources().getColor(R.color.timeline_types_text_normal));

		companyButton.setIconResource(R.drawable.status_list_activities_normal);
		// The follow button's normal icon uses a resource named differently from the other three.
		followButton.setIconResource(R.drawable.status_list_follows_nomal);
		discussionButton.setIconResource(R.drawable.status_list_discuss_normal);
		bulletinButton.setIconResource(R.drawable.status_list_notice_normal);
	}

	/**
	 * The overloads are resolved by argument type, so a bare null argument needs a cast.
	 */
	public void setAnimationListener(SlideAnimation.AnimationEndCallback listener) {
		this.animationListener = listener;
	}

	public void setAnimationListener(TimelineTypeListener listener) {
		this.typeListener = listener;
	}

	/**
	 * Any code other than the four constants highlights company, while currentType keeps the raw
	 * value. For example, setType(9) stores 9.
	 */
	public void setType(int type) {
		currentType = type;
		switch (type) {
		case TYPE_COMPANY:
			selectCompany();
			break;
		case TYPE_FOLLOW:
			selectFollow();
			break;
		case TYPE_DISCUSSION:
			selectDiscussion();
			break;
		case TYPE_BULLETIN:
			selectBulletin();
			break;
		default:
			selectCompany();
			break;
		}

	}

	/**
	 * onAnimationStart fires before the SlideAnimation is built with addHeight and the end
	 * callback; onAnimationEnd is not called from here.
	 */
	public void expand(int addHeight) {
		if (typeListener != null) {
			typeListener.onAnimationStart();
		}
		startAnimation(new SlideAnimation(this, addHeight, animationListener));
	}

	/**
	 * Of these callbacks, only onAnimationStart is invoked within this class.
	 */
	public static interface TimelineTypeListener {

		/**
		 * 全部点击界面收起的回调
		 */
		public void onAllClick();

		/**
		 * 关注点击界面收起的回调
		 */
		public void onFollowClick();

		/**
		 * 讨论点击界面收起的回调
		 */
		public void onDiscussionClick();

		/**
		 * 公告点击界面收起的回调
		 */
		public void onBulletinClick();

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
