/*
 * Posted by CommunityClickListener with a 200 ms delay; calls onAnimationEnd() on the view's type
 * listener.
 */
package com.melvenix.android.ui.view;

class CommunityRunnable implements Runnable {

    final CommunityClickListener owner;

    CommunityRunnable(CommunityClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkTypesView.typeListener.onAnimationEnd();
    }
    
}
