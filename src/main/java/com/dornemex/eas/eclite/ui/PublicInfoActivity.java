/*
 * Shows a public account's details and lets the user follow or unfollow it. onCreate binds views,
 * reads the intent extras and calls refreshUi. When no Person arrives and the id is not the
 * current user's, the content is hidden and the person is fetched through AppCenterHelper with a
 * PersonDetailLoadListener. refreshUi picks the manager notice or the follow button and posts a
 * delayed follow-state message to mHandler. toggleFollow sends the subscribe request, and
 * resultChanged decides whether finish reports RESULT_OK.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.conversation.net.EmptyResponse;
import com.dornemex.eas.eclite.conversation.net.SubscribePublicAccountRequest;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.org.PublicGroupProfile;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.Serializable;
import java.util.HashMap;

public class PublicInfoActivity extends SwipeBackActivity{
	private Button attentionButton;
	private TextView detailView;
	private TextView introduceView;
	private TextView nameView;
	private TextView adminSummaryView;
	private View adminLayout;
	
	private TextView infoTextView;
	private TextView extraTextView;
	
	private LinearLayout publicInfoLayout;
	
	private ImageView avatarView;
	/**
	 * The account shown, from the "header" extra or fetched later; refreshUi and
	 * updateFollowButton do nothing while it is null.
	 */
	Person personDetail;
	/**
	 * Context passed to the network and fetch helpers; it is this activity itself.
	 */
	Activity hostActivity = this;
	/**
	 * Id from the intent extras; isSelf compares it with the current user's id.
	 */
	private String userId = "";
	/**
	 * When true, finish sets RESULT_OK, which makes PublicSubscriptionActivity reload its list.
	 */
	public boolean resultChanged = false;
	/**
	 * Group cached under the person's id, loaded in refreshUi; manager == 1 switches the page to
	 * the spokesman notice.
	 */
	public ChatGroup group = null;
	private HashMap<String, PublicGroupProfile> cachedSubscriptions = null;
	/**
	 * Receives the delayed MSG_SHOW_FOLLOW or MSG_SHOW_UNFOLLOW posted by refreshUi.
	 */
	Handler mHandler = new PublicInfoHandler(this);
	/**
	 * Values of Person.subscribe and of the action passed to updateFollowButton.
	 */
	public static final int STATE_UNFOLLOWED = 0;
	public static final int STATE_FOLLOWED = 1;
	/**
	 * Message codes refreshUi posts, chosen from personDetail.subscribe.
	 */
	static final int MSG_SHOW_FOLLOW = 0x10;
	static final int MSG_SHOW_UNFOLLOW = 0x11;
	
	String groupId = "";
	/**
	 * True when opened from a chat, so going to chat just finishes this screen instead of starting
	 * another ChatActivity.
	 */
	boolean fromChat = false;
	/**
	 * Set on the follow button by updateFollowButton, which also stores the state in the button's
	 * tag.
	 */
	View.OnClickListener attentionClickListener = new PublicInfoMenuClickListener(this);

	/**
	 * Needs setContentView first, and must run before readIntentExtras, which may hide
	 * publicInfoLayout.
	 */
	private void initViews() {
		publicInfoLayout = (LinearLayout) findViewById(R.id.ly_publicinfo);
		adminLayout = findViewById(R.id.lay_admin_show);
		adminSummaryView = (TextView) findViewById(R.id.tx_admin_summary);
		nameView = (TextView) findViewById(R.id.public_info_name);
		avatarView = (ImageView) findViewById(R.id.iv_userhead);
		attentionButton = (Button) findViewById(R.id.public_attention_unfollow_btn);
		detailView = (TextView) findViewById(R.id.portal_app_detail_con);
		introduceView = (TextView) findViewById(R.id.tv_introduce);
	}

	/**
	 * Fills the page from personDetail unless it is the user's own page or no person is loaded
	 * yet. group is reloaded only when the person id is non-blank, so it can keep an earlier
	 * value.
	 */
	final void refreshUi() {
		if (!isSelf() && personDetail != null) {
			String name = personDetail.name;
			if (!StrUtils.isBlankString(personDetail.id)) {
				group = Cache.loadGroupById( personDetail.id );
			}
			// A manager sees the spokesman notice instead of the follow button.
			if (group != null && group.manager == 1) {
				adminLayout.setVisibility(View.VISIBLE);
				adminSummaryView.setVisibility(View.VISIBLE);
				attentionButton.setVisibility( View.GONE);
				
				// All three placeholders take the account name.
				String summaryString = String.format("你已被管理员设置为[%s]发言人，你对%s发送的所有消息将自动转发至所有关注[%s]的用户。", name, name, name);
				adminSummaryView.setText(summaryString);
			} else {
				adminLayout.setVisibility(View.GONE);
				adminSummaryView.setVisibility( View.GONE);
				attentionButton.setVisibility(View.VISIBLE);
				
			}
			
			// Both branches wait 150 ms before the handler acts: subscribe 0 posts
			// MSG_SHOW_FOLLOW, and any other value posts MSG_SHOW_UNFOLLOW.
			if (personDetail.subscribe == STATE_UNFOLLOWED) {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_SHOW_FOLLOW;
				mHandler.sendMessageDelayed(msg, 150);
				
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_SHOW_UNFOLLOW;
				mHandler.sendMessageDelayed(msg, 150);
			}
			// The literal text "null" counts as no note; then the detail is cleared and a "no
			// introduction yet" placeholder is shown.
			if(StringUtils.isNotEmpty(personDetail.note) && !"null".equals(personDetail.note)) {
				detailView.setText(personDetail.note);
			} else {
				detailView.setText("");
				introduceView.setText("暂无详情介绍");
			}
		}
	}

	/**
	 * Expects the intent to carry extras, since the bundle is read without a null check.
	 */
	private void readIntentExtras() {
		final Bundle extras = getIntent().getExtras();

		userId = extras.getString("userId");
		groupId = extras.getString("groupId");
		fromChat = extras.getBoolean("isFromChat");
		personDetail = (Person) extras.getSerializable("header");
		// Without a Person the content is hidden and a fetch starts; the refreshUi call in
		// onCreate then does nothing, because personDetail is still null.
		if (!isSelf() && personDetail == null) {
			publicInfoLayout.setVisibility(View.GONE);
			fetchPersonInfo(userId);
		}
	}

	/**
	 * True when the shown id is the logged-in user's, in which case refreshUi leaves the views
	 * alone.
	 */
	private boolean isSelf() {
		return userId.equals(CurrentUser.get().id);
	}

	@Override
	public void finish() {

		// setResult must come before super.finish for the caller's onActivityResult to receive
		// RESULT_OK.
		if (resultChanged) {
			setResult(Activity.RESULT_OK);
		}
		super.finish();
		
		// Slides this screen out to the right after finishing.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the title bar and views need the content view, readIntentExtras needs the
		// views, and refreshUi needs the extras.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fag_xtpublic_info);
		this.initTitleBar(this);

		initViews();

		readIntentExtras();

		refreshUi();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through this class's finish, so the result and the exit animation are applied.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume to tell EContactApplication whether this screen is hidden or
		// visible.
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		// Fixed title, with the right button hidden.
		titleBar.setTopTitle("详情");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

	/**
	 * Prefers the group chat over the person chat, then finishes this screen.
	 */
	private void returnToChat() {
		if (group != null) {
			openGroupChat(group);
		} else if (personDetail != null) {
			openChat(personDetail);
		}
		finish();
	}

	/**
	 * Starts ChatActivity for a person; the Person goes under both "header" and "personDetail",
	 * and menu is cast to Serializable, so it must hold a serializable value.
	 */
	private void openChat(Person hh) {
		if (fromChat) {
			finish();
		} else {
			Intent intent = new Intent();
    		intent.putExtra("userId", hh.id);
    		intent.putExtra("header", hh);
    		intent.putExtra("title", hh.name);
    		intent.putExtra("personDetail", hh);
    		intent.putExtra("hasOpened", hh.hasOpened());
    		intent.putExtra("defaultPhone", hh.defaultPhone);
    		intent.putExtra("menu", (Serializable) hh.menu);

    		intent.setClass(this, ChatActivity.class);
    		startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	/**
	 * Shows the name and avatar and styles the follow button. action 0 sets isFollow, giving the
	 * "取消关注" label with caution colors; any other value gives "关注" with the primary style. Errors
	 * are caught and printed, which can leave the button partly styled.
	 */
	final void updateFollowButton(int action) {		
		try {			
			boolean isFollow = action == STATE_UNFOLLOWED;
			if( personDetail==null ){
				return;
			}
			nameView.setText(personDetail.name);
			ImageLoaderUtils.displayImageResource(personDetail.photoUrl, avatarView, R.drawable.common_img_grouppic_normal);
			attentionButton.setText(isFollow?"取消关注":"关注");
			attentionButton.setTag(action);
			attentionButton.setOnClickListener( attentionClickListener );
			if( isFollow ){
				attentionButton.setTextColor(getResources().getColor(R.color.caution_fc4));
				attentionButton.setBackgroundResource(R.drawable.selector_btn_common_white);	
			}
			else{
				attentionButton.setTextColor(getResources().getColor(R.color.primary_light_fc6));
				attentionButton.setBackgroundResource(R.drawable.selector_btn_common);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Sends a SubscribePublicAccountRequest with the person id and subStatus, and
	 * SubscribeCallback gets the same status. Without network it returns silently; personDetail
	 * must be non-null.
	 */
	final void toggleFollow(final int subStatus) {
        boolean hasNet = ToastUtils2.DeviceInfo.isNetworkAvailable();
        if (hasNet) {
            SubscribePublicAccountRequest request = new SubscribePublicAccountRequest();
            request.setId( personDetail.id );
            request.setData( subStatus );
            EmptyResponse response = new EmptyResponse();
            RequestHelper.execute(hostActivity, request, response, new SubscribeCallback(this,  subStatus));
        }
	}

	private void openGroupChat(ChatGroup hh) {
		
		if(fromChat) {
			finish();
		} else {
			Intent intent = new Intent();
    		intent.setClass(this, ChatActivity.class);
    		intent.putExtra("groupId", hh.groupId);
    		intent.putExtra("header", hh);
    		intent.putExtra("title", hh.groupName);
    		intent.putExtra("personDetail", personDetail);

    		// A single-participant group also passes that participant's id as userId.
    		if (hh.paticipant.size() == 1) {
    			intent.putExtra("userId", hh.paticipant.get( 0 ).id );
    		}
	    	startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		
	}
	
	/**
	 * PersonDetailLoadListener receives the fetched details for this activity.
	 */
	private void fetchPersonInfo(String personId) {
		AppCenterHelper.fetchPersonDetail(hostActivity, personId, 0,
				new PersonDetailLoadListener(this));
	}
}
