/*
 * Routes taps on the search menu by view id. Files and pictures open the chat file list with 1 or
 * 2, while content search sets searchType to 3 and closes this screen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.sysadex.enterprise.R;

class SearchMenuClickListener implements View.OnClickListener{
	final ChatSettingActivity activity;
	
	SearchMenuClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.chat_search_file:
			activity.openChatFiles(1);
			break;
		case R.id.chat_search_pic:
			activity.openChatFiles(2);
			break;
		case R.id.chat_search_content:
			activity.searchType = 3;
			activity.finish();
			break;
		}
	}
}
