package com.melvenix.android.guide;

import com.melvenix.android.util.SharedPrefs;

/**
 * 记录功能引导页是否已经看过
 */
public class WizardPrefs {

    private static final String PREFS_NAME = "melvenix_wizard";
    private static final String KEY_WIZARD_SHOWN = "function_wizard_shown";

    private final SharedPrefs prefs;

    public WizardPrefs() {
        prefs = new SharedPrefs(PREFS_NAME);
    }

    public boolean isWizardShown() {
        return prefs.getBoolean(KEY_WIZARD_SHOWN, false);
    }

    public void setWizardShown() {
        prefs.saveBoolean(KEY_WIZARD_SHOWN, true);
    }
}
