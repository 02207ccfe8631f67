/*
 * Sends a badge update as one broadcast with a generic badge-count action, naming the app by
 * package and launcher class.
 */
package com.melvenix.android.badge;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IntentBadger extends BaseBadger {

    private static final String BADGE_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String BADGE_COUNT_KEY = "badge_count";
    private static final String BADGE_PACKAGE_KEY = "badge_count_package_name";
    private static final String BADGE_CLASS_KEY = "badge_count_class_name";

    public IntentBadger(Context context) {
        super(context);
    }

    @Override
    public List<String> getSupportedLaunchers() {
        // Returns an empty list, so this badger declares no launcher package of its own.
        return new ArrayList<String>(0);
    }

    @Override
    protected void sendBadgeCount(int count) {
        // Count, package and class travel as three separate extras, and the class name is passed
        // alone rather than flattened into a component string.
        final Intent intent = new Intent(BADGE_ACTION);
        intent.putExtra(BADGE_COUNT_KEY, count);
        intent.putExtra(BADGE_PACKAGE_KEY, getPackageName());
        intent.putExtra(BADGE_CLASS_KEY, getLauncherClassName());

        mContext.sendBroadcast(intent);
    }
}
