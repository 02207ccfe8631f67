/*
 * A grid of public accounts with followed and not-followed tabs. onCreate chooses between a
 * network sync and the local list. If the stored last sync time is a day or more old,
 * loadSubscriptions sends a PublicAccountListRequest handled by SubscribeRefreshCallback.
 * Otherwise requestSubscribeList queues a CachedSubscriptionTask on TaskRunner. Returning from
 * PublicInfoActivity with RESULT_OK reloads the list in the static pendingSubscribeType mode,
 * which finish and onDestroy reset to MODE_ALL.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;
import com.dornemex.eas.eclite.conversation.net.PublicAccountListRequest;
import com.dornemex.eas.eclite.conversation.net.PublicAccountSyncResponse;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.Serializable;

public class PublicSubscriptionActivity extends SwipeBackActivity {
	
	private GridViewWithHeaderAndFooter gridView;

	private LinearLayout appLayout;
	
	private TextView subscribedTab;
	private TextView unsubscribedTab;
	private View unsubscribedLine;
	private View subscribedLine;
	
	Activity hostActivity = this;
	/**
	 * Id of the queued CachedSubscriptionTask; -1 means none, and onDestroy cancels it only when
	 * it is above zero.
	 */
	private int requestId = -1;
	/**
	 * Created in onCreate, then dismissed and cleared in onDestroy.
	 */
	ProgressDialog progressDialog = null;
	Handler mHandler = new PublicSubscriptionHandler(this);
	PublicSubscriptionAdapter subscriptionAdapter;
	/**
	 * Request code for PublicInfoActivity, matched in onActivityResult to decide on a reload.
	 */
	public static final int REQUEST_PUBLIC_INFO = 0x10;
	
	/**
	 * Consecutive codes: 0x11, 0x12 and 0x13.
	 */
	static final int MSG_LOAD_SUBSCRIBED = 0x11;
	static final int MSG_LOAD_UNSUBSCRIBED = MSG_LOAD_SUBSCRIBED + 1;
	static final int MSG_LOAD_DONE = MSG_LOAD_SUBSCRIBED + 2;
	static final int SUBSCRIBED = 1;
	static final int UNSUBSCRIBED = 0;
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, computed in long arithmetic; onCreate uses it as the
	 * minimum interval between syncs.
	 */
	public static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
	public static final int MODE_ALL = 0;
	public static final int MODE_SUBSCRIBED = 1;
	/**
	 * Static, so every instance shares it and it outlives a single screen; onActivityResult
	 * reloads in this mode.
	 */
	public static int pendingSubscribeType = MODE_ALL;
	
	private void initViews() {
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.user_main_gridview);
		// The header inflates with a null parent and is added above the grid items.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.act_public_subscription_gridtop, null);
		
		gridView.addHeaderView(headerView);
		appLayout = (LinearLayout) findViewById(R.id.btn_app_lay);
		// appLayout takes focus at start, including in touch mode.
		appLayout.setFocusable(true);
		appLayout.setFocusableInTouchMode(true);
		appLayout.requestFocus();
		
		subscribedTab = (TextView) findViewById( R.id.tv_subed );
		unsubscribedTab = (TextView) findViewById( R.id.tv_subable );
		
		// The adapter is bound here, and the two tabs get their own click listeners.
		subscriptionAdapter = new PublicSubscriptionAdapter(this);
		gridView.setAdapter( subscriptionAdapter );
		subscribedTab.setOnClickListener( new SubscribedTabClickListener(this) );
		unsubscribedTab.setOnClickListener( new UnsubscribedTabClickListener(this) );
		
		unsubscribedLine = findViewById( R.id.line_able );
		subscribedLine = findViewById( R.id.line_ed );
	}

	/**
	 * Mirror image of selectUnsubscribedTab; each swaps the two tab colors and the two underline
	 * visibilities, so exactly one underline is visible.
	 */
	final void selectSubscribedTab() {
		this.subscribedTab.setTextColor( getResources().getColor(R.color.secondary_fc2) );
		this.unsubscribedTab.setTextColor( getResources().getColor(R.color.accent_fc5) );
		this.unsubscribedLine.setVisibility( View.VISIBLE );
		this.subscribedLine.setVisibility( View.INVISIBLE );
	}

	final void selectUnsubscribedTab() {
		this.unsubscribedTab.setTextColor( getResources().getColor(R.color.secondary_fc2) );
		this.subscribedTab.setTextColor( getResources().getColor(R.color.accent_fc5) );
		this.unsubscribedLine.setVisibility( View.INVISIBLE );
		this.subscribedLine.setVisibility( View.VISIBLE );
	}
	
	/**
	 * Fetches the account list from the server; without network it returns silently and leaves the
	 * grid as it is.
	 */
	final void loadSubscriptions() {
		boolean hasNet = ToastUtils2.DeviceInfo.isNetworkAvailable();

        if (hasNet) {
        	PublicAccountListRequest request = new PublicAccountListRequest();
    		PublicAccountSyncResponse response = new PublicAccountSyncResponse();
    		RequestHelper.execute(hostActivity, request, response, new SubscribeRefreshCallback(this));
        }
	}
	
	/**
	 * Starts ChatActivity for a person; menu must hold a serializable value because of the cast.
	 */
	final void openChat(Person hh) {
		
		Intent intent = new Intent();
		intent.putExtra("userId", hh.id);
		intent.putExtra("header", hh);
		intent.putExtra("title", hh.name);
		intent.putExtra("hasOpened", hh.hasOpened());
		intent.putExtra("defaultPhone", hh.defaultPhone);
		intent.putExtra("menu", (Serializable) hh.menu);

		intent.setClass(this, ChatActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	
	}
	
	/**
	 * Keeps the task id so onDestroy can cancel it; a second call overwrites the id, so only the
	 * latest task is cancelled.
	 */
	final void requestSubscribeList(final int mode) {
		requestId = TaskRunner.sendForResult(null, new CachedSubscriptionTask(this, mode));
	}
	
	final void openPublicInfo(Person hh) {
		// A null person or a negative hasOpened value opens nothing.
		if( hh==null || hh.hasOpened<0 ){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, PublicInfoActivity.class);
		intent.putExtra("userId", hh.id);
		intent.putExtra("header", hh);

		// Started for a result, which onActivityResult handles with REQUEST_PUBLIC_INFO.
		startActivityForResult(intent, REQUEST_PUBLIC_INFO);
	}
	
	void openGroupChat(ChatGroup hh) {

		Intent intent = new Intent();
		intent.setClass(this, ChatActivity.class);
		intent.putExtra("groupId", hh.groupId);
		intent.putExtra("header", hh);
		intent.putExtra("title", hh.groupName);

		if( hh.paticipant.size() == 1 ){
			intent.putExtra("userId", hh.paticipant.get( 0 ).id );
		}
		// groupType 2 or more always passes hasOpened true; lower types read it from the first
		// participant, so such a group needs at least one.
		if( hh.groupType>= 2 ){
			intent.putExtra("hasOpened", true );
		}else{
			intent.putExtra("hasOpened", hh.paticipant.get(0).hasOpened() );
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	private void openPersonChatAsync(final Person hh) {
		String personId = hh.id;
		// The lookup runs on a PublicSubscriptionLoadThread, away from the UI thread.
		new PublicSubscriptionLoadThread(this, personId, hh).start();
	}
		
	/**
	 * Binds each Person to a grid cell with an icon, a name and a PublicItemClickListener on the
	 * cell.
	 */
	class PublicSubscriptionAdapter extends
			BaseObjectAdapter<com.dornemex.eas.eclite.model.Person> {
		final PublicSubscriptionActivity activity = PublicSubscriptionActivity.this;
		public PublicSubscriptionAdapter(Context context) {
			super(context, R.layout.local_apps_grid_item);
		}

		class AppItemViewHolder {
			ImageView iconView;
			TextView nameView;
			View itemLayout;
		}

		@Override
		protected void bindItemView(
				com.dornemex.eas.eclite.model.Person item, View view,
				int position) {
			// The holder is cached in the view's tag, so recycled views skip the findViewById
			// lookups.
			AppItemViewHolder itemHolder = (AppItemViewHolder) view.getTag();
			if (itemHolder == null) {
				itemHolder = new AppItemViewHolder();
				itemHolder.iconView = (ImageView) view
						.findViewById(R.id.ic_app_ico);
				itemHolder.nameView = (TextView) view
						.findViewById(R.id.ic_app_name);
				itemHolder.itemLayout = (FrameLayout) view
						.findViewById(R.id.iv_app_layout);
				view.setTag(itemHolder);
			}
			// A null item leaves a recycled cell with its previous contents and click listener.
			if (item != null) {
				ImageLoaderUtils.displayImageResource(item.photoUrl,
						itemHolder.iconView, R.drawable.common_img_people);
				itemHolder.nameView.setText(item.name);
				itemHolder.itemLayout
						.setOnClickListener(new PublicItemClickListener(this,
								item));
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Resets the shared mode so the next opening starts from MODE_ALL.
		pendingSubscribeType = MODE_ALL;
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data );
		switch( requestCode ){
		case REQUEST_PUBLIC_INFO:
			// Only REQUEST_PUBLIC_INFO with RESULT_OK reloads, in the mode last stored in
			// pendingSubscribeType.
			if( Activity.RESULT_OK == resultCode ){
				requestSubscribeList( pendingSubscribeType );
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_public_subscription);
		this.initTitleBar(this);
		progressDialog = new ProgressDialog(this);
		initViews();

		// For example, a sync 25 hours ago gives 90,000,000 ms, which is ≥ 86,400,000, so the
		// server is asked; one 2 hours ago loads the local list.
		long lastSyncTime = UserPrefs.getInstance().getLong3( AppConfig.getInstance().getCust3gNo2(), "last_subscribe_public_time");
		long timeNow = System.currentTimeMillis();
		// sync with the server at most once a day, otherwise load the local list
		if( timeNow - lastSyncTime >= ONE_DAY_MILLIS ){
			loadSubscriptions();									
		} else {
			// Errors while queuing the local load are printed and swallowed, so the screen still
			// opens.
			try {
				requestSubscribeList( MODE_ALL );
			}catch(Exception e){
				e.printStackTrace();
			}									
		}		
		// The unsubscribed tab is selected at start whichever load was chosen.
		selectUnsubscribedTab();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressDialog.dismiss();
		progressDialog = null;
		pendingSubscribeType = MODE_ALL;
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		// Cancels the pending CachedSubscriptionTask only if one was queued.
		if( requestId > 0 ){
			TaskRunner.getInstance().getPrimaryQueue().cancelTask( requestId, true );
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

	/**
	 * A followed account (subscribe 0) opens its chat straight away.
	 */
	final void subscribeDirect(Person p) {
		openPersonChatAsync(p);
	}

	public void sharePerson(Person p) {
		// Opens a group by the person's name and id through ActivityNavigator.
		ActivityNavigator.openGroupByName( this, p.name, p.id);
	}
	
	@Override
	protected void setupTitleBar() {
        super.setupTitleBar();
        // The right button shows a refresh icon wired to RefreshClickListener, and the left button
        // finishes the screen.
        getTitleBar().setRightBtnStatus( View.VISIBLE );
        getTitleBar().setRightBtnIcon(R.drawable.selector_common_btn_refresh);
        getTitleBar().setTopTitle("订阅");
        getTitleBar().setTopLeftClickListener(new FinishClickListener( this ));
        getTitleBar().setTopRightClickListener(new RefreshClickListener( this ));
    }		
}
