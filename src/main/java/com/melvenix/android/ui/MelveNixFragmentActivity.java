package com.melvenix.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.base.BaseFragmentActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;

/**
 * Base of the app's screens: binds the title bar of the layout (R.id.titlebar), keeps the screen
 * in the application's activity list, and shows the gesture unlock screen when the app comes
 * back from the background.
 */
public class MelveNixFragmentActivity extends BaseFragmentActivity {

    /**
     * Number of this app's screens between onStart and onStop. It drops to 0 when the app goes to
     * the background.
     */
    private static int startedCount = 0;

    /**
     * False until the first screen has started, so a cold start is not taken for a return from
     * the background.
     */
    private static boolean startedOnce = false;

    private static String lastActivityName;

    /**
     * The gesture unlock screen, named rather than referenced: it is itself one of these screens.
     */
    private static final String UNLOCK_SCREEN = "com.melvenix.android.unlockgesture.UnlockGesturePasswordActivity";

    /**
     * Null until initTitleBar has run, or when the layout holds no R.id.titlebar.
     */
    protected TitleBar titleBar;

    private ActivityStateHelper activityStateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelvenixApplication.addActivity(this);
        getActivityStateHelper().dispatch(ActivityStateHelper.STATE_CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean fromBackground = startedOnce && startedCount == 0;
        startedCount++;
        startedOnce = true;
        getActivityStateHelper().dispatch(ActivityStateHelper.STATE_STARTED);
        if (fromBackground && isUnlockGestureEnabled() && AppPreferences.isGestureLockEnabled()) {
            startActivity(new Intent().setClassName(this, UNLOCK_SCREEN));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
        if (isLastActivityRecordEnabled()) {
            lastActivityName = getClass().getName();
        }
        getActivityStateHelper().dispatch(ActivityStateHelper.STATE_RESUMED);
    }

    @Override
    protected void onPause() {
        getActivityStateHelper().dispatch(ActivityStateHelper.STATE_PAUSED);
        EContactApplication.markActivityHidden();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (startedCount > 0) {
            startedCount--;
        }
        getActivityStateHelper().dispatch(ActivityStateHelper.STATE_STOPPED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getActivityStateHelper().dispatch(ActivityStateHelper.STATE_DESTROYED);
        MelvenixApplication.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Whether this screen may be covered by the gesture unlock screen when the app returns from
     * the background. Splash, login and the lock screens themselves answer false.
     */
    protected boolean isUnlockGestureEnabled() {
        return true;
    }

    /**
     * Whether this screen is remembered as the last one shown (see getLastActivityName).
     */
    protected boolean isLastActivityRecordEnabled() {
        return true;
    }

    /**
     * Class name of the last resumed screen that records itself, or null before any.
     */
    public static String getLastActivityName() {
        return lastActivityName;
    }

    /**
     * Starts a screen for a result with the given enter and exit animations instead of the
     * default transition.
     */
    public void startActivityForResultWithAnim(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Closes the screen with the given animations instead of the default transition.
     */
    public void finishWithAnim(int enterAnim, int exitAnim) {
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    public ActivityStateHelper getActivityStateHelper() {
        if (activityStateHelper == null) {
            activityStateHelper = new ActivityStateHelper(this);
        }
        return activityStateHelper;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Finds R.id.titlebar in the given activity's content (call after setContentView) and sets it
     * up through setupTitleBar.
     */
    protected void initTitleBar(Activity activity) {
        titleBar = (TitleBar) activity.findViewById(R.id.titlebar);
        if (titleBar != null) {
            setupTitleBar();
        }
    }

    protected void initTitleBar() {
        initTitleBar(this);
    }

    /**
     * Default title bar: the screen's label as title and a left button that closes the screen.
     * Subclasses call super first and then change what differs.
     */
    protected void setupTitleBar() {
        if (titleBar == null) {
            return;
        }
        if (getTitle() != null) {
            titleBar.setTopTitle(getTitle().toString());
        }
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ActivityClickListener(this));
    }
}
