/*
 * Dispatches taps on the invite options by view id. Permitted taps on the wechat, mobile and
 * web-import rows share the invite, start a phone invite or open web import, each followed by an
 * analytics event naming the channel. The recommend row opens LocalContactRecommendActivity in one
 * of two ways.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.activity.InviteWebImportActivity;
import com.melvenix.android.ui.activity.LocalContactRecommendActivity;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

import java.io.Serializable;

/**
 * Every option except the recommend row needs isAdmin or an inviteType of "1". Otherwise only the
 * no-permission tip is shown.
 */
class InviteOptionClickListener implements View.OnClickListener {
    final InviteLocalContactFragment outerFragment;

    InviteOptionClickListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View clickView) {
        // Ids not listed reach the empty default and do nothing.
        switch (clickView.getId()) {
            case R.id.invite_item_wechat:
                // Putting the constant first means a null inviteType counts as not admin instead of
                // throwing.
                if (outerFragment.isAdmin || "1".equals(outerFragment.inviteType)) {
                    // The colleagues flag is set in AppSettings before shareInvite runs, and the
                    // event is reported only after the share call returns.
                    AppSettings.setColleaguesWx(true);
                    outerFragment.shareInvite(R.id.invite_item_wechat);
                    EventReporter.reportInviteOpen(outerFragment.mActivity, outerFragment.isAdmin, outerFragment.inviteMode, outerFragment.fromWhere, "微信");
                } else {
                    outerFragment.showAdminInvite();
                }
                break;
            case R.id.invite_item_mobile:
                if (outerFragment.isAdmin || "1".equals(outerFragment.inviteType)) {
                    outerFragment.startPhoneInvite();
                    EventReporter.reportInviteOpen(outerFragment.mActivity, outerFragment.isAdmin, outerFragment.inviteMode, outerFragment.fromWhere, "手机号");
                } else {
                    outerFragment.showAdminInvite();
                }
                break;
            case R.id.invite_item_webimport:
                if (outerFragment.isAdmin || "1".equals(outerFragment.inviteType)) {
                    // A plain startActivity is used here, so no result comes back to this fragment
                    // from the web import screen.
                    Intent intent = new Intent(outerFragment.mActivity, InviteWebImportActivity.class);
                    outerFragment.startActivity(intent);
                    EventReporter.reportInviteOpen(outerFragment.mActivity, outerFragment.isAdmin, outerFragment.inviteMode, outerFragment.fromWhere, "网页版批量");
                } else {
                    outerFragment.showAdminInvite();
                }
                break;
            case R.id.invite_item_photoimport:
                if (outerFragment.isAdmin || "1".equals(outerFragment.inviteType)) {

                    EventReporter.reportInviteOpen(outerFragment.mActivity, outerFragment.isAdmin, outerFragment.inviteMode, outerFragment.fromWhere, "拍照批量");

                } else {
                    outerFragment.showAdminInvite();
                }
                break;
            case R.id.invite_item_commond:

                // Arriving from a department's add-people flow requires forwarding the chosen
                // people and the org id and getting a result back; other entries just open the
                // screen.
                if(outerFragment.isFromDeptAddPeople) {
                    //如果该页面是从部门详情中的'添加同事'进来的,点击'推荐同事'时,需要传递参数进行设置
                    Intent intent = new Intent( ) ;
                    // The Serializable cast succeeds only if the runtime list class implements
                    // Serializable, as ArrayList does; otherwise it throws ClassCastException.
                    intent.putExtra("intent_selected_person",
                            (Serializable) outerFragment.selectedPeople);
                    intent.putExtra("IS_FROM_DEPT_ADD_PEOPLE",true);
                    // orgId is copied from the host activity's own intent and is null if that
                    // intent lacks it.
                    intent.putExtra("orgId",outerFragment.getActivity().getIntent().getStringExtra("orgId")) ;
                    intent.setClass(outerFragment.mActivity,LocalContactRecommendActivity.class);
                    // Request code 111 lets the fragment's onActivityResult tell this screen's
                    // reply apart from others.
                    outerFragment.startActivityForResult(intent,
                            111);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(outerFragment.mActivity, LocalContactRecommendActivity.class);
                    outerFragment.startActivity(intent);
                }
                break;
            default:
                ;
        }
    }

}
