/*
 * Restores the month header of the new service screen after its popup closes: the previous and
 * next month buttons become visible again and the dropdown arrow goes back onto the month text.
 */
package com.sysadex.enterprise.ui.serv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.sysadex.enterprise.R;

class MyServiceNewPopupDismissListener
        implements PopupWindow.OnDismissListener {
    final MyServiceNewFragment fragment;

    MyServiceNewPopupDismissListener(MyServiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.prevMonthButton.setVisibility(View.VISIBLE);
        fragment.nextMonthButton.setVisibility(View.VISIBLE);
        Drawable drawable = fragment.getResources().getDrawable(R.drawable.service_year_month_dropdown_arrow);
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
        // first; adding 5 to both left and right shifts the arrow 5 pixels right without changing
        // its size.
        drawable.setBounds(5, 0, drawable.getMinimumWidth() + 5, drawable.getMinimumHeight());
        fragment.monthText.setCompoundDrawables(null, null, drawable, null);
    }
}
