/*
 * Drives the no-result area under a contact search. For non-empty text it shows a tip and,
 * depending on searchType, an invite or add button that InviteSearchClickListener handles. For
 * SEARCH_TYPE_INVITE_CONTACT the button sends a phone invitation through inviteByPhone and
 * ContactManager, with InviteCallback reporting the result; the other types open invite screens.
 * groupId and allowInvite are passed on only for external-friend invitations. Views come from
 * rootView when one is given, otherwise from the activity.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils2;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

/**
 * <p>summary<br>
 * Summary: control invite colleague layout.
 * 
 * <p>
 *  control 'invite colleague' layout for address-book, buddy-list;
 *  change display of 'invite' button;
 *  send invitation;
 * 
 */
public class InviteSearchBar {
    public static final String SEARCH_TYPE_EXTERNAL_FRIEND = "外部好友";
    public static final String SEARCH_TYPE_INVITE_CONTACT = "邀请联系人搜索";
    public static final String SEARCH_TYPE_ADDRESS_BOOK = "通讯录搜索";
    public static final String SEARCH_TYPE_SESSION = "发起会话搜索";
    private View emptyView;
    EditText searchInput;
    Activity mActivity;
    private TextView tipsView;
    private TextView inviteButton;
    /**
     * The constructor overwrites this default with typeOfSearch. A null type would make the equals
     * calls in onSearchTextChanged and on click throw.
     */
    String searchType = SEARCH_TYPE_INVITE_CONTACT;
    
    // group id
    String groupId;
    
    // false 表示不允许邀请外部人员
    boolean allowInvite=false;
    
    public InviteSearchBar(Activity activity, View rootView, EditText inputField, String typeOfSearch) {
        mActivity = activity;
        searchInput = inputField;
        // With no rootView, the three views are looked up in the activity's content instead.
        if (rootView == null) {
            emptyView = mActivity.findViewById(R.id.invite_local_contact_null);
            tipsView = (TextView)mActivity.findViewById(R.id.invite_local_contact_search_null_tips);
            inviteButton = (TextView)mActivity.findViewById(R.id.invite_local_contact_search_null_btn_invite);
        } else {
            emptyView = rootView.findViewById(R.id.invite_local_contact_null);
            tipsView = (TextView)rootView.findViewById(R.id.invite_local_contact_search_null_tips);
            inviteButton = (TextView)rootView.findViewById(R.id.invite_local_contact_search_null_btn_invite);
        }
        // Registered once. The listener reads searchType at click time, so setSearchType changes
        // what a later tap does.
        inviteButton.setOnClickListener(new InviteSearchClickListener(this));
        emptyView.setVisibility(View.GONE);
        
        searchType = typeOfSearch;
    }

    /**
     * Null or empty input only hides the empty view. Otherwise the request is started with the
     * invite-approve preference, and the result arrives later in InviteCallback. Any exception
     * thrown while starting it is logged and swallowed, so the caller sees no error.
     */
    final void inviteByPhone(String phoneNum) {
        try {
            if (StrUtils.isEmptyOrNullString(phoneNum)) {
                emptyView.setVisibility(View.GONE);
            } else {
                ContactManager.getInstance()
                .requestAuthWithCallback(
                        mActivity,
                        UserPrefs.getInstance().getInviteApprove(),
                        "2",
                        phoneNum,
                        null,
                        new InviteCallback(this));
            }
        } catch(Exception e){
            DebugLog.logDebugWithThrowable("InvitesPhone", "InvitesPhone:" + e.getMessage(), e);
        }
    }
    
    public void hideEmptyView() {
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }
    
    // 是否允许邀请外部人员
    public void setAllowInvite(boolean allowInvite) {
		this.allowInvite = allowInvite;
	}

	public void onSearchTextChanged(String filteredText) {
        if (StringUtils2.isEmpty(filteredText)) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        // The code starts from the plain no-result tip with the button hidden. A type that adds
        // nothing therefore leaves this state rather than the previous call's.
        emptyView.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.invite_colleague_search_tips_null);
        inviteButton.setVisibility(View.GONE);
        if (searchType.equals(SEARCH_TYPE_INVITE_CONTACT)) {
	        // Besides passing isMobileNumber, the text must be exactly 11 characters; a 10-digit
	        // number keeps the plain tip.
	        if (StringUtils2.isMobileNumber(filteredText) && filteredText.length() == 11) {
	            tipsView.setText(R.string.invite_colleague_search_tips_null_invite);
	            inviteButton.setVisibility(View.VISIBLE);
	        }
        } else if (searchType.equals(SEARCH_TYPE_SESSION) || searchType.equals(SEARCH_TYPE_ADDRESS_BOOK)) {
        	//当有管理员权限时，不显示此“邀请”提示
        	if(!ActivityNavigator.isAdminMaintained()){
        		tipsView.setText(R.string.invite_colleague_search_tips_null_invite);
	            inviteButton.setVisibility(View.VISIBLE);
        	}
        } else if (searchType.equals(SEARCH_TYPE_EXTERNAL_FRIEND)) {
        	// External-friend search always offers the button, relabelled with the add text.
        	tipsView.setText(R.string.invite_colleague_search_tips_null_invite);
            inviteButton.setVisibility(View.VISIBLE);
            inviteButton.setText(R.string.invite_colleague_search_btn_add);
        }
    }
    
    /**
     * Takes effect for the next onSearchTextChanged and for the next button tap.
     */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

    /**
     * Shows the no-result tip for the text (with the invite or add button where the search type
     * allows one); empty text hides it.
     */
    public void showEmptyTip(String filteredText) {
        onSearchTextChanged(filteredText);
    }

    /**
     * Same effect as showEmptyTip and showCreateTip.
     */
    public void showEmptyView(String filteredText) {
        onSearchTextChanged(filteredText);
    }

    public void showCreateTip(String filteredText) {
        onSearchTextChanged(filteredText);
    }

    public void hideEmptyTip() {
        hideEmptyView();
    }

    public void hideCreateTip() {
        hideEmptyView();
    }
}
