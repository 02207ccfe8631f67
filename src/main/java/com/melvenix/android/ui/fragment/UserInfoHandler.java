/*
 * Fills the user info screen from a message and picks the data by message.what: 16 uses the
 * activity's personDetail, 17 uses CurrentUser.get(). Each case writes the name, gender, one
 * ParttimeJob and the portrait into the activity. A finally block then either shows a
 * no-connection toast or calls requestUserInfo for currentUserId. Other message codes are ignored,
 * and so is every message once the activity is finishing.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.ParttimeJob;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

class UserInfoHandler extends Handler {
	final XTUserInfoFragmentActivity activity;

	UserInfoHandler(XTUserInfoFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (AppUtils.isActivityFinishing(activity.activity)) {
			return;
		}
		switch (message.what) {
		default:
			return;
		case 16:
			if (activity.personDetail != null) {
				try {
					activity.setTextOrDefault(activity.userNameTextView, activity.personDetail.name);
					activity.applyGenderStyle(activity.personDetail.gender);
					ParttimeJob parttimeJob = new ParttimeJob();
					parttimeJob.companyName = activity.personDetail.eName;
					// A blank department or job title falls back to a fixed display string rather
					// than showing empty.
					parttimeJob.department = (StringUtils.isNullString(activity.personDetail.department) ? "未设置"
							: activity.personDetail.department);
					parttimeJob.jobTitle = (StringUtils.isNullString(activity.personDetail.jobTitle) ? "未设置"
							: activity.personDetail.jobTitle);
					// The list is cleared first so repeated messages don't stack jobs; an external
					// person ends with an empty list.
					activity.mParttimeJobs.clear();
					if (!activity.personDetail.isExtPerson()) {
						activity.mParttimeJobs.add(parttimeJob);
					}
					List contactList = new ArrayList();
					// Only the default phone becomes a contact entry, typed P; with no phone,
					// fetchContacts is not called at all.
					if (!StringUtils.isBlank(activity.personDetail.defaultPhone)) {
						ContactInfo phoneContact = new ContactInfo();
						phoneContact.name = "电话";
						phoneContact.type = "P";
						phoneContact.value = activity.personDetail.defaultPhone;
						contactList.add(phoneContact);
					}
					if (contactList.size() > 0) {
						activity.fetchContacts((List<ContactInfo>) contactList, true);
					}
					if (activity.personDetail.photoUrl != null) {
						ImageLoaderUtils.displayImageResource(
								ImageCompressor.getCompressedUrl(activity.personDetail.photoUrl),
								activity.portraitImage, R.drawable.common_img_people);
					}
				} catch (Throwable throwable) {
					// The return here does not skip the finally block below, so buttons,
					// visibility and the network request are still handled after a failure.
					throwable.printStackTrace();
					return;
				} finally {

					if (StringUtils.isNotEmpty(activity.currentUserId)) {
						activity.sendMessageButton.setEnabled(true);
						activity.voipButton.setEnabled(true);
					}

					// External people lose the weibo link; if they are not yet an external friend,
					// the add-friend and join views are shown too.
					if (activity.personDetail.isExtPerson()) {
						activity.gotoWeiboTextView.setVisibility(View.GONE);

						if (!activity.personDetail.isExtFriend()) {
							activity.addExtraFriendLayout.setVisibility(View.VISIBLE);
							activity.showJoinTextView.setVisibility(View.VISIBLE);
						}

					} else {
						activity.gotoWeiboTextView.setVisibility(View.VISIBLE);
					}

					if (!ToastUtils2.DeviceInfo.isNetworkAvailable()) {
						ToastUtil.showToastMessage(activity.activity, activity.getString(R.string.no_connection));
					} else {
						if (StringUtils.isNotEmpty(activity.currentUserId)) {
							activity.requestUserInfo(activity.currentUserId);
						} else if (StringUtils.isNotEmpty(activity.contactId)) {
						}
					}
				}
			} else {
				// Without personDetail nothing is drawn; only the network check and the user info
				// request run.
				if (!ToastUtils2.DeviceInfo.isNetworkAvailable()) {
					ToastUtil.showToastMessage(activity.activity, activity.getString(R.string.no_connection));
				} else {
					if (StringUtils.isNotEmpty(activity.currentUserId)) {
						activity.requestUserInfo(activity.currentUserId);
					} else if (StringUtils.isNotEmpty(activity.contactId)) {
					}
				}
			}
			return;
		case 17:
			final CurrentUser currentUser = CurrentUser.get();
			try {
				activity.setTextOrDefault(activity.userNameTextView, currentUser.name);
				activity.applyGenderStyle(currentUser.gender);
				ParttimeJob parttimeJob = new ParttimeJob();
				parttimeJob.companyName = currentUser.open_companyName;
				parttimeJob.department = (StringUtils.isNullString(currentUser.department) ? "未设置" : currentUser.department);
				parttimeJob.jobTitle = (StringUtils.isNullString(currentUser.jobTitle) ? "未设置" : currentUser.jobTitle);

				activity.mParttimeJobs.clear();
				// Unlike case 16, the job is added without any check for an external person.
				activity.mParttimeJobs.add(parttimeJob);

				// Contacts come from ContactsLoadCallback3, which merges the stored contact lists
				// and calls fetchContacts itself once loaded, so they can appear after the rest of
				// the screen.
				TaskRunner.sendForResult(null, new ContactsLoadCallback3(this));

				ImageLoaderUtils.displayImageResource(ImageCompressor.getCompressedUrl(currentUser.photoUrl),
						activity.portraitImage, R.drawable.common_img_people);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				return;
			} finally {
				if (!ToastUtils2.DeviceInfo.isNetworkAvailable()) {
					ToastUtil.showToastMessage(activity.activity, activity.getString(R.string.no_connection));
				} else {
					if (ToastUtils2.DeviceInfo.isNetworkAvailable()) {
						if (StringUtils.isNotEmpty(activity.currentUserId)) {
							activity.requestUserInfo(activity.currentUserId);
						} else if (StringUtils.isNotEmpty(activity.contactId)) {

						}
					}
				}
			}
			return;
		}
	}
}
