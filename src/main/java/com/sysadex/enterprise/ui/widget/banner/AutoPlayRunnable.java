/*
 * Moves the banner's pager to the page after currentIndex. AutoPlayTask posts it to its Handler,
 * so it runs on that handler's thread.
 */
package com.sysadex.enterprise.ui.widget.banner;

class AutoPlayRunnable implements Runnable {
    final AutoPlayTask task;

    AutoPlayRunnable(AutoPlayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.banner.viewPager.setCurrentItem(task.banner.currentIndex + 1);
    }
}
