package com.sysadex.enterprise;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Every activity that the manifest registers is created, started and resumed. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Before
    public void deviceHasFreeStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @Test
    public void everyRegisteredActivityOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            try {
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null && root.getCause() != root) {
                    root = root.getCause();
                }
                failures.add(name + ": " + t + (root != t ? " <- " + root : ""));
            }
        }
        assertTrue(failures.size() + " of " + activities.length + " activities fail to open:\n"
                + String.join("\n", failures), failures.isEmpty());
    }
}
