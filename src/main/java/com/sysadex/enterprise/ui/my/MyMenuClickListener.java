/*
 * Dispatches taps on the personal-center menu to other screens: it switches on the tapped view's
 * id and starts the matching activity from the fragment's host activity. The avatar and the
 * account-security row open the same account screen. The plain order row and the three order
 * shortcuts all open the order list; the shortcuts differ only in the currentPager extra they pass
 * (1, 2 or 3). Ids not listed fall through to default and are ignored.
 */
package com.sysadex.enterprise.ui.my;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.company.MyCompanyActivity;
import com.sysadex.enterprise.ui.order.MyOrderActivity;
import com.sysadex.enterprise.ui.setting.AboutActivity;
import com.sysadex.enterprise.ui.setting.AccountInfoActivity;
import com.sysadex.enterprise.ui.setting.FeedBackActivity;
import com.sysadex.enterprise.ui.setting.RecommandFriendActivity;

/**
 * 我的主页菜单点击事件监听器
 */
class MyMenuClickListener implements View.OnClickListener {

    final MyFragment fragment;

    MyMenuClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_picture:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), AccountInfoActivity.class));
                break;
            // The plain order row sets no currentPager extra.
            case R.id.rl_myorder:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), MyOrderActivity.class));
                break;
            // Wait-pay shortcut passes currentPager 1.
            case R.id.ll_waitpay:
                Intent waitPayIntent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                waitPayIntent.putExtra("currentPager", 1);
                fragment.getActivity().startActivity(waitPayIntent);
                break;
            // Serving shortcut passes currentPager 2.
            case R.id.ll_serving:
                Intent servingIntent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                servingIntent.putExtra("currentPager", 2);
                fragment.getActivity().startActivity(servingIntent);
                break;
            // Complete shortcut passes currentPager 3.
            case R.id.ll_complete:
                Intent completeIntent = new Intent(fragment.getActivity(), MyOrderActivity.class);
                completeIntent.putExtra("currentPager", 3);
                fragment.getActivity().startActivity(completeIntent);
                break;
            case R.id.rl_mycompany:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), MyCompanyActivity.class));
                break;
            case R.id.rl_accountsecurity:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), AccountInfoActivity.class));
                break;
            case R.id.rl_shareqrcode:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), RecommandFriendActivity.class));
                break;
            case R.id.rl_feedback:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), FeedBackActivity.class));
                break;
            case R.id.rl_aboutus:
                fragment.getActivity().startActivity(
                        new Intent(fragment.getActivity(), AboutActivity.class));
                break;
            // Views without a listed id do nothing.
            default:
                break;
        }
    }
}
