package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

/**
 * Opens the main screen with its footer tabs.
 */
public class MainLauncher {

    private static MainLauncher instance;

    private MainLauncher() {
    }

    public static synchronized MainLauncher getInstance() {
        if (instance == null) {
            instance = new MainLauncher();
        }
        return instance;
    }

    /**
     * Starts the main screen on top of the given activity; an already running main screen is
     * brought to the front instead of being created again.
     */
    public void launch(Activity activity) {
        Intent intent = new Intent(activity, HomeMainFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
