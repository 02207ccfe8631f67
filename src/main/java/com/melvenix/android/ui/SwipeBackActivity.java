package com.melvenix.android.ui;

import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Screen that closes when the user swipes it off from the left edge, with a title bar whose left
 * button goes back.
 */
public class SwipeBackActivity extends MelveNixFragmentActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The swipe layout wraps the decor view's content, so it can only be attached once the
        // content view is in place.
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * False keeps the screen in place under a swipe, for screens that must not be left by a
     * gesture.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        if (titleBar == null) {
            return;
        }
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new FinishClickListener(this));
    }
}
