package com.dornemex.eas.eclite.config;

/**
 * 存储目录配置，见 {@link com.dornemex.eas.eclite.common.AppConfig}。
 */
public class AppConfig extends com.dornemex.eas.eclite.common.AppConfig {
}
