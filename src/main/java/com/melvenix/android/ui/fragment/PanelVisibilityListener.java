/*
 * Scrolls the message list to the bottom when the keyboard opens while the fragment's loading flag
 * is set. Panel show and hide changes reported through onChange are ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.ExpressionPanel2;

/**
 * React to expression/keyboard panel visibility change event.
 */
class PanelVisibilityListener implements ExpressionPanel2.ExpressionPanelListener {
    final DiscussTaskFragment fragment;
    PanelVisibilityListener(final DiscussTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardVisibilityChanged(final boolean isOpen) {
        if (isOpen && fragment.loading) {
            fragment.messageList.scrollToBottom(true);
        }
    }

    @Override
    public void onChange(final boolean isShowing) {
    }
}
