/*
 * Adapter for a list of incoming invites, each row showing name, phone, photo, an accept button
 * and an ignore button. A click goes through AllowClickListener or IgnoreClickListener into
 * processInvite, which sends a ProcessInviteRequest in the background. InviteResponseCallback then
 * sets the invite's processStatus and moves it to the end of invites. getView turns processStatus
 * into button state: "allow" or "ignore" disables accept with a done label and hides ignore, and
 * any other value enables both. context and invites are package-visible because the listeners and
 * callback read them.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.InvitedMember;
import com.dornemex.eas.eclite.openaccess.session.EmptyResponse;
import com.dornemex.eas.eclite.openaccess.session.ProcessInviteRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.List;

public class OutsideFriendsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Context context;
	/**
	 * Shared with the listeners and the callback, which index into it and reorder it; rows are
	 * built from it by position.
	 */
	List<InvitedMember> invites;
	/**
	 * When true, getView resizes the accept button; setCompact does not notify the view.
	 */
	private boolean compact;
	
	public OutsideFriendsAdapter(Context context, List<InvitedMember> invites ,boolean compact){
		
		this.context = context;
		this.invites = invites;
		this.compact=compact;
	}
	
	/**
	 * Sends the accept or ignore decision in the background. On success the callback updates the
	 * invite that was at inviteIndex and reorders the list.
	 */
	final void processInvite(final String process, String invited, final int inviteIndex) {
		
		ProcessInviteRequest request = new ProcessInviteRequest();
		
		// inviteId takes the invited value of the clicked row, and process is the literal "allow"
		// or "ignore" passed by the listener.
		request.inviteId = invited;
		request.process = process;
		
		// The callback captures the invite at inviteIndex when it is built, so a reorder before
		// the reply still updates the right invite; the reply is read as an EmptyResponse.
		RequestHelper.executeInBackground(request, new EmptyResponse(), new InviteResponseCallback(this, process, inviteIndex));
		
	}
	

	
	public boolean isCompact() {
		return compact;
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	@Override
	public int getCount() {
		return invites.size();
	}

	/**
	 * Returns the position itself as the item, not the invite.
	 */
	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		InviteViewHolder holder = null;
		if(convertView == null){
			holder = new InviteViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.outside_friends_invite_list_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.outside_friends_join_icon);
			holder.calButton = (Button)convertView.findViewById(R.id.outside_friends_join_cal_btn);
			holder.confirmButton=(Button) convertView.findViewById(R.id.outside_friends_join_confirm_btn);
			holder.nameText=(TextView)convertView.findViewById(R.id.colleague_join_text);
			holder.phoneText=(TextView)convertView.findViewById(R.id.colleague_join_phone);
			convertView.setTag(holder);
		}else{
			holder = (InviteViewHolder)convertView.getTag();
		}
		// Compact rows size the accept button to 60 by 30 dp with a 17 dp right margin; the top
		// and bottom margins of 12 are raw pixels, not dp.
		if(compact){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 60), CommonUtils.dpToPx(context, 30));
			layoutParams.setMargins(0, 12, CommonUtils.dpToPx(context, 17), 12);
			holder.confirmButton.setLayoutParams(layoutParams);
		}
		holder.nameText.setText(invites.get(position).name);
		holder.phoneText.setText(invites.get(position).phone);
		
		ImageLoaderUtils.displayPersonImage(invites.get(position).photoUrl , holder.icon);
		// processStatus must be non-null here. The labels read "added" for allow, "ignored" for
		// ignore and "agree" for an open invite.
		if(invites.get(position).processStatus.equals("allow")){
			
	 		holder.confirmButton.setText("已添加");
            
			holder.confirmButton.setTextColor(context.getResources()
					.getColor(R.color.secondary_fc2));
			holder.confirmButton.setBackgroundResource(R.drawable.selector_btn_white);
			holder.confirmButton.setEnabled(false);
			holder.calButton.setVisibility(View.GONE);

		}else if(invites.get(position).processStatus.equals("ignore")){
   			holder.confirmButton.setText("已忽略");
			holder.confirmButton.setTextColor(context.getResources().getColor(R.color.secondary_fc2));
			holder.confirmButton.setBackgroundResource(R.drawable.selector_btn_white);
			holder.confirmButton.setEnabled(false);
   			holder.calButton.setVisibility(View.GONE);

		}else{
			holder.confirmButton.setText("同意");
			holder.confirmButton.setBackgroundResource(R.drawable.bg_invite_btn_add);
			holder.confirmButton.setTextColor(context.getResources().getColor(R.color.guide_fc5));
			holder.confirmButton.setEnabled(true);
			holder.calButton.setVisibility(View.VISIBLE);
		}
		
		// Listeners are created on every bind with the current position, so a recycled row never
		// acts on the invite it showed before.
		holder.calButton.setOnClickListener(new IgnoreClickListener(this,position));

		
		holder.confirmButton.setOnClickListener(new AllowClickListener(this, position));

		return convertView;
	}
	
	private class InviteViewHolder{
		ImageView icon;
		Button calButton;
		Button confirmButton;
		TextView nameText;
		TextView phoneText;
	}
}
