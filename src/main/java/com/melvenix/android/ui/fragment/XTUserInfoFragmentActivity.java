/*
 * Shows one person's profile. The target id comes from intent extras, or from a deep-link URI that
 * is resolved against the local person store. Handler messages and background tasks, each given
 * this activity, are then scheduled, and refreshSections turns the shared contact, extra-attribute
 * and org lists into rows inside a list footer. The header shows a portrait, a name and
 * gender-based styling, and the title bar fades in as the scroll offset grows. onCreate must run
 * initViews before loadIntentData and bindClickListeners, because both read the views. onDestroy
 * cancels any request whose id was stored.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.DeepLinkRouter;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.WeiboConstants;
import com.melvenix.android.util.WpsShareHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.image.PhotoInfo;
import com.dornemex.eas.eclite.common.PhoneUtils;
import com.dornemex.eas.eclite.openaccess.CloudXunCallRequest;
import com.dornemex.eas.eclite.openaccess.CloudXunCallResponse;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.openaccess.ExtPersonsByIdsRequest;
import com.dornemex.eas.eclite.openaccess.ExtPersonsByIdsResponse;
import com.dornemex.eas.eclite.openaccess.PersonInfoByIdRequest;
import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.ParttimeJob;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.org.OrgJobInfo;
import com.dornemex.eas.eclite.support.net.AppKeyRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.dialog.CustomToast;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class XTUserInfoFragmentActivity extends SwipeBackActivity implements View.OnClickListener{
	/**
	 * Used as msg.what when the profile belongs to someone else; refreshUserInfo posts it to
	 * mHandler with a 150 ms delay.
	 */
	static final int REQUEST_FREE_CALL_CHECK = 16;
	
	/**
	 * Used as msg.what when the profile is the signed-in user's own; it is posted with the same
	 * 150 ms delay.
	 */
	static final int REQUEST_CONTACT_PERSON = 17;
	
	/**
	 * Alias of this, used as the Context for inflaters, event reports and dialing.
	 */
	Activity activity = this;
    ListView listView = null;
    /**
     * Id of the displayed user, taken from the "userId" extra or from resolveIntentUser. It can
     * become null when the extra is absent, which is why later checks test for null before calling
     * endsWith.
     */
    String currentUserId = "";
    String contactId = "";
	String orgId = "";
	/**
	 * Set only when contactId has text and is not the literal string "null".
	 */
	boolean hasContactId = false;
    /**
     * From the "readOnly" extra; when true, loadIntentData hides messaging, the bottom bar and the
     * profile link.
     */
    private boolean readOnly;
    /**
     * Either 0 or 2, as chosen by applyHeaderBackground; updateTitleBarAlpha reads it to pick the
     * title bar colour.
     */
    private int gender = 0;
    /**
     * When true, pressing back sends a recent-contacts broadcast before finishing.
     */
    boolean shouldSendRecentBroadcast = false;
    
    /**
     * Request ids use -1 for "none"; onDestroy cancels only the ids that are not -1.
     */
    private int orgRequestId = -1;
    private int contactsRequestId = -1;
	private int userInfoRequestId = -1;
	
    /**
     * The three contact-style lists feed refreshSections; with more than three items, the extra
     * rows go into the hidden second layout.
     */
    public List<ContactInfo> mLoginContacts = new ArrayList<ContactInfo>();// 个人联系方式
    public List<ParttimeJob> mParttimeJobs = new ArrayList<ParttimeJob>();// 兼职信息
    public List<ContactInfo> extraContacts = new ArrayList<ContactInfo>();// 扩展属性
    /**
     * Org and job entries; only the first one goes in the visible layout, and the rest go in the
     * collapsible one.
     */
    public List<OrgJobInfo> orgInfoList = new ArrayList<OrgJobInfo>();
 
    
    //---------- UI Views ----------//
    
    private LinearLayout contactLayout, jobLayout, otherLayout;
    /**
     * Each section pairs a visible layout with a second layout that holds the overflow rows and
     * starts out GONE.
     */
    private LinearLayout mobilePhoneLayout;
    LinearLayout mobilePhoneLayout2;
    private LinearLayout jobInfoLayout;
    LinearLayout jobInfoLayout2;
    private LinearLayout otherInfoLayout;
    LinearLayout otherInfoLayout2;
    /**
     * Expand toggles, shown only when a section has overflow rows.
     */
    private RelativeLayout mobileDownLayout,jobDownLayout,otherDownLayout;
    TextView gotoWeiboTextView;
    ImageView mobileRowImage,jobRowImage,otherRowImage;
    /**
     * Either the "header" serializable extra or the person found by resolveIntentUser; openChat
     * forwards it, preferring it over personDetail.
     */
    PhotoInfo headerInfo;
    /**
     * Phone number used for free calls; an empty value sends the call button down the
     * submitContacts path instead.
     */
    String defaultPhone;
    
    View headerView;
    private LinearLayout userLayout;
    /**
     * Kept so onDestroy can detach its callback.
     */
    private Drawable backgroundDrawable;
    /**
     * From "extra_group_type"; the value 1 makes openChat finish this screen instead of opening a
     * chat.
     */
    private int groupType;
    
    TextView addExtFriendTextView;
    ImageView addExtFriendImage;
    TextView showJoinTextView;
    
    private View bottomLayout;
    View addExtraFriendLayout;

    String title;
    
    // people detail
    com.dornemex.eas.eclite.model.Person personDetail;
    PersonDao contactDao;

    // 头部控件
    View sendMessageButton, voipButton;
    private ImageView headerImage;
    TextView userNameTextView;
	ImageView portraitImage;
	private ImageView genderImage;
    private TextView sendMsgTextView;
    private ImageView sendMsgImage;
    TextView callTextView;
    private ImageView callImage;
    

    /**
     * Current scroll offset, always kept within [-scrollRange, 0] by updateScrollOffset.
     */
    private int scrollOffset;
    int scrollRange;
    List<String> idList = new ArrayList<String>();
    boolean mobileInfoExpanded = false;
    boolean jobInfoExpanded = false;
    boolean otherInfoExpanded = false;
    ProgressDialog progressDialog;
    
    
	//-----------------------------------------------------------------------------------------
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before initTitleBar and initViews look up views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info_detail);
		initTitleBar(XTUserInfoFragmentActivity.this);
		
		contactDao = new PersonDao(XTUserInfoFragmentActivity.this);
		
		// Order matters: loadIntentData reads portraitImage, sendMessageButton and bottomLayout,
		// all of which initViews assigns.
		initViews();
		loadIntentData();
		bindClickListeners();
		
		// Reports the screen-open event plus a KPI source label.
		EventReporter.reportEvent(XTUserInfoFragmentActivity.this, "contact_info_open");
		EventReporter.reportKpiSource(this, "用户详情");
	}
    
    /**
     * A field initializer, so it already exists when onCreate runs and initViews can post to it.
     */
    Handler mHandler = new UserInfoHandler(this);
    
    private void initViews()
    {
    	// listView
    	listView = (ListView) findViewById(R.id.user_info_listview);
		
    	// header view
    	headerView = LayoutInflater.from(activity).inflate(R.layout.xt_user_info_header, null, false);
		userLayout = (LinearLayout) headerView.findViewById(R.id.user_layout);
    	
    	// footer view
		View footerView = LayoutInflater.from(activity).inflate(R.layout.xt_userinfo_footer, null, false);
		// footer views		
		contactLayout = (LinearLayout) footerView.findViewById(R.id.contact_ly);
		jobLayout = (LinearLayout) footerView.findViewById(R.id.job_ly);
		otherLayout = (LinearLayout) footerView.findViewById(R.id.other_ly);
		mobilePhoneLayout = (LinearLayout) footerView.findViewById(R.id.mobilephone_ll);
		mobilePhoneLayout2 = (LinearLayout) footerView.findViewById(R.id.mobilephone_ll1);
		jobInfoLayout = (LinearLayout) footerView.findViewById(R.id.job_ll);
		jobInfoLayout2 = (LinearLayout) footerView.findViewById(R.id.job_ll1);
		otherInfoLayout = (LinearLayout) footerView.findViewById(R.id.other_ll);
		otherInfoLayout2 = (LinearLayout) footerView.findViewById(R.id.other_ll1);
		mobileDownLayout = (RelativeLayout) footerView.findViewById(R.id.mobile_down_rl);
		jobDownLayout = (RelativeLayout) footerView.findViewById(R.id.job_down_rl);
		otherDownLayout = (RelativeLayout) footerView.findViewById(R.id.other_down_rl);
		gotoWeiboTextView = (TextView) footerView.findViewById(R.id.tv_goto_weibo);
		mobileRowImage = (ImageView)footerView.findViewById(R.id.mobile_row_img);
		jobRowImage = (ImageView)footerView.findViewById(R.id.job_row_img);
		otherRowImage = (ImageView)footerView.findViewById(R.id.other_row_img);
		
		// All three sections stay hidden until refreshSections finds data for them.
		contactLayout.setVisibility(View.GONE);
		jobLayout.setVisibility(View.GONE);
		otherLayout.setVisibility(View.GONE);
		
		// The header is added before setAdapter, since older Android versions reject addHeaderView
		// once an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(null);
		listView.addFooterView(footerView);
		
		// 头部控件初始化
		sendMessageButton = findViewById(R.id.sendMessage_btn);
		callTextView = (TextView) findViewById(R.id.tv_call);
		sendMsgTextView = (TextView) findViewById(R.id.tv_sendmsg);
		callImage = (ImageView) findViewById(R.id.im_call);
		sendMsgImage = (ImageView) findViewById(R.id.im_sendmsg);
		voipButton = findViewById(R.id.voip_btn);
		// Both buttons start disabled; the code in this file only ever disables them further.
		sendMessageButton.setEnabled(false);
		voipButton.setEnabled(false);
		
		
		// header views
		portraitImage = (ImageView) headerView.findViewById(R.id.user_portrait_icon);
		userNameTextView = (TextView) headerView.findViewById(R.id.user_name);
		genderImage = (ImageView) headerView.findViewById(R.id.user_gender);
		
		// Runs HeaderLayoutRunnable on mHandler two seconds after the views exist.
		mHandler.postDelayed(new HeaderLayoutRunnable(XTUserInfoFragmentActivity.this), 2000);
		
		bottomLayout = findViewById(R.id.bottom_ll);
		addExtraFriendLayout = findViewById(R.id.ll_add_extraf);
		
		showJoinTextView = (TextView)findViewById(R.id.tv_show_join_text);
		addExtFriendTextView = (TextView)findViewById(R.id.tv_add_extfriend);
		addExtFriendImage = (ImageView)findViewById(R.id.iv_add_extfriend);
    }
    
    private void bindClickListeners()
    {
    	// Every listener routes into the onClick switch below. This method needs initViews to have
    	// run first, otherwise these fields are null.
    	sendMessageButton.setOnClickListener(this);
        voipButton.setOnClickListener(this);
        gotoWeiboTextView.setOnClickListener(this);
        addExtraFriendLayout.setOnClickListener(this);
    }
    
    private void loadIntentData()
    {
    	// --- 联系人详情数据初始化
    	Bundle bundle = this.getIntent().getExtras();
    	// A deep link may carry no extras, so an empty bundle stands in for them.
    	if (bundle == null) {
    		bundle = new Bundle();
    	}
    	// "userId" is the person shown, while the WeiboConstants key supplies contactId, which is
    	// used for the profile link.
    	currentUserId = bundle.getString("userId");
    	contactId = bundle.getString(WeiboConstants.KEY_USER_ID);
    	readOnly = getIntent().getBooleanExtra("readOnly", false); 
		// With no contactId extra, the last path segment of the intent URI is used; for example, a
		// URI ending in "/abc" gives "abc".
		if (TextUtils.isEmpty(contactId)) {
    		Uri uri = this.getIntent().getData();
    		if (uri != null) {
    			contactId = uri.getLastPathSegment();
    		}
    	}
		// The literal text "null" counts as missing, the same as an empty value.
		if(StringUtils.isNotEmpty(contactId) && !"null".equals(contactId))
		{
			hasContactId = true;
		}
    	groupType = bundle.getInt("extra_group_type", 0);
    	headerInfo = (PhotoInfo) bundle.getSerializable("header");

		// The instanceof test also rules out null; the extra is read a second time and cast to
		// Person.
		if (headerInfo != null && headerInfo instanceof com.dornemex.eas.eclite.model.Person)
		{
			personDetail = (com.dornemex.eas.eclite.model.Person) bundle.getSerializable("header");
		}
		
    	// Only acts when there is neither a userId nor a header; it may replace currentUserId,
    	// headerInfo and personDetail.
    	resolveIntentUser(getIntent());
    	
    	// Ids ending with the environment suffix load through PersonLoadCallback, and the request
    	// id is saved so onDestroy can cancel it; any other id goes straight to refreshUserInfo.
    	if(currentUserId != null && currentUserId.endsWith(EnvironmentConfig.suffix))
    	{
            userInfoRequestId = TaskRunner.sendForResult(null, new PersonLoadCallback(XTUserInfoFragmentActivity.this));
    	}
    	else
    	{
    		refreshUserInfo();
    	}
    	
    	// 初始化头像
        ImageLoaderUtils.displayImageResource(null, portraitImage, R.drawable.common_img_people);
        
        // Read-only mode overrides the button states that were set above.
        if(readOnly)
        {
        	sendMessageButton.setVisibility(View.GONE);
        	bottomLayout.setVisibility(View.GONE);
            voipButton.setEnabled(false);
        	titleBar.setPopUpBtnEnable(false);
        	gotoWeiboTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules a delayed handler message that depends on whether this is the user's own profile,
     * then fills title and phone from personDetail and applies the header background.
     */
    final void refreshUserInfo()
    {
    	// On someone else's profile, the free-call check message is posted; the messaging buttons
    	// stay visible.
    	if(!isSelf())
    	{
        	Message msg = mHandler.obtainMessage();
            msg.what = REQUEST_FREE_CALL_CHECK;
            mHandler.sendMessageDelayed(msg, 150);
    	}
    	else
        {
        	// Your own profile gets no message, call or bottom actions.
        	sendMessageButton.setVisibility(View.GONE);
        	voipButton.setVisibility(View.GONE);
        	bottomLayout.setVisibility(View.GONE);
        	Message msg = mHandler.obtainMessage();
            msg.what = REQUEST_CONTACT_PERSON;
            mHandler.sendMessageDelayed(msg, 150);
        }
    	
        if (personDetail != null)
        {
			title = personDetail.name;
			defaultPhone = personDetail.defaultPhone;
			// Without a clientId, the voip button and the title pop-up button are disabled.
			if (StringUtils.isNullString(personDetail.clientId))
			{
		        voipButton.setEnabled(false);
	        	titleBar.setPopUpBtnEnable(false);
			}
			// The call label changes to the free-call text only when free calling is enabled and a
			// default phone exists.
			if(CurrentUser.isFreeCallEnable() && !TextUtils.isEmpty(defaultPhone))
			{
				callTextView.setText(R.string.userinfo_free_call);
			}
		}
		else
		{
	        // With no personDetail there is no data to call with, so calling is disabled.
	        voipButton.setEnabled(false);
	        titleBar.setPopUpBtnEnable(false);
		}
        
        // 应用用户的性别背景
        applyHeaderBackground();
    }

    private void openChat() {
		// The extras carry the user id, header, title and phone for the chat screen.
		Intent intent = new Intent();
		intent.putExtra("userId", currentUserId);
		intent.putExtra("header", headerInfo != null ? headerInfo : personDetail);
		intent.putExtra("title", title);
		intent.putExtra("defaultPhone", defaultPhone);
		// With groupType 1 the built intent is not used; this screen just finishes.
		if (1 == groupType) {
			this.finish();
		} else {
			intent.setClass(XTUserInfoFragmentActivity.this, ChatActivity.class);
			startActivity(intent);
		}
	}
    

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.sendMessage_btn:
			// 打开消息聊天窗口
			EventReporter.reportEvent(activity, "contact_info_sendmsg");
			openChat();

			break;
		case R.id.voip_btn:
			// Uses the same condition as refreshUserInfo's label: a free call when possible,
			// otherwise the login contacts are handed to DialPhoneCallback.
			if (CurrentUser.isFreeCallEnable() && !TextUtils.isEmpty(defaultPhone))
			{
				startFreeCall();
			}
			else
			{
				submitContacts(mLoginContacts);
			}
			break;
		case R.id.ll_add_extraf:
			
			// The add-friend request needs a loaded person, so the tap is ignored when there is
			// none.
			if(personDetail != null){
				shareContactCard(personDetail);
			}
			
			break;
			
		case R.id.tv_goto_weibo:
			
			String openId = "";
			
			// The profile link uses the person's wbUserId when one is loaded, and contactId
			// otherwise.
			if(personDetail != null){
				openId = personDetail.wbUserId;
			}
			else {
				openId = contactId;
			}
			
			WpsShareHelper.openProfile(this, openId);
			
			break;
		default:
			break;
		}
	}
	
	final boolean isSelf()
	{
		// True when currentUserId matches either the id or the userId of the signed-in user; a
		// null currentUserId gives false, because equals(null) returns false.
		return CurrentUser.get().id.equals(currentUserId) || CurrentUser.get().getUserId().equals(currentUserId);
	}
	
	private void refreshFreeCallState()
	{
        // Fires a background task with DefaultSettingCallback; nothing here waits for it.
        TaskRunner.sendForResult(null, new DefaultSettingCallback(this));
	}
	
	private void startFreeCall() {
		// Logs the event and refreshes the free-call setting, then sends a call request from the
		// signed-in user to defaultPhone. A cancelable progress dialog is shown while
		// LogoutCallback waits for the result.
		EventReporter.reportEvent(activity, "freecall_callback");
        refreshFreeCallState();

		CloudXunCallRequest request = new CloudXunCallRequest();
		request.userId = CurrentUser.get().getUserId();
		request.toPhone = defaultPhone;
		
		CloudXunCallResponse response = new CloudXunCallResponse();
		
		ProgressDialogHelper.getInstance().showDialog(this, "请稍候", true, true);
		RequestHelper.executeInBackground(request, response, new LogoutCallback(this));
	}

	//---------- 按照数据加载次序进行的 ----------//
	
	final void refreshSections()
	{
		// 个人信息
        if (mLoginContacts != null && mLoginContacts.size() > 0)
        {
        	// Each section is rebuilt from its list: empty lists hide the section, and
        	// removeAllViews keeps a repeated call from adding duplicate rows.
        	contactLayout.setVisibility(View.VISIBLE);
        	mobilePhoneLayout.setVisibility(View.VISIBLE);
			mobilePhoneLayout2.setVisibility(View.GONE);
			mobilePhoneLayout.removeAllViews();
			mobilePhoneLayout2.removeAllViews();
			
			// For example, 5 contacts give 3 visible rows and 2 in mobilePhoneLayout2, with the
			// toggle shown to expand them.
			if(mLoginContacts.size() > 3)
			{
				mobileDownLayout.setVisibility(View.VISIBLE);
				mobileDownLayout.setOnClickListener(new InfoPanelToggleListener(this));
			}
			else
			{
				mobileDownLayout.setVisibility(View.GONE);
			}
			addContactRows(mLoginContacts, mobilePhoneLayout, mobilePhoneLayout2);
        }		
		else
		{
			contactLayout.setVisibility(View.GONE);
		}
        
        // 个人标签
        if (extraContacts != null && extraContacts.size()>0)
        {
        	otherLayout.setVisibility(View.VISIBLE);
        	otherInfoLayout.setVisibility(View.VISIBLE);
        	otherInfoLayout2.setVisibility(View.GONE);
        	otherInfoLayout.removeAllViews();
        	otherInfoLayout2.removeAllViews();
        	if(extraContacts.size() > 3)
        	{
        		otherDownLayout.setVisibility(View.VISIBLE);
        		otherDownLayout.setOnClickListener(new SecondPanelToggleListener(this));
        	}
        	else
        	{
        		otherDownLayout.setVisibility(View.GONE);
        	}
            addContactRows(extraContacts, otherInfoLayout, otherInfoLayout2);
        }
        else
        {
	        otherLayout.setVisibility(View.GONE);
        }
        
        // 组织和职务
        if (orgInfoList != null && orgInfoList.size()>0)
        {	
        	jobLayout.setVisibility(View.VISIBLE);
        	jobInfoLayout.setVisibility(View.VISIBLE);
        	jobInfoLayout2.setVisibility(View.GONE);
        	jobInfoLayout.removeAllViews();
        	jobInfoLayout2.removeAllViews();
        	// Orgs collapse after the first entry rather than after three, to match how addOrgRows
        	// splits them.
        	if (orgInfoList.size() > 1)
        	{
        		jobDownLayout.setVisibility(View.VISIBLE);
        		jobDownLayout.setOnClickListener(new UserInfoToggleClickListener(this));
        	}
        	else
        	{
        		jobDownLayout.setVisibility(View.GONE);
        	}
            addOrgRows(orgInfoList, jobInfoLayout, jobInfoLayout2);
            
        }
        else
        {
        	jobLayout.setVisibility(View.GONE);
        }        
    }
	
	// 也即是新建一行
	private View newContactItemView()
	{
		// One label/value row; callers fill in the text and hide the parts they don't need.
		return LayoutInflater.from(activity).inflate(R.layout.act_user_info_contact_item, null);
	}
	
	private View newDividerView()
	{
		// A full-width line whose height comes from common_bg_frame_line, placed between rows.
		View divider = new View(activity);
		divider.setBackgroundColor(getResources().getColor(R.color.dividing_line));
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line)));
		return divider;
	}
	
    final void refreshPersonDetail()
    {
    	// Only starts the RecentContactsCallback task when a person is loaded; callPhone calls
    	// this after every dial.
    	if(personDetail != null)
    	{
			TaskRunner.sendForResult(null, new RecentContactsCallback(this));
    	}
    }

    private void applyHeaderBackground()
    {
    	// Both branches make the same choice; only the background setter differs, because
    	// setBackground exists from API 16 and older versions use setBackgroundDrawable.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // Gender 2 picks the female background; any other value, or no person, picks the male
            // one and resets gender to 0.
            if (personDetail == null || personDetail.gender != 2)
            {
            	gender = 0;
            	backgroundDrawable = getResources().getDrawable(R.drawable.profile_bg_top_male);
            }
            else
            {
            	gender = personDetail.gender;
            	backgroundDrawable = getResources().getDrawable(R.drawable.profile_bg_top_female);
            }
        	userLayout.setBackground(backgroundDrawable);
        }
        else
        {
            if (personDetail == null || personDetail.gender != 2)
            {
            	gender = 0;
            	backgroundDrawable = getResources().getDrawable(R.drawable.profile_bg_top_male);
            }
            else
            {
            	gender = personDetail.gender;
            	backgroundDrawable = getResources().getDrawable(R.drawable.profile_bg_top_female);
            }
        	userLayout.setBackgroundDrawable(backgroundDrawable);
        }
    }
    
    private void updateTitleBarAlpha(float oldScrRatio, int scrollRange, int offsetAbs)
    {
    	// The ratio is measured against the range left after the title bar's height; for example,
    	// a range of 400 with a 100 px bar and an offset of 150 gives 0.5, and the value is capped
    	// at 1.
    	float scrRatio = (float) offsetAbs / (scrollRange - titleBar.getHeight());
    	if (scrRatio > 1)
    	{
    		scrRatio = 1;
    	}
    	// A cosine ease from 0 to 1: a ratio of 0.5 gives alpha 0.5, and 0.25 gives about 0.146.
    	float alpha = ((float) (1 - Math.cos(scrRatio * Math.PI)))/2;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
    		if (gender == 2)
    		{
    			titleBar.setActionBarBackgroundDrawableId(R.color.userinfo_woman_bg);
    		}
    		else
    		{
    			titleBar.setActionBarBackgroundDrawableId(R.color.accent_fc5);
    		}
    		
			titleBar.setActionBarAlpha((int) (255 * alpha));
			// The name appears in the title only near full opacity, at about 91% of the range, and
			// is cleared below that.
			if (alpha >= 0.98f)
			{
				titleBar.setTopTitle(userNameTextView.getText().toString());
			}
			else
			{
				titleBar.setTopTitle("");
			}
		}
    }
    
    final void scrollToOffset(int offset)
    {
    	// Not forced, so the title bar is only redrawn when the clamped offset actually changes.
    	updateScrollOffset(offset, false);
    }
    
    // 将偏移限制在 [-scrollRange, 0]，偏移改变或强制时刷新标题栏
    private void updateScrollOffset(int offset, boolean force)
    {
    	// Clamps into [-scrollRange, 0]; with scrollRange 300, -450 becomes -300 and 20 becomes 0.
    	int clamped = Math.min(Math.max(offset, -scrollRange), 0);
    	int oldOffset = this.scrollOffset;
    	this.scrollOffset = clamped;
    	if (force || oldOffset != clamped)
    	{
    		updateTitleBarAlpha((float) -clamped / scrollRange, scrollRange, -clamped);
    	}
    }
    
    private void setValueText(String type, TextView view, String orgName)
    {
    	// type is ignored; an empty value or the text "null" shows as blank, and anything else is
    	// trimmed.
    	view.setText(StringUtils.isNotEmpty(orgName) && !orgName.equals("null") ? orgName.trim() : "");
    }
    
    
    /**
     * Adds rows for a contact list: rows 1 to 3 go into infoLayout, and later rows go into
     * infoLayout2.
     */
    private void addContactRows(List<ContactInfo> list, LinearLayout infoLayout, LinearLayout infoLayout2) {

        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        
		// For ids with the external suffix, rows are added only when the loaded person is an
		// external friend.
		if (currentUserId != null && currentUserId.endsWith(EnvironmentConfig.suffix) && !personDetail.isExtFriend()) {
			return;
		}

        int index = 0;
        for (final ContactInfo contactInfo : list)
        {
        	View view = layoutInflater.inflate(R.layout.act_user_info_contact_item, null);
            
            TextView contentView = (TextView) view.findViewById(R.id.contact_text);  // 主文案部分
            TextView promptView = (TextView) view.findViewById(R.id.contact_value);  // 提示文案部分
			View arrowImg = view.findViewById(R.id.ho_row_img);
            
            try {
            	// Phone rows, type "P", show an arrow and open PhoneClickListener; type "E" adds
            	// nothing extra.
            	if(contactInfo.type.equals("P")){
            		arrowImg.setVisibility(View.VISIBLE);
            		view.setOnClickListener(new PhoneClickListener(XTUserInfoFragmentActivity.this, contactInfo));
            	}
            	else if (contactInfo.type.equals("E"))
                {
                }
                // The index is only advanced after the type check, so a row that fails there does
                // not count toward the three-row split.
                index++;
				contentView.setText(contactInfo.name);
				setValueText(contactInfo.type, promptView, contactInfo.value);
				
				final View divider = newDividerView();
				
				view.setOnLongClickListener(new CopyLongClickListener(this, contactInfo));
				
				// Example with 5 contacts: infoLayout gets row1, divider, row2, divider, row3, and
				// infoLayout2 gets divider, row4, divider, row5.
				if (index > 1 && index < 4) {
					infoLayout.addView(divider);
				} else if (index > 3) {
					infoLayout2.addView(divider);
				}
				
				if (index < 4) {
					infoLayout.addView(view);
				} else {
					infoLayout2.addView(view);
				}
            } catch (Exception e) {
                // A failing row is logged and skipped; the remaining rows are still added.
                DebugLog.logDebugWithThrowable("getContentView:", "getContentView"+e.getMessage(), e);
            }
        }
    }

    final void submitContacts(List<ContactInfo> contactInfo)
    {
        // Hands the list to DialPhoneCallback through a background task.
        TaskRunner.sendForResult(null, new DialPhoneCallback(XTUserInfoFragmentActivity.this, contactInfo));
    }
    
    final void fetchContacts(List<ContactInfo> contacts, boolean refresh)
    {
    	// A null or empty list starts no task.
    	if (contacts != null && !contacts.isEmpty())
    	{
    		TaskRunner.sendForResult(null, new ContactsLoadCallback2(this, contacts, refresh));
    	}
    }
    
    final void setTextOrDefault(TextView textView, String value)
    {
    	// Follows the same blank, "null" and trim rule as setValueText.
    	textView.setText(StringUtils.isNotEmpty(value) && !value.equals("null") ? value.trim() : "");
    }
    
    /**
     * Builds up to three rows per part-time job: company, department and job title. A row is built
     * only when its field has text.
     */
    private void addPartTimeJobRows(List<ParttimeJob> list, LinearLayout infoLayout, LinearLayout infoLayout2) {

        int index = 0;
        for (final ParttimeJob partTimeJob : list)
        {
        	index ++;
        	
            try {

				View companyView;
				if (!com.melvenix.android.util.StringUtils.isNullString(partTimeJob.companyName)) {
					companyView = newContactItemView();
					companyView.setClickable(false);
					companyView.findViewById(R.id.ho_row_img).setVisibility(View.GONE);
					companyView.findViewById(R.id.contact_manager_people).setVisibility(View.GONE);
					TextView contentValue = (TextView) companyView.findViewById(R.id.contact_text);
					TextView promptValue = (TextView) companyView.findViewById(R.id.contact_value);
					setTextOrDefault(contentValue, "公司");
					setTextOrDefault(promptValue,partTimeJob.companyName);
				} else {
					companyView = null;
				}

				View departmentView;
				if (!com.melvenix.android.util.StringUtils.isNullString(partTimeJob.department)) {
					departmentView = newContactItemView();
					departmentView.findViewById(R.id.contact_manager_people).setVisibility(View.GONE);
					ImageView arrowImg = (ImageView)departmentView.findViewById(R.id.ho_row_img);
					TextView contentValue = (TextView) departmentView.findViewById(R.id.contact_text);
					TextView promptValue = (TextView) departmentView.findViewById(R.id.contact_value);
					setTextOrDefault(contentValue, "部门");
					setTextOrDefault(promptValue,partTimeJob.department);
					
					if (!com.melvenix.android.util.StringUtils.isNullString(partTimeJob.orgId) &&
							!NavOrgActivity.isActive && !CurrentUser.isInSameCurrentCompany(personDetail)) {
					}
				} else {
					departmentView = null;
				}
				
				View jobView;
				if (!com.melvenix.android.util.StringUtils.isNullString(partTimeJob.jobTitle)) {
					jobView = newContactItemView();
					jobView.setClickable(false);
					jobView.findViewById(R.id.ho_row_img).setVisibility(View.GONE);
					TextView promptIv = (TextView) jobView.findViewById(R.id.contact_manager_people);
					promptIv.setVisibility(View.GONE);
					TextView contentValue = (TextView) jobView.findViewById(R.id.contact_text);
					TextView promptValue = (TextView) jobView.findViewById(R.id.contact_value);
					setTextOrDefault(contentValue, "职位");
					setTextOrDefault(promptValue,partTimeJob.jobTitle);
					// orgUserType 1 shows the marker view on the job-title row.
					if (partTimeJob.orgUserType == 1) {
						promptIv.setVisibility(View.VISIBLE);
					}
				} else {
					jobView = null;
				}

				// The first job goes into infoLayout; each later job goes into infoLayout2,
				// starting with a divider.
				if (index < 2) {
					boolean addedDept, addedJob;
					// The first row that exists is added without a divider. Later rows follow with
					// dividers, unless the department or job row was itself the first one; for
					// example, company plus job gives company, divider, job.
					if (companyView != null) {
						infoLayout.addView(companyView);
						addedDept = false;
						addedJob = false;
					} else if (departmentView != null) {
						infoLayout.addView(departmentView);
						addedDept = true;
						addedJob = false;
					} else if (jobView != null) {
						infoLayout.addView(jobView);
						addedDept = false;
						addedJob = true;
					} else {
						addedDept = false;
						addedJob = false;
					}
					if (addedDept == false && departmentView != null) {
						final View lineView = newDividerView();
						infoLayout.addView(lineView);
						infoLayout.addView(departmentView);
					}
					if (addedJob == false && jobView != null) {
						final View lineView = newDividerView();
						infoLayout.addView(lineView);
						infoLayout.addView(jobView);
					}
					
				} else {
					final View lineView = newDividerView();
					infoLayout2.addView(lineView);
					
					boolean addedDept, addedJob;
					if (companyView != null) {
						infoLayout2.addView(companyView);
						addedDept = false;
						addedJob = false;
					} else if (departmentView != null) {
						infoLayout2.addView(departmentView);
						addedDept = true;
						addedJob = false;
					} else if (jobView != null) {
						infoLayout2.addView(jobView);
						addedDept = false;
						addedJob = true;
					} else {
						addedDept = false;
						addedJob = false;
					}
					if (addedDept == false && departmentView != null) {
						final View lineView2 = newDividerView();
						infoLayout2.addView(lineView2);
						infoLayout2.addView(departmentView);
					}
					if (addedJob == false && jobView != null) {
						final View lineView2 = newDividerView();
						infoLayout2.addView(lineView2);
						infoLayout2.addView(jobView);
					}
				}

            } catch (Exception e) {
                DebugLog.logDebugWithThrowable("getContentView:", "getContentView"+e.getMessage(), e);
            }

        }
    }

    /**
     * Adds two rows per org entry, for department and job title. Only the first entry goes into
     * infoLayout.
     */
    private void addOrgRows(List<OrgJobInfo> list, LinearLayout infoLayout, LinearLayout infoLayout2) {

        int index = 0;
        for (OrgJobInfo ogInfo : list)
        {
        	// Blank names and titles are replaced with placeholder text on the list items
        	// themselves, so the change persists for later calls.
        	ogInfo.orgName = StringUtils.isNullString(ogInfo.orgName) ? "未设置" : ogInfo.orgName;
        	ogInfo.jobTitle = StringUtils.isNullString(ogInfo.jobTitle) ? "未设置" : ogInfo.jobTitle;
        	
        	index++;
            
            try {

				View orgView;
				if (!com.melvenix.android.util.StringUtils.isNullString(ogInfo.orgName)) {
					orgView = newContactItemView();
					TextView promptIv = (TextView) orgView.findViewById(R.id.contact_manager_people);
					promptIv.setVisibility(View.GONE);
					ImageView arrowImg = (ImageView)orgView.findViewById(R.id.ho_row_img);
					TextView contentValue = (TextView) orgView.findViewById(R.id.contact_text);
					TextView promptValue = (TextView) orgView.findViewById(R.id.contact_value);
					TextView promptIv2 = (TextView) orgView.findViewById(R.id.contact_manager_people);
					promptIv2.setVisibility(View.GONE);
					setTextOrDefault(contentValue, "部门");
					setTextOrDefault(promptValue,ogInfo.orgName);
					
					if (!StringUtils.isNullString(ogInfo.orgId) && !NavOrgActivity.isActive && !CurrentUser.isInSameCurrentCompany(personDetail)) {
					}
					// isOrgHeader 1 shows the head-of-department marker text on the department
					// row.
					if (ogInfo.isOrgHeader == 1) {
						promptIv2.setVisibility(View.VISIBLE);
						promptIv2.setText("负责人");
					}
				} else {
					orgView = null;
				}
				
				View jobView;
				if (!com.melvenix.android.util.StringUtils.isNullString(ogInfo.jobTitle)) {
					jobView = newContactItemView();
					jobView.setClickable(false);
					jobView.findViewById(R.id.ho_row_img).setVisibility(View.GONE);
					TextView promptIv = (TextView) jobView.findViewById(R.id.contact_manager_people);
					promptIv.setVisibility(View.GONE);
					TextView contentValue = (TextView) jobView.findViewById(R.id.contact_text);
					TextView promptValue = (TextView) jobView.findViewById(R.id.contact_value);
					setTextOrDefault(contentValue, "职位");
					setTextOrDefault(promptValue,ogInfo.jobTitle);
					// isPartJob 1 shows the part-time marker text on the job row.
					if (ogInfo.isPartJob == 1) {
						promptIv.setVisibility(View.VISIBLE);
						promptIv.setText("兼职");
					}
				} else {
					jobView = null;
				}
				
				// Example with 2 orgs: infoLayout gets department, divider, job, and infoLayout2
				// gets divider, department, divider, job.
				if (index < 2) {
					boolean addedOrg, addedJob;
					if (orgView != null) {
						infoLayout.addView(orgView);
						addedOrg = true;
						addedJob = false;
					} else if (jobView != null) {
						infoLayout.addView(jobView);
						addedOrg = false;
						addedJob = true;
					} else {
						addedOrg = false;
						addedJob = false;
					}
					if (addedOrg == false && orgView != null) {
						final View lineView = newDividerView();
						infoLayout.addView(lineView);
						infoLayout.addView(orgView);
					}
					if (addedJob == false && jobView != null) {
						final View lineView = newDividerView();
						infoLayout.addView(lineView);
						infoLayout.addView(jobView);
					}
				} else {
					final View lineView = newDividerView();
					infoLayout2.addView(lineView);

					boolean addedOrg, addedJob;
					if (orgView != null) {
						infoLayout2.addView(orgView);
						addedOrg = true;
						addedJob = false;
					} else if (jobView != null) {
						infoLayout2.addView(jobView);
						addedOrg = false;
						addedJob = true;
					} else {
						addedOrg = false;
						addedJob = false;
					}
					if (addedOrg == false && orgView != null) {
						final View lineView2 = newDividerView();
						infoLayout2.addView(lineView2);
						infoLayout2.addView(orgView);
					}
					if (addedJob == false && jobView != null) {
						final View lineView2 = newDividerView();
						infoLayout2.addView(lineView2);
						infoLayout2.addView(jobView);
					}
				}
				
            }
             catch (Exception e) {
            	DebugLog.logDebugWithThrowable("getContentView:", "getContentView"+e.getMessage(), e);
            }
        }
    }

	//---------------------------------------------------------------------
	
    final void applyGenderStyle(int gender)
    {
    	// Gender 0 hides the icon but keeps the male colours, 1 shows the male icon and 2 the
    	// female one; any other value leaves the views unchanged.
    	switch (gender)
		{
		case 0:
			genderImage.setVisibility(View.GONE);
			genderImage.setBackgroundResource(R.drawable.profile_tip_male);
			callTextView.setTextColor(getResources().getColor(R.color.guide_fc5));
			callImage.setBackgroundResource(R.drawable.profile_tip_phone_male);
			sendMsgTextView.setTextColor(getResources().getColor(R.color.guide_fc5));
			sendMsgImage.setBackgroundResource(R.drawable.profile_tip_message_male);
			break;
		case 2:
			genderImage.setVisibility(View.VISIBLE);
			genderImage.setBackgroundResource(R.drawable.profile_tip_female);
			callTextView.setTextColor(getResources().getColor(R.color.userinfo_woman_bg));
			callImage.setBackgroundResource(R.drawable.profile_tip_phone_female);
			sendMsgTextView.setTextColor(getResources().getColor(R.color.userinfo_woman_bg));
			sendMsgImage.setBackgroundResource(R.drawable.profile_tip_message_female);
			break;
		case 1:
			genderImage.setVisibility(View.VISIBLE);
			genderImage.setBackgroundResource(R.drawable.profile_tip_male);
			callTextView.setTextColor(getResources().getColor(R.color.guide_fc5));
			callImage.setBackgroundResource(R.drawable.profile_tip_phone_male);
			sendMsgTextView.setTextColor(getResources().getColor(R.color.guide_fc5));
			sendMsgImage.setBackgroundResource(R.drawable.profile_tip_message_male);
			break;
		default:
			break;
		}
    }
    
    final void requestUserInfo(String userId) 
    {
    	// A null id is ignored, and the specific id "XT-10000" is skipped with no request.
    	if(userId != null)
    	{
    		if("XT-10000".equals(userId))
            {
            	return;
            }
    		
    		List<String> userList = new ArrayList<String>();
    		userList.add(userId);
    		
    		// Wraps the single id in a JSON array; for example, "u1" becomes ["u1"].
    		JSONArray jsonArray = new JSONArray(userList);
	    	if (jsonArray != null) 
	        {
	    		AppKeyRequest request = null;
            	ExtPersonListResponse response = null;
            	// Suffix ids are looked up as external persons by extIds, and others by personIds;
            	// both responses go to UserInfoCallback2.
            	if(userId.endsWith(EnvironmentConfig.suffix))
            	{
    				request = new ExtPersonsByIdsRequest();
    				response = new ExtPersonsByIdsResponse();
    				((ExtPersonsByIdsRequest)request).extIds = jsonArray.toString();	
            	}
            	else
            	{
    				request = new PersonInfoByIdRequest();
    				response = new ExtPersonListResponse();
    				((PersonInfoByIdRequest)request).personIds = jsonArray.toString();
            	}
            	
		        RequestHelper.executeInBackground(request, response, new UserInfoCallback2(XTUserInfoFragmentActivity.this));
	        }
    	}
    }
        
    /**
     * Org
     */
    
	private void openOrgPage(String orgIdParam) {

		// Opens NavOrgActivity for the given org id, with isFromNormalOrg false, then applies a
		// slide-in transition.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("orgId", orgIdParam);
		bundle.putBoolean("isFromNormalOrg", false);
		intent.putExtras(bundle);
		intent.setClass(XTUserInfoFragmentActivity.this, NavOrgActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

	final void sendSms(String phoneStr)
	{
        try
        {
        	// send sms
            Uri uri = Uri.parse("smsto:" + phoneStr);
            // Opens an SMS compose screen with an empty body; any failure, such as there being no
            // app to handle it, is only printed.
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", "");
            startActivity(it);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	private void shareContactCard(Person personId) {
		// Sends a one-person request list through ContactManager; AddFriendCallback gets the
		// result.
		ArrayList<String> toUserList = new ArrayList<String>(1);
		toUserList.add(personId.id);
		ContactManager.submitRequest(activity, null, toUserList, null, new AddFriendCallback(XTUserInfoFragmentActivity.this));
	}


	final void callPhone(String tel) {

		// Logs the phone tap and its KPI source.
		EventReporter.reportEvent(activity, "contact_info_phone");
		EventReporter.reportKpiSource(activity, "电话");
		// A row whose value equals the free-call label starts a free call instead of dialing that
		// text.
		if (activity.getString(R.string.userinfo_free_call).equals(tel)) {
			startFreeCall();
		} else {
			PhoneUtils.dial(activity, tel);

		}
		// After either path, the recent-contacts task runs when a person is loaded.
		refreshPersonDetail();
	    
	}


	@Override
    protected void onDestroy() {
        super.onDestroy();
        CustomToast.removeFromWindow();
        
    	if (backgroundDrawable != null) {
    		// Detaches the drawable's callback so the drawable keeps no reference to the destroyed
    		// view.
    		backgroundDrawable.setCallback(null);
    	}
    	// Cancels each pending request that has a stored id, so none keeps running after the
    	// screen is destroyed.
    	if(contactsRequestId != -1)
        {
        	NetworkHub.getInstance().getPrimaryEngine().cancel(contactsRequestId, true);
        }
        if(orgRequestId != -1)
        {
        	NetworkHub.getInstance().getPrimaryEngine().cancel(orgRequestId, true);
        }
        
		if (userInfoRequestId != -1) 
        {
			NetworkHub.getInstance().getPrimaryEngine().cancel(userInfoRequestId, true);
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// The back key optionally sends the recent-contacts broadcast, then finishes and
			// consumes the event.
			if(shouldSendRecentBroadcast) {
				Intent intent = new Intent("com.dornemex.xt.recent_contacts");
				sendBroadcast(intent);
			}
			
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Toasts are removed whenever the screen pauses or resumes, as well as on destroy.
        CustomToast.removeFromWindow();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        CustomToast.removeFromWindow();
    }
    
    @Override
    protected void setupTitleBar() {
    	super.setupTitleBar();
    	// The title bar starts out transparent with no title; updateTitleBarAlpha later fades in
    	// the colour and the name.
    	titleBar.setTopTitle("");
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setPopUpBtnStatus(View.GONE);
        titleBar.setTopLeftClickListener(new UserInfoBackClickListener(this));
        titleBar.setBtnStyleLight(true);
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setSystemStatusBg(this);
    }

	private void resolveIntentUser(Intent intent) {
		// Applies only to deep links with no userId extra and no header, and reads the "id" query
		// parameter.
		if (intent != null && (StringUtils.isNullString(currentUserId)) && ((headerInfo == null))) {
			Uri data = intent.getData();
			if (data != null) {
				String openId = DeepLinkRouter.getQueryParam(data, "id");
				if (!StringUtils.isNullString(openId)) {
					
					// Without an open token, the app goes to StartActivity and this screen
					// finishes.
					if(AppUtils.hasOpenToken()) {
						
						// The id normally contains EnvironmentConfig.suffix. The internal id is
						// everything before its last occurrence. If the suffix is missing,
						// the whole id is used.
						int suffixIndex = openId.lastIndexOf(EnvironmentConfig.suffix);
						String myWbUserId = suffixIndex < 0 ? openId : openId.substring(0, suffixIndex);
						// The DAO mode is stateful: the external store is searched first, and only
						// a hit that is an external friend keeps the full id.
						contactDao.setExtMode(true);
						Person wbUser = contactDao.getPersonByWbUserId(myWbUserId);
						if (wbUser != null && wbUser.isExtFriend()) {
							currentUserId = openId;
							headerInfo = wbUser;
							personDetail = (Person) headerInfo;
						}
						else {
							// Otherwise the internal store is searched with the stripped id; if no
							// match is found, the full id is kept and there is no person, so no
							// header data.
							contactDao.setExtMode(false);
							Person internalUser = contactDao.getPersonByWbUserId(myWbUserId);
							if (internalUser != null) {
								currentUserId = myWbUserId;
								headerInfo = internalUser;
								personDetail = (Person) headerInfo;
							} else {
								currentUserId = openId;
								headerInfo = null;
								personDetail = null;
							}
						}
					}
					else {
						ActivityNavigator.startActivityAndFinish(this, StartActivity.class);
					}
				}
			}
		}
	}
    
}
