/*
 * Traces activity lifecycle and user callbacks through PrettyLogger, ties an inner event handler
 * to the event bus while the activity is resumed, and switches fragments within a container.
 * onCreate must run first, because it creates the handler and sets the class name that every later
 * log line uses. onResume registers both the activity and the handler with BusProvider, and
 * onPause unregisters them. A posted DialogHelperHolder therefore reaches onDialogEvent only
 * between those two calls. switchFragment keeps fragments added and toggles their visibility, and
 * findFragment finds them again by the tag given when they were first added.
 */
package com.melvenix.android.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.melvenix.android.holder.DialogHelperHolder;
import com.melvenix.android.logging.PrettyLogger;
import com.melvenix.android.util.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * Base activity: logs lifecycle callbacks under "melvenix", reacts to dialog events through
 * ActivityEventHandler, and swaps fragments by hiding and showing them.
 */
public class BaseFragmentActivity extends ActionBarActivity {

    /**
     * Shared by all logging calls; each call clears it before appending, so messages never run
     * together.
     */
    protected StringBuilder logBuilder = new StringBuilder();

    /**
     * Null until onCreate sets it, so a log line written before that would print "null" as the
     * name. getLocalClassName drops the app package prefix: with app package com.melvenix.android,
     * the class com.melvenix.android.ui.MainActivity becomes "ui.MainActivity".
     */
    protected String mClassName;

    ActivityEventHandler eventHandler;

    /**
     * Read by ActivityEventHandler each time a dialog event arrives, so whatever it holds at that
     * moment is passed on; this class never assigns it.
     */
    protected Dialog dialog;


    @Override
    public void finish() {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".finish()").toString());
        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onAttachedToWindow()").toString());
    }

    @Override
    public void onBackPressed() {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onBackPressed()").toString());
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The configuration text is appended directly after "()" with no separator.
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onConfigurationChanged()").append(newConfig.toString()).toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventHandler = new ActivityEventHandler(this);
        mClassName = getLocalClassName();

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onCreate()").toString());
    }

    @Override
    protected void onDestroy() {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onDestroy()").toString());
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onNewIntent()").toString());
    }

    @Override
    protected void onPause() {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onPause()").toString());
        super.onPause();
        // Unregistering here matches the registration in onResume, so the activity and handler
        // stop receiving bus events once the activity leaves the foreground.
        BusProvider.unregister(this);
        BusProvider.unregister(eventHandler);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onRestart()").toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onRestoreInstanceState()").toString());
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering the activity itself lets subclasses' own @Subscribe methods receive events,
        // separately from eventHandler's dialog subscription.
        BusProvider.register(this);
        BusProvider.register(eventHandler);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onResume()").toString());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onSaveInstanceState()").toString());
    }

    @Override
    public boolean onSearchRequested() {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onSearchRequested()").toString());
        return super.onSearchRequested();
    }

    @Override
    protected void onStart() {

        super.onStart();
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onStart()").toString());
    }

    @Override
    protected void onStop() {

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onStop()").toString());
        super.onStop();
    }

    public void switchFragment(int containerViewId, Fragment from,
                               Fragment to, String tag) {
        // This is a reference comparison: passing the same fragment twice, or null for both,
        // changes nothing and commits nothing.
        if (from != to) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (from != null) {
                // Hiding keeps the fragment and its view in the manager, so it receives
                // onHiddenChanged(true) instead of being destroyed.
                if (from.isAdded()) {
                    transaction.hide(from);
                }
            }

            if (to != null) {
                // An already added fragment is only made visible; otherwise it is added to the
                // container under tag, which findFragment later searches by. Example: going from A
                // to B for the first time hides A and adds B; going back from B to A hides B and
                // shows A, and neither fragment is recreated.
                if (to.isAdded()) {
                    transaction.show(to);
                } else {
                    transaction.add(containerViewId, to, tag);
                }
            }
            // commitAllowingStateLoss does not throw if state has already been saved, but a switch
            // committed then may be lost if the activity is restored from that saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    public Fragment findFragment(String tag) {
        // Returns null when no fragment with this tag is currently known to the manager.
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Non-static inner class, so besides its activity field it also reaches the outer instance's
     * dialog field directly.
     */
    class ActivityEventHandler {
        BaseFragmentActivity activity;

        public ActivityEventHandler(BaseFragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Otto calls this for each DialogHelperHolder posted on the bus while the handler is
         * registered. It passes the activity and the dialog field's current value to the event's
         * showIfNotShowing.
         */
        @Subscribe
        public void onDialogEvent(DialogHelperHolder dialogHelper) {
            dialogHelper.showIfNotShowing(this.activity, dialog);
        }

    }


}
