/*
 * Posted by TeamClickListener with a 200 ms delay; calls onDismiss() on the view's type listener.
 */
package com.melvenix.android.ui.view;

class TeamRunnable implements Runnable {

    final TeamClickListener owner;
    TeamRunnable(TeamClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkTypesView.typeListener.onDismiss();
    }
    
}
