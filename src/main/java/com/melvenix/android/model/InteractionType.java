package com.melvenix.android.model;

/**
 * Three interaction kinds, each with a fixed display label from getDisplayName; name() returns the
 * lower-case constant, e.g. "inbox".
 */
public enum InteractionType {

    inbox("提及回复"), mention("提及"), comment("回复");

    private String mDisplayName;

    private InteractionType(String name) {
        mDisplayName = name;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
