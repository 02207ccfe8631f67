package com.melvenix.android.ui.adapter;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.InvitedMember;
import com.dornemex.eas.eclite.openaccess.session.EmptyResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Applies the server's answer to the invite that was at position when the request was sent.
 * The invite itself is kept, so the list may be reordered in the meantime.
 */
class InviteResponseCallback extends TaskCallback {
	final OutsideFriendsAdapter adapter;
	final String process;
	final int position;
	final InvitedMember member;
	
	
	InviteResponseCallback(final OutsideFriendsAdapter adapter, final String process,
			final int position) {
		super();
		this.adapter = adapter;
		this.process = process;
		this.position = position;
		this.member = adapter.invites.get(position);
	}

	@Override
	public void onResult(Object result) {
		ApiResponse response = (ApiResponse)result;
		handleResult(response);
	}
	
	public void handleResult(ApiResponse response) {
		EmptyResponse re = (EmptyResponse)response;
		
		// On failure only a toast is shown. The row keeps its status, and its buttons stay active.
		if(response.isSuccess()){
			ToastUtils.showToast(adapter.context, "操作成功");
			if(process.equals("allow")){
				member.processStatus="allow";
			}else if(process.equals("ignore")){
				member.processStatus="ignore";
			}
			/* 将记录移到列表末尾 */
			if(adapter.invites.remove(member)) {
				adapter.invites.add(member);
			}

			adapter.notifyDataSetChanged();
		}else{
			ToastUtils.showToast(adapter.context, "服务器异常，请稍后重试");
		}
		
		
	}
}
