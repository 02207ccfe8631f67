/*
 * Logs each fragment lifecycle callback through PrettyLogger with the concrete subclass name,
 * keeps one reusable message buffer per instance, and remembers the attaching activity. Setup
 * callbacks (onAttach through onResume, plus onSaveInstanceState) call super before logging.
 * Teardown callbacks (onPause through onDetach) log before calling super. So each trace line lands
 * after the framework's setup work and before its teardown work. Fragments switched by
 * BaseFragmentActivity.switchFragment are hidden and shown rather than destroyed, which shows up
 * here as onHiddenChanged lines.
 */
package com.melvenix.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.logging.PrettyLogger;

/**
 * Base for the app's fragments: logs each lifecycle callback under the "melvenix" tag with the
 * concrete class name, so subclasses get this tracing just by extending it.
 */
public class BaseFragment extends Fragment {

    /**
     * One buffer serves every message: each callback empties it with delete(0, length) before
     * appending, so a message never carries text left over from an earlier callback.
     */
    protected StringBuilder logBuilder = new StringBuilder();

    /**
     * getClass() is evaluated on the runtime object, so a subclass such as HomeFragment logs
     * "HomeFragment.onStart()" rather than this base class's name.
     */
    protected final String mClassName = getClass().getSimpleName();

    /**
     * Assigned in onAttach after super.onAttach, so it is null before the first attach; since
     * onAttach precedes onCreate, subclasses can read it from onCreate onward.
     */
    public Activity mActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onActivityCreated()").toString());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onAttach()").toString());

        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onCreate()").toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The result of super is passed through unchanged, so subclasses that need a view override
        // this method; the log line is written either way.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onCreateView()").toString());

        return view;
    }

    @Override
    public void onDestroy() {
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onDestroy()").toString());

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onDestroyView()").toString());

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onDetach()").toString());
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Example: hiding a fragment of class HomeFragment logs
        // "HomeFragment.onHiddenChanged(true)", and showing it again logs the same line ending in
        // "(false)".
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onHiddenChanged(").append(hidden).append(")").toString());

    }

    @Override
    public void onPause() {
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onPause()").toString());

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onResume()").toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onSaveInstanceState()").toString());
    }

    @Override
    public void onStart() {
        super.onStart();

        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onStart()").toString());
    }

    @Override
    public void onStop() {
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".onStop()").toString());

        super.onStop();
    }

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);

        // This is a method that callers invoke, not a lifecycle callback, so the line is logged
        // whenever code sets the retain flag, with the new value appended.
        PrettyLogger.withTagAndMethodCount("melvenix", 0)
                .debug(logBuilder.delete(0, logBuilder.length()).append(mClassName).append(".setRetainInstance(").append(retain).append(")").toString());
    }

    @Override
    public String toString() {
        // Returns only the simple class name, so printing a fragment in logs or a debugger yields
        // "HomeFragment" instead of the default Fragment description.
        return mClassName;
    }

}
