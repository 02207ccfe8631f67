/*
 * Shows the result screen after a share and lets the user open the target chat or leave. It reads
 * userId and groupId and looks up a cached ChatGroup. The buttons are labelled from appName and
 * shareType, and the success icon appears only when extra_show_success is true. openChat starts
 * ChatActivity for a group and closes this screen.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.UrlBundleUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/*
 *分享成功
 */
public class DialogShareSuccessActivity extends Activity{
	Activity activity=this;
	
	private ImageView successIcon ;
	private TextView shareTipView ;
	
    String userId, groupId;
	ChatGroup group=null;
	private Button backButton ,stayButton;
    
    /**
     * Passes userId to the chat only when the group has exactly one participant; the group must be
     * non-null.
     */
    final void openChat(ChatGroup group){
		Intent i=new Intent();
		i.setClass(DialogShareSuccessActivity.this,ChatActivity.class);
		i.putExtra("groupId",group.groupId);
		i.putExtra("header",group);
		i.putExtra("title", group.groupName);
		
		if(group.paticipant.size()==1){
			i.putExtra("userId",group.paticipant.get(0).id);
		}
		
		startActivity(i);
		finish();
	}
	private boolean showSuccess = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog_success);
		
    	userId=getIntent().getStringExtra("userId");
    	groupId=getIntent().getStringExtra("groupId");
    	
    	// With no groupId in the extras, this looks up the cached single-chat group for userId.
    	if(StrUtils.isBlankString(groupId)){
			groupId=Cache.getSingleGroupId(userId);
    	}
    	
    	// group stays null when no group id can be resolved.
    	if(!StrUtils.isBlankString(groupId)){
    		group=Cache.loadGroup(groupId);
    	}
		
		 String appName = getIntent().getStringExtra("appName");
		
		Uri uri = getIntent().getData();
		// The URI's appName parameter is used only when the extra is blank.
		if (StrUtils.isBlankString(appName) && null != uri){
			 appName = uri.getQueryParameter("appName");
		}
		String shareType = getIntent().getStringExtra("shareType");
		
		stayButton = (Button) findViewById(R.id.stay_in_paper) ;
		backButton = (Button) findViewById(R.id.back_to_applications) ;
		 
		 

		// For example, appName "Notes" labels the button "返回Notes", and a blank name leaves just
		// "返回".
		backButton.setText("返回"+(StrUtils.isBlankString(appName)?"":appName));
		backButton.setOnClickListener(new ShareSuccessHomeListener(this));
		
		// For light-app shares, the back button is hidden and the stay button becomes a confirm
		// button.
		if (UrlBundleUtils.ShareContentType.LIGHT_APP.value().equals(shareType)){
        	backButton.setVisibility(View.GONE);
        	stayButton.setText("确定");
        }else{
        	stayButton.setText("留在星桥");
        }
        stayButton.setOnClickListener(new ShareSuccessClickListener(this, shareType));
        
        //显示反馈提示信息
        showSuccess = getIntent().getBooleanExtra("extra_show_success", false);
        
        successIcon = (ImageView) findViewById(R.id.iv_share_suc);
        successIcon.setVisibility(showSuccess ? View.VISIBLE : View.GONE);
        
        shareTipView = ((TextView) findViewById(R.id.tv_share));
        // Without the success flag, the heading is replaced with a plain notice title.
        if(!showSuccess){
        shareTipView.setText("提示");
        }
	}
	
	/**
	 * 拦截back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	    // Returning false without calling super keeps the back key out of the default handling.
	    if(KeyEvent.KEYCODE_BACK == keyCode){
	    return false;
	    }
	    return super.onKeyDown(keyCode, event);
	
	
	}
}
