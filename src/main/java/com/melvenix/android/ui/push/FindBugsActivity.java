/*
 * Hidden settings screen whose rows open the push, location and mobile-traffic settings screens. A
 * team-push row with a switch is shown only when the bound phone is in a fixed list. The switch
 * flips a stored choice; when the choice is on, stored team push messages are sorted by their
 * leading timestamp, joined and partly coloured green. A long press on that text offers to clear
 * them through a confirmation dialog. onCreate must find the views before binding listeners and
 * checking the account, because both use the found views.
 */
package com.melvenix.android.ui.push;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.activity.TrafficMobileBytesActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.sysadex.enterprise.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FindBugsActivity extends MelveNixFragmentActivity implements OnClickListener ,OnLongClickListener{
	
	private RelativeLayout pushSettingLayout;
	private RelativeLayout locateSettingLayout;
	private RelativeLayout pushTeamRemindLayout;
	private RelativeLayout mobileBytesLayout;
	private SwitchCompat pushTeamRemindSwitch;
	/**
	 * A bound phone equal to any of these numbers makes the team-push row visible.
	 */
	private static String[] TEST_PHONE_NUMBERS = {
		"10000000001",
		"10000000002",
		"10000000003",
		"10000000004"
	};
	TextView teamPushInfoView;
	
	private void bindClickListeners(){
		pushSettingLayout.setOnClickListener(this);
		locateSettingLayout.setOnClickListener(this);
		pushTeamRemindLayout.setOnClickListener(this);
		teamPushInfoView.setOnLongClickListener(this);
		mobileBytesLayout.setOnClickListener(this);
		pushTeamRemindSwitch.setOnClickListener(this);
	}
	private void showTeamPushInfo(){
		Set<String> set = ShellPreferences.getInstance().getStringSet("team_push_info");
		List<String> res = new ArrayList<String>();
		// The pattern is 20 characters long, matching the substring(0, 20) prefix taken from each
		// stored entry.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		if(set!=null && set.size()!=0){
			res.addAll(set);
			// An entry whose prefix fails to parse keeps 0 in its slot, so it sorts first.
			double[] date = new double[res.size()];
			for(int i=0;i<res.size();i++){
				try {
					date[i] = sdf.parse(res.get(i).substring(0, 20)).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			Arrays.sort(date);
			String message = "以下是从星桥团队获取的最近的10条消息:\n";
			// The outer loop walks the times in ascending order and the inner loop appends each
			// entry with that time. The contains check stops an entry being appended twice when
			// two share a time. For example, entries stamped 10:00 and 09:00 are joined as 09:00
			// then 10:00.
			for(int i=0;i<res.size();i++){
				for(int j=0;j<res.size();j++){
					try {
						if(sdf.parse(res.get(j).substring(0, 20)).getTime() == date[i] && !message.contains(res.get(j))){
							message+=res.get(j);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			
			// In the working copy, each marker found is overwritten with 11 x's of the same
			// length. The next indexOf then finds the following marker while offsets still match
			// message.
			String temp = new String(message);
			SpannableString spanString = new SpannableString(message);
			// Has one slot per entry; slots past the last marker found stay 0.
			int[] positon = new int[res.size()];
			for(int i=0;i<positon.length;i++){
				if(temp.indexOf("bpm.content")!=-1){
					positon[i]=temp.indexOf("bpm.content")-28;
					temp = temp.replaceFirst("bpm.content", "xxxxxxxxxxx");
				}else{
					break;
				}
			}
			// Colour the 27 characters that precede each "bpm.content" marker
			for(int i=0;i<positon.length;i++){
				// For example, a marker at 100 stores 72, colouring 72 to 98 and leaving 99 plain.
				if(positon[i]+27>=0){
					spanString.setSpan(new ForegroundColorSpan(Color.GREEN), positon[i], positon[i]+27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			teamPushInfoView.setText(spanString);
		}
		else{
			teamPushInfoView.setText("暂时没有来自星桥团队与的推送消息。");
		}
	}
	private void showClearConfirmDialog(){
		// Only the confirm button gets a listener; cancel just dismisses.
		DialogUtils.showButtonDialog(this, "提示", "你确定清除星桥团队推送消息吗？", "取消", null, "确定", new ClearPushInfoListener(FindBugsActivity.this));
	}
	/**
	 * The switch and the message text both follow the stored choice; messages are loaded only when
	 * it is on.
	 */
	private void refreshTeamPushState(){
		if(UserPrefs.isReceivePushMessageChoice()){
			pushTeamRemindSwitch.setChecked(true);
			teamPushInfoView.setVisibility(View.VISIBLE);
			showTeamPushInfo();
		}else{
			pushTeamRemindSwitch.setChecked(false);
			teamPushInfoView.setVisibility(View.GONE);
		}
	}
	private void checkTestAccount(){
		String phone = UserPrefs.getBindPhone();
		if(phone != null){
			for(int i=0;i<TEST_PHONE_NUMBERS.length;i++){
				if(TEST_PHONE_NUMBERS[i].equals(phone)){
					pushTeamRemindLayout.setVisibility(View.VISIBLE);
					refreshTeamPushState();
				}
			}
		}
	}
	private void initViews(){
		pushSettingLayout = (RelativeLayout) findViewById(R.id.layout_pushsetting);
		locateSettingLayout = (RelativeLayout) findViewById(R.id.layout_locatesetting);
		pushTeamRemindLayout = (RelativeLayout) findViewById(R.id.layout_push_team_remind);
		teamPushInfoView = (TextView)findViewById(R.id.tv_team_push_info);
		pushTeamRemindSwitch = (SwitchCompat) findViewById(R.id.iv_push_team_remind);
		mobileBytesLayout = (RelativeLayout) findViewById(R.id.layout_mobilebytes);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_pushsetting:
			ActivityNavigator.startActivity2(this, PushSettingActivity.class);
			break;
		case R.id.layout_mobilebytes:
			ActivityNavigator.startActivity2(this, TrafficMobileBytesActivity.class);
			break;
		case R.id.layout_locatesetting:
			ActivityNavigator.startActivity2(this, LocateSettingActivity.class);
			break;
		case R.id.layout_push_team_remind:
			// The row and the switch both flip the same stored choice, then redraw from it, so the
			// switch ends up matching the stored value.
			UserPrefs.setReceivePushMessageChoice(!UserPrefs.isReceivePushMessageChoice());
			refreshTeamPushState();
			break;
		case R.id.iv_push_team_remind:
			UserPrefs.setReceivePushMessageChoice(!UserPrefs.isReceivePushMessageChoice());
			refreshTeamPushState();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_findbugs);
		initTitleBar(this);
		initViews();
		bindClickListeners();
		checkTestAccount();
	}
	@Override
	public boolean onLongClick(View v) {
		showClearConfirmDialog();
		// Returning false leaves the long press unconsumed.
		return false;
	}
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopTitle("隐藏设置");
		titleBar.setTopLeftClickListener(new FinishOnClickListener(this));
	}
	
}
