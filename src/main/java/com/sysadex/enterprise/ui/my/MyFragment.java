/*
 * Builds the personal-center screen. onCreateView inflates the layout, binds the views and
 * attaches one shared click listener. Each onResume reloads the stored user into the header and
 * requests order counts. MyOrderCountCallback handles the reply, writing orderStatusList and
 * driving orderBadge directly, so views and the badge must exist before any reply arrives.
 */
package com.sysadex.enterprise.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.OrderQueryApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.model.company.OrderStatus;
import com.sysadex.enterprise.ui.widget.BadgeView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFragment extends KDBaseFragment {

    private ImageView avatarImage;
    private TextView usernameText;
    private TextView phoneText;
    private TextView nameLabel;
    private TextView phoneLabel;
    private TextView companyLabel;
    private TextView cityLabel;
    private TextView versionLabel;
    private RelativeLayout orderLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout accountSecurityLayout;
    private RelativeLayout shareQrLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout waitPayLayout;
    private RelativeLayout servingLayout;
    private RelativeLayout completeLayout;
    private ImageView waitPayImage;
    private ImageView servingImage;
    private ImageView completeImage;

    /**
     * Latest order status list from the server; null until the first successful reply.
     */
    List<OrderStatus> orderStatusList;
    /**
     * Badge attached to the wait-pay image; created in initViews and updated only by the count
     * callback.
     */
    BadgeView orderBadge;

    /**
     * Must run before setupListeners and onResume, which dereference the fields bound here.
     */
    protected void initViews(View view) {
        avatarImage = (ImageView) view.findViewById(R.id.iv_menu_picture);
        usernameText = (TextView) view.findViewById(R.id.tv_menu_username);
        phoneText = (TextView) view.findViewById(R.id.tv_menu_phone);
        orderLayout = (RelativeLayout) view.findViewById(R.id.rl_myorder);
        companyLayout = (RelativeLayout) view.findViewById(R.id.rl_mycompany);
        accountSecurityLayout = (RelativeLayout) view.findViewById(R.id.rl_accountsecurity);
        shareQrLayout = (RelativeLayout) view.findViewById(R.id.rl_shareqrcode);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        aboutLayout = (RelativeLayout) view.findViewById(R.id.rl_aboutus);
        waitPayLayout = (RelativeLayout) view.findViewById(R.id.ll_waitpay);
        servingLayout = (RelativeLayout) view.findViewById(R.id.ll_serving);
        completeLayout = (RelativeLayout) view.findViewById(R.id.ll_complete);
        waitPayImage = (ImageView) view.findViewById(R.id.image_waitpay);
        servingImage = (ImageView) view.findViewById(R.id.image_serving);
        completeImage = (ImageView) view.findViewById(R.id.image_complete);

        // The badge wraps waitPayImage, so it can only be built after that image is found.
        orderBadge = new BadgeView(getActivity(), waitPayImage);
        orderBadge.setBadgePosition(2);
        orderBadge.setTextSize(10);
    }

    /**
     * Reads the user from LoginStorage, where the login and register listeners save it, and shows
     * avatar, nickname and phone.
     */
    protected void refreshUserInfo() {
        UserInfo user = LoginStorage.loadUser();

        // Picasso shows the default head icon until the avatar image loads into avatarImage.
        Picasso.with(getActivity()).load(user.getAvatar()).placeholder(R.drawable.default_head_icon).into(avatarImage);
        usernameText.setText(user.getNickname());
        phoneText.setText(user.getPhone());
    }

    /**
     * Sends the order-status request with callbacks bound to this fragment; the success callback
     * updates the badge, and the error callback does nothing.
     */
    protected void loadOrderCounts() {
        OrderQueryApi.getOrderStatus(new MyOrderCountCallback(this),
                new MyOrderCountErrorListener(this));
    }

    protected void setupListeners() {
        // One listener instance serves every menu row and order shortcut, telling them apart by
        // view id.
        View.OnClickListener onClickListener = new MyMenuClickListener(this);

        avatarImage.setOnClickListener(onClickListener);
        orderLayout.setOnClickListener(onClickListener);
        companyLayout.setOnClickListener(onClickListener);
        accountSecurityLayout.setOnClickListener(onClickListener);
        shareQrLayout.setOnClickListener(onClickListener);
        feedbackLayout.setOnClickListener(onClickListener);
        aboutLayout.setOnClickListener(onClickListener);

        waitPayLayout.setOnClickListener(onClickListener);
        servingLayout.setOnClickListener(onClickListener);
        completeLayout.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home_menu, container, false);

        initViews(rootView);
        setupListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not once, so the header and badge pick up changes made while other
        // screens were open.
        refreshUserInfo();
        loadOrderCounts();
    }

}
