/*
 * Holds a footer and a target state and applies that state when run; setStateDelayed posts it to
 * delay the change.
 */
package com.melvenix.android.ui.view;

class LoadingFooterStateRunnable implements Runnable {

    final LoadingFooter footer;

    final LoadingFooter.FooterState state;

    LoadingFooterStateRunnable(LoadingFooter footer, LoadingFooter.FooterState state) {
        this.footer = footer;
        this.state = state;
    }

    @Override
    public void run() {
        footer.setState(state);
    }
}
