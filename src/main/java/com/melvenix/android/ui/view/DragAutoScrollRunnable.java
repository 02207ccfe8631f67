/*
 * Runs one auto-scroll step of a DragGridView drag. A touch below bottomThreshold scrolls 20
 * pixels down and one above topThreshold scrolls 20 pixels up. Either case reposts the owner's
 * autoScrollRunnable 25 ms later.
 */
package com.melvenix.android.ui.view;

class DragAutoScrollRunnable implements Runnable {
    final DragGridView owner;
    
    DragAutoScrollRunnable(DragGridView dragGridView) {
        owner = dragGridView;
    }

    @Override
    public void run() {
        int currentScrollY = 0;
        // 向下滚动
        if (owner.touchY > owner.bottomThreshold) {
            currentScrollY = 20;
            owner.mHandler.postDelayed(owner.autoScrollRunnable, 25);
            
        // 向上滚动
        } else if (owner.touchY < owner.topThreshold) {
            currentScrollY = -20;
            owner.mHandler.postDelayed(owner.autoScrollRunnable, 25);
        } else {
            currentScrollY = 0;
            // Between the two thresholds the repeat chain stops, and the scroll below moves by 0.
            owner.mHandler.removeCallbacks(owner.autoScrollRunnable);
        }
        owner.updateDragPosition(owner.dragPosition, owner.touchY);
        owner.smoothScrollBy(currentScrollY, 10);
    }
}
