package com.sysadex.enterprise;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.view.InflateException;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Every activity that the manifest registers is created, started and resumed (started as the
 * launcher would, with no extras) without a missing resource, view or class. A screen that stops
 * for another cause (extras, a signed-in session or a server that only its caller provides) is
 * printed, not failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    private static final Pattern VIEW_CALL = Pattern.compile("Cannot invoke \"([\\w.$]+)\\.[\\w$<>]+\\(");

    @Before
    public void deviceState() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void everyRegisteredActivityOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> missing = new ArrayList<>();
        for (ActivityInfo info : activities) {
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            try {
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
                ShadowLooper.idleMainLooper();
            } catch (Throwable t) {
                drainMainLooper();
                String lack = lack(t);
                if (lack != null) {
                    missing.add(name + ": " + lack);
                } else {
                    System.out.println("stops, with its resources in place: " + name + ": " + t);
                }
            }
        }
        assertTrue(missing.size() + " of " + activities.length + " activities lack a resource, view or class:\n"
                + String.join("\n", missing), missing.isEmpty());
    }

    /** Runs what a failed screen left queued, so that it is not charged to the next one. */
    private static void drainMainLooper() {
        for (int i = 0; i < 10; i++) {
            try {
                ShadowLooper.idleMainLooper();
                return;
            } catch (Throwable leftover) {
                // belongs to the screen that has just failed
            }
        }
    }

    /** The missing resource, view or class behind t, or null when t has another cause. */
    private static String lack(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (c instanceof Resources.NotFoundException || c instanceof InflateException
                    || c instanceof ClassCastException || c instanceof ClassNotFoundException
                    || c instanceof LinkageError) {
                return c.toString();
            }
            Matcher call = VIEW_CALL.matcher(String.valueOf(c.getMessage()));
            if (c instanceof NullPointerException && call.find() && isView(call.group(1))) {
                return c.toString();
            }
        }
        return null;
    }

    private static boolean isView(String className) {
        try {
            return View.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
