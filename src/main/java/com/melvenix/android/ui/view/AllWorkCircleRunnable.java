/*
 * Posted by AllWorkCircleClickListener with a 200 ms delay; calls onReset() on the view's type
 * listener.
 */
package com.melvenix.android.ui.view;

class AllWorkCircleRunnable implements Runnable {
    
    final AllWorkCircleClickListener owner;

    AllWorkCircleRunnable(AllWorkCircleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkTypesView.typeListener.onReset();
    }
    
}
