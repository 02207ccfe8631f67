/*
 * Applies the server's person record to the host's user-info screen. showUserInfo does nothing
 * once the activity is finishing. On success it takes the first person from the
 * ExtPersonListResponse and fills the host's name, gender, job, contact and organisation lists,
 * photo and title. It then rebuilds personDetail, stores it through PersonCacheItem and broadcasts
 * the recent-contacts change. On failure it shows a server-error toast. The progress dialog is
 * closed only after a person was applied or on failure.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.image.PhotoInfo;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.ParttimeJob;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.HashUtil;

class UserInfoCallback2 extends TaskCallback {
    final XTUserInfoFragmentActivity host;

    UserInfoCallback2(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    @Override
    public void onResult(final Object obj) {
        showUserInfo((ApiResponse) obj);
    }

    public void showUserInfo(final ApiResponse apiResponse) {
        // Nothing is updated once the activity is finishing, not even the progress dialog.
        if (!AppUtils.isActivityFinishing(this.host.activity)) {
            if (apiResponse.isSuccessful()) {
                // The message and call buttons are enabled on any successful response, even one
                // that carries no persons.
                this.host.sendMessageButton.setEnabled(true);
                this.host.voipButton.setEnabled(true);
                // A successful response must be an ExtPersonListResponse, or the cast fails.
                ExtPersonListResponse extPersonListResponse1 = (ExtPersonListResponse) apiResponse;
                // Stays empty unless a wbUserId is chosen below. An empty value means the rebuilt
                // personDetail keeps its own wbUserId.
                String chosenWbUserId = "";
                if (!(extPersonListResponse1.extPersons == null || extPersonListResponse1.extPersons.isEmpty())) {
                    ContactPerson contactPerson = extPersonListResponse1.extPersons.get(0);
                    if (contactPerson != null) {
                        // A wbUserId is chosen only when the host has no contact id and the server
                        // sent one. For another person the server's value is used and is also
                        // copied onto the old personDetail. For one's own profile the logged-in
                        // user's id is used instead.
                        if (!this.host.hasContactId && StringUtils.isNotEmpty(contactPerson.wbUserId)) {
                            if (!this.host.isSelf()) {
                                chosenWbUserId = contactPerson.wbUserId;
                                if (this.host.personDetail != null) {
                                    this.host.personDetail.wbUserId = chosenWbUserId;
                                }
                            } else {
                                chosenWbUserId = UserPrefs.getUser().getId();
                            }
                        }
                        this.host.setTextOrDefault(this.host.userNameTextView, contactPerson.name);
                        this.host.applyGenderStyle(contactPerson.gender);
                        ParttimeJob parttimeJob = new ParttimeJob();
                        parttimeJob.orgId = contactPerson.orgId;
                        parttimeJob.companyName = contactPerson.eName;
                        // An empty department or job title shows the not-set placeholder instead
                        // of blank text.
                        parttimeJob.department = StringUtils.isNullString(contactPerson.department) ? "未设置" : contactPerson.department;
                        parttimeJob.jobTitle = StringUtils.isNullString(contactPerson.jobTitle) ? "未设置" : contactPerson.jobTitle;
                        parttimeJob.orgUserType = contactPerson.orgUserType;
                        // All four lists are cleared before refilling. A person with no org info
                        // or contacts therefore shows empty sections rather than stale ones.
                        this.host.mLoginContacts.clear();
                        this.host.extraContacts.clear();
                        this.host.orgInfoList.clear();
                        this.host.mParttimeJobs.clear();
                        if (contactPerson.mPersonOrgInfo != null) {
                            this.host.orgInfoList.addAll(contactPerson.mPersonOrgInfo);
                        }
                        if (contactPerson.mLoginContacts != null) {
                            this.host.mLoginContacts.addAll(contactPerson.mLoginContacts);
                        }
                        if (contactPerson.mOtherContacts != null) {
                            this.host.extraContacts.addAll(contactPerson.mOtherContacts);
                        }
                        // photoId is derived from the new URL by HashUtil.hash, which keeps the
                        // two in step.
                        if (this.host.headerInfo != null) {
                            this.host.headerInfo.photoUrl = contactPerson.photoUrl;
                            PhotoInfo photoInfo = this.host.headerInfo;
                            photoInfo.photoId = HashUtil.hash(contactPerson.photoUrl);
                        }
                        this.host.title = contactPerson.name;
                        this.host.defaultPhone = contactPerson.defaultPhone;
                        this.host.orgId = contactPerson.orgId;
                        // Receives the previous personDetail. chosenWbUserId is written again below so
                        // the chosen wbUserId holds whatever this returns.
                        this.host.personDetail = contactPerson.parserToPerson(this.host.personDetail);
                        // The call label switches to free call only when that feature is on and a
                        // default phone exists. Otherwise it keeps its current text.
                        if (CurrentUser.isFreeCallEnable() && !TextUtils.isEmpty(this.host.defaultPhone)) {
                            this.host.callTextView.setText(R.string.userinfo_free_call);
                        }
                        this.host.gotoWeiboTextView.setVisibility(View.GONE);
                        this.host.fetchContacts(this.host.mLoginContacts, false);
                        if (StringUtils.isNotEmpty(chosenWbUserId)) {
                            this.host.personDetail.wbUserId = chosenWbUserId;
                        }
                        // Caching happens after the wbUserId override, so the stored person
                        // carries the chosen id.
                        PersonCacheItem.insertOrUpdate(this.host.personDetail);
                        this.host.sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
                        // Image errors are caught and printed, so a bad photo URL does not stop
                        // the progress dialog from closing below.
                        try {
                            ImageLoaderUtils.displayImageResource(ImageCompressor.toCompressedUrl(this.host.personDetail.photoUrl), this.host.portraitImage, R.drawable.common_img_people);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                        if (this.host.progressDialog != null && this.host.progressDialog.isShowing()) {
                            this.host.progressDialog.dismiss();
                        }
                    }
                }
            } else {
                // On failure a long toast shows the server-error text, followed by the same
                // progress dialog check as on success.
                ToastUtil.showToastWithDuration(this.host.activity, this.host.activity.getResources().getString(R.string.request_server_error), Toast.LENGTH_LONG);
                if (this.host.progressDialog != null && this.host.progressDialog.isShowing()) {
                    this.host.progressDialog.dismiss();
                }
            }
        }
    }
}
