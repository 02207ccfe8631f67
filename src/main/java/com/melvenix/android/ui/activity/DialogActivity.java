package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.agvoice.AgoraMessage;
import com.melvenix.android.util.ActivityManager2;
import com.melvenix.android.util.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * Asks whether to join a file share that another member of the voice meeting has started.
 * Extra "message_sender_id": the sharer's account. A later share message from someone else
 * switches the prompt to that sharer; the end of the prompted share closes it.
 */
public class DialogActivity extends Activity implements View.OnClickListener {

	TextView messageText;
	String currentAccount;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.sysadex.enterprise.R.layout.act_dialog_share_join);
		ActivityManager2.getInstance().getDialogShowingFlag().set(true);
		messageText = (TextView) findViewById(com.sysadex.enterprise.R.id.dialog_share_message);
		findViewById(com.sysadex.enterprise.R.id.dialog_share_btn_join).setOnClickListener(this);
		findViewById(com.sysadex.enterprise.R.id.dialog_share_btn_cancel).setOnClickListener(this);
		messageText.setText("有人发起了共享文件播放，是否确定加入？");
		joinWithAccount(getIntent().getStringExtra("message_sender_id"));
		BusProvider.register(this);
	}

	/**
	 * Prompts for the share of this account and loads the sharer's name into the message.
	 */
	final void joinWithAccount(String account) {
		currentAccount = account;
		if (account != null) {
			TaskRunner.execute(null, new GroupNameLoader(this, account));
		}
	}

	@Subscribe
	public void onMessageEvent(AgoraMessage message) {
		handler.post(new GroupJoinRunnable(this, message));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.sysadex.enterprise.R.id.dialog_share_btn_join) {
			ActivityManager2.getInstance().openShare();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		BusProvider.unregister(this);
		ActivityManager2.getInstance().getDialogShowingFlag().set(false);
		super.onDestroy();
	}
}
