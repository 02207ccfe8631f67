/*
 * Posted by CompanyClickListener with a 200 ms delay; calls onTypeChanged() on the view's type
 * listener.
 */
package com.melvenix.android.ui.view;

class CompanyRunnable implements Runnable {
    
    final CompanyClickListener owner;

    CompanyRunnable(CompanyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.networkTypesView.typeListener.onTypeChanged();
    }
    
}
