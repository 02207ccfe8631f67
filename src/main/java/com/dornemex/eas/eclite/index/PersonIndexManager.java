package com.dornemex.eas.eclite.index;

import com.dornemex.eas.eclite.t9.T9SearchEngine;

/**
 * The contact search index, built by {@link T9SearchEngine}.
 */
public class PersonIndexManager {

    private static final PersonIndexManager INSTANCE = new PersonIndexManager();

    public static PersonIndexManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return T9SearchEngine.getInstance().isInitialized();
    }

    /**
     * Builds the index from the stored contacts.
     */
    public void init() {
        T9SearchEngine.getInstance().init();
    }
}
