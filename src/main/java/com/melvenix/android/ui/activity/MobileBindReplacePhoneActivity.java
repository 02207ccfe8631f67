/*
 * Shows the currently bound number, which the base class reads from EXTRA_PHONE_NUMBER, with a
 * button to change it. A title-bar pop-up menu holds a single unbind item. The button, the menu
 * items and the menu's dismissal each go to a separate listener object that receives this
 * activity.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysadex.enterprise.R;

import java.util.LinkedHashMap;

public class MobileBindReplacePhoneActivity extends MobileBindFrameActivity {

    boolean flag = false;

    private TextView phoneText;
    private Button replaceButton;

    @Override
    protected void findViews() {
        super.findViews();

        phoneText = (TextView) findViewById(R.id.mobile_unbind_phoneNumber);
        replaceButton = (Button) findViewById(R.id.replace_mobile_phone_btn);

        // If no number was passed, phoneNumber is null and the text ends in "null".
        phoneText.setText("你的手机号码：" + phoneNumber);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        replaceButton.setOnClickListener(new ReplacePhoneClickListener(this));
    }

    @Override
    protected void onUnbindDone() {
        super.onUnbindDone();
    }

    @Override
    protected void onBindError(String message) {
        super.onBindError(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_mobile_unbind);
        initTitleBar(this);
        findViews();
        bindListeners();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("绑定手机号");
        titleBar.setRightBtnStatus(View.INVISIBLE);
        // The pop-up button is hidden, yet the menu and its listeners are still set up below.
        titleBar.setPopUpBtnStatus(View.GONE);
        titleBar.setPopUpBtnIcon(R.drawable.selector_nav_btn_more);
        titleBar.setTopPopClickListener(new ReplacePhonePopupClickListener(this));
        titleBar.setPopUpDismissListener(new ReplacePhonePopupDismissListener(this));
        // LinkedHashMap keeps insertion order, which fixes the menu order; here it holds one
        // entry.
        LinkedHashMap<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
        items.put(R.string.titlebar_popupwinodw_item_unbind, null);
        titleBar.getPopUpMenu().showMenuFromMap(this, items, new ReplacePhonePopupItemListener(this));
    }
}
