package com.dornemex.eas.eclite.ui.utils;

/**
 * 带图标的菜单项；icon 为 -1 时不显示图标。
 */
public class IconMenuItem {
    public final String text;
    public final int icon;

    public IconMenuItem(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return text;
    }
}
