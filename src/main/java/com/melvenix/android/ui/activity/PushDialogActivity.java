/*
 * Shows an incoming push message in a one-row dialog list that can appear over the lock screen,
 * and hands the user on to the main screen when they act on it. onCreate sets the window and
 * keyguard flags, builds the views and the adapter. Each onResume briefly wakes the screen and
 * reloads the message from the current intent, which onNewIntent keeps up to date.
 * openMainActivity clears pending, so a later onPause posts no notification. Otherwise onPause
 * repeats the shown message as a status-bar notification. onStop empties the list, and onDestroy
 * re-enables the keyguard.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.domain.LegacyMessage;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.push.ForegroundNotifier;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.ui.utils.StringHelper;
import com.dornemex.config.prefs.AppConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PushDialogActivity extends Activity {
	/**
	 * Extra key for the serialized LegacyMessage that loadPushFromIntent reads.
	 */
	public static final String PUSH_DIALOG_KEY = "pushdialogbpmkey";
	
	private PushDialogAdapter pushAdapter;
	
	private RelativeLayout rootLayout;
	private ImageView closeButton;
	private ListView pushListView;
	
	private TextView emptyTextView;
	private TextView countTextView;
	private TextView tipTextView;
	
	/**
	 * Holds at most one message, because loadPushFromIntent clears it before adding; onStop
	 * empties it again.
	 */
	private List<LegacyMessage> pushList = new ArrayList<LegacyMessage>();
	/**
	 * Only ever cleared, in onStop, together with pushList.
	 */
	private List<String> pushNames = new ArrayList<String>();
	
	/**
	 * Shared notification object whose fields showNotification overwrites before each post.
	 */
	private Notification notification = ForegroundNotifier.getNotification();
	/**
	 * True until openMainActivity runs; showNotification posts only while it is still true.
	 */
	private boolean pending = true;
	
	private void setListeners() {
		closeButton.setOnClickListener(new DismissKeyguardListener( this));
	}
	
	/**
	 * Created in setupKeyguard, disabled in openMainActivity only when no secure lock is set, and
	 * re-enabled in onDestroy.
	 */
	KeyguardManager.KeyguardLock keyguardLock;
	
	private void setupKeyguard() {
		// These flags let the window appear above the lock screen, turn the screen on, dismiss a
		// non-secure keyguard and keep the screen on while it is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON 
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock =  km.newKeyguardLock("com.melvenix.client");
	}
	
	private void loadPushFromIntent(){
		
		// The group name shown in the row is replaced with the cached group's name when that group
		// exists and its groupType is not 1.
		LegacyMessage rpm = (LegacyMessage)this.getIntent().getSerializableExtra(PUSH_DIALOG_KEY);
		ChatGroup g = Cache.loadGroup(rpm.groupId);
		if (g != null && g.groupType != 1) {
			rpm.groupName = g.getGroupName();
		}
		// The old entry is dropped so the adapter shows only the newest message.
		if (pushList != null && !pushList.isEmpty()){
			pushList.clear();
		}
		
		pushList.add(rpm);
		
		pushAdapter.replaceItems(pushList);
		
		
	}
	
	private void initAdapter(){
		pushAdapter = new PushDialogAdapter(this);
		pushListView.setAdapter(pushAdapter);
	}
	/**
	 * Asks a hidden platform class through reflection whether a secure lock is set. Any exception
	 * counts as secure.
	 */
	private boolean isLockPatternSecure() {
		boolean locked    = false;
	    try {
	        Class<?> cls        = Class.forName("com.android.internal.widget.LockPatternUtils");
	        Object instance     = cls.getConstructor(Context.class).newInstance(this.getApplicationContext());
	        Method method       = cls.getMethod("isSecure");
	        locked = (boolean)(Boolean)method.invoke(instance);
	    } catch (Exception ex) {
	        locked  = true;    //assume locked on error
	    }
	    return locked;
	}
	
	final void openMainActivity(LegacyMessage item) {
		// With a secure lock the keyguard is left alone, so the user still has to unlock before
		// the main screen is usable.
		if(!isLockPatternSecure()){
			keyguardLock.disableKeyguard();
		}
		pending = false;// 阻止BPM的通知在启动新的页面后继续发送
		
		
		Intent intent = new Intent();
	    intent.setClass(this, HomeMainFragmentActivity.class);
	    intent.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", item);
	    // CLEAR_TOP means that if the main activity is already in the task, the activities above
	    // it are finished and it receives this intent.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.setData(Uri.parse("emp"+ AppConfig.getInstance().getAppDirName() +"://embeded"));
	    startActivity(intent);
		
		// Finishing here triggers onPause, which now sees pending as false and posts nothing.
		finish();
	}
	
	private void showNotification(LegacyMessage item){
		 
		
		if (item != null && pending){
			Intent kdActivityInt = new Intent();
			kdActivityInt.setClass(this, HomeMainFragmentActivity.class);
			kdActivityInt.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", item);
			kdActivityInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			kdActivityInt.setData(Uri.parse("emp"+ AppConfig.getInstance().getAppDirName() +"://embeded"));
			
			// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so the
			// notification carries this item rather than an old extra.
			PendingIntent kdActivityPendingIntent = PendingIntent.getActivity(this, 0, kdActivityInt, PendingIntent.FLAG_CANCEL_CURRENT);
			
			
			// No default sound, vibration or lights, and no custom sound, so the notification is
			// silent.
			notification.defaults = 0;
			notification.sound = null;
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = item.content;
			notification.setLatestEventInfo(
					this.getApplicationContext(), "账无忧消息提示",
					item.content, kdActivityPendingIntent);
			// A fixed id of Integer.MAX_VALUE makes each post replace the previous one instead of
			// stacking.
			ForegroundNotifier.getNotificationManager().notify(Integer.MAX_VALUE, notification);
			return;
		}
	}
	
	private void initViews(){
		closeButton = (ImageView)findViewById(R.id.pushdialog_close);
		pushListView = (ListView)findViewById(R.id.lv_pushdialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupKeyguard();
		this.setContentView(R.layout.act_pushdialog);
		initViews();
		initAdapter();
		setListeners();
	}
	
	/**
	 * Binds message rows. The unread badge appears only after setGroupCount has set a count above
	 * 1.
	 */
	class PushDialogAdapter extends BaseObjectAdapter<LegacyMessage> {
		final PushDialogActivity activity = PushDialogActivity.this;
		
		class ViewHolder {
			LinearLayout itemLayout;
			TextView groupNameText;
			TextView contentText;
			TextView timeText;
			TextView unreadText;
		}
		private int groupCount;
		public PushDialogAdapter(Context context) {
			super(context, R.layout.pushdialog_item);
		}
		
		@Override
		protected void bindItemView(LegacyMessage message, View view, int position) {
			// The holder is cached in the view tag, so recycled rows skip the findViewById
			// lookups.
			ViewHolder vh = (ViewHolder) view.getTag();
			if (vh == null){
				vh = new ViewHolder();
				vh.itemLayout = (LinearLayout) view.findViewById(R.id.layout_pushdialog);
				vh.contentText = (TextView) view.findViewById(R.id.tv_pushcontent);
				vh.timeText = (TextView) view.findViewById(R.id.tv_pushtime);
				vh.groupNameText = (TextView)view.findViewById(R.id.tv_pushgroupname);
				vh.unreadText = (TextView)view.findViewById(R.id.tv_pushunread);
				
				view.setTag(vh);
			}
			
			// Both branches set a background, so a recycled row never keeps the last-row drawable.
			// With one message, position 0 is the last row.
			if (position == getCount() - 1){
				vh.itemLayout.setBackgroundResource(R.drawable.bg_pushdialog_lvlast);
			}else{
				vh.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.popup));
			}
			
			if (groupCount > 1) {
				if(message.unread > 0){
			        vh.unreadText.setVisibility(View.VISIBLE);
			        vh.unreadText.setText(""+ message.unread);
		        } else {
		        	vh.unreadText.setVisibility(View.GONE);
		        }
			} else {
				vh.unreadText.setVisibility(View.GONE);
			}
			
			if (!StringHelper.isNullOrEmpty(message.groupName)){
				vh.groupNameText.setVisibility(View.VISIBLE);
				vh.groupNameText.setText(message.groupName);
			} else {
				vh.groupNameText.setVisibility(View.GONE);
			}
			
			vh.contentText.setText(message.content);
			vh.timeText.setText(message.date);
			
			// A new listener is built on each bind so that it carries the message now in this row.
			view.setOnClickListener(new PushItemClickListener(this,message));
		}

		public void setGroupCount(int count) {
			this.groupCount = count;
		}
		
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The next onResume calls loadPushFromIntent, which reads getIntent(), so without this it
		// would show the first message again.
		this.setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (!pm.isScreenOn()){
			PowerManager.WakeLock wakeLocks = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
			         | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.melvenix.client");
			 if (!wakeLocks.isHeld()){
				 try{
					 wakeLocks.release();
				 }catch(Exception e){}
			 }
		}
		if (pushList != null && !pushList.isEmpty()){
			showNotification(pushAdapter.getItems().get(pushAdapter.getItems().size() - 1));
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		 // When the screen is off, acquiring a full wake lock with ACQUIRE_CAUSES_WAKEUP turns it
		 // on. The lock is then released at once.
		 if (!pm.isScreenOn()){
			 PowerManager.WakeLock wakeLocks = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
			         | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.melvenix.client");
			 if (!wakeLocks.isHeld()){
				 wakeLocks.acquire();
				 wakeLocks.release();
			 }
		 }
		
		// Runs on every resume, which refills the list that onStop emptied.
		loadPushFromIntent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (pushList != null && !pushList.isEmpty()) {
			pushList.clear();
			pushNames.clear();
		}
	}

	@Override
	protected void onDestroy() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDestroy();
	}
}
