/*
 * Click handler for a member's delete button; the view's tag holds the member id. It looks up the
 * person for a display name and, in an external group, uses that person's external id when one
 * exists. A one-participant group gets a delete-and-quit dialog and any other group a plain delete
 * dialog; both pass on the raw tag and the chosen id.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class MemberDeleteClickListener implements View.OnClickListener {

	final ChatSettingActivity activity;
	MemberDeleteClickListener(ChatSettingActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Object data = v.getTag();
		if (data != null && data instanceof String) {
			Person p = Cache.getPersonDetail((String) data);
			String name = "";
			String uId = (String) data;
			if (p != null) {
				name = p.name;
				if (activity.group != null && activity.group.isExtGroup())
				{
					String extId = CurrentUser.getExtId(p.wbUserId);
					uId = TextUtils.isEmpty(extId) ? (String)data : extId;
				}
			}
		
			if (activity.group != null && activity.group.paticipant.size() == 1) {
				DialogUtils
						.showDialog(
								activity,
								"提示",
								"确定要删除" + name + ", 和退出该多人聊天?",
								"取消",
								null,
								"确定",
								new MemberDeleteQuitListener(this, data, uId));

			} else {
				DialogUtils.showDialog(activity, "提示", "确定要删除" + name + "?", "取消", null,
						"确定",
						new MemberDeleteCancelListener(this, data, uId));
			}

		}
	}
}
