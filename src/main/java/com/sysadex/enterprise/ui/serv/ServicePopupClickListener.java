/*
 * Click handler that, while the fragment's firstLoad is true, builds a full-screen PopupWindow
 * anchored on uploadButton. The popup holds a three-entry service menu with icons, closes on mask
 * and item clicks, and is shown at the top of the screen. It is stored on the fragment so that
 * PopupMaskClickListener and PopupItemClickListener can dismiss it.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysadex.enterprise.R;

class ServicePopupClickListener implements View.OnClickListener {
    final ServiceReceiptFragment fragment;

    ServicePopupClickListener(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When firstLoad is false a click does nothing.
        if (this.fragment.firstLoad) {
            WindowManager windowManager = ((WindowManager) this.fragment.getActivity().getSystemService("window"));
            this.fragment.flag = true;
            if (this.fragment.flag) {
                View contentView = ((LayoutInflater) this.fragment.getActivity().getSystemService("layout_inflater")).inflate(R.layout.pop_window_list, null);
                // Width and height come from the default display, so the popup covers the whole
                // screen; the first constructor argument is the content view, which setContentView
                // replaces below.
                this.fragment.popupWindow = new PopupWindow(this.fragment.uploadButton, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
                this.fragment.popupWindow.setBackgroundDrawable(this.fragment.getActivity().getResources().getDrawable(R.color.pop_menu_bg));
                this.fragment.popupWindow.setContentView(contentView);
                this.fragment.popupWindow.setAnimationStyle(R.style.titlebar_popupwindow_anim);
                ((LinearLayout) contentView.findViewById(R.id.pop_menu_mask)).setOnClickListener(new PopupMaskClickListener(this));
                ListView listView = ((ListView) contentView.findViewById(R.id.popwindow_list));
                String[] titles = new String[3];
                titles[0] = "我要找代账";
                titles[1] = "我要注册公司";
                titles[2] = "我要找审计";
                new ArrayAdapter<>(this.fragment.getActivity(), android.R.layout.simple_list_item_1, titles);
                int[] icons = new int[3];
                icons[0] = R.drawable.service_icon_one;
                icons[1] = R.drawable.service_icon_two;
                icons[2] = R.drawable.service_icon_three;
                // titles and icons are passed to the fragment's ServiceMenuAdapter as parallel
                // arrays of three.
                listView.setAdapter(this.fragment.new ServiceMenuAdapter(this.fragment.getActivity(), titles, icons));
                listView.setOnItemClickListener(new PopupItemClickListener(this));
                // A focusable popup takes key events, so the back key can dismiss it.
                this.fragment.popupWindow.setFocusable(true);
                int[] location = new int[2];
                int[] anchorPoint = new int[2];
                this.fragment.uploadButton.getLocationOnScreen(location);
                // The anchor is the horizontal center of uploadButton's top edge in screen
                // coordinates; e.g. a button at x 100 with width 80 gives anchor x 140.
                anchorPoint[0] = (location[0] + (this.fragment.uploadButton.getWidth() / 2));
                anchorPoint[1] = location[1];
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(listView.getLayoutParams());
                // The list is centered on the anchor and one popup height above it; e.g. a 1080 by
                // 1920 popup with anchor (140, 1700) gives left margin -400 and top margin -220.
                params.setMargins((anchorPoint[0] - (this.fragment.popupWindow.getWidth() / 2)), (anchorPoint[1] - this.fragment.popupWindow.getHeight()), 0, 0);
                listView.setLayoutParams(params);
                this.fragment.popupWindow.setOutsideTouchable(true);
                // Gravity 48 is Gravity.TOP, shown with no offsets.
                this.fragment.popupWindow.showAtLocation(this.fragment.uploadButton, 48, 0, 0);
                this.fragment.flag = false;
            }
        }
    }
}
