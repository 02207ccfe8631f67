package com.dornemex.app.settings;

import com.dornemex.config.prefs.AppConfig;

/**
 * 应用级设置，见 {@link AppConfig}。
 */
public class AppSettings {

    /**
     * Whether the demo company is offered on the login screens.
     */
    public static void setHasDemo(boolean hasDemo) {
        AppConfig.getInstance().setHasDemo(hasDemo);
    }
}
