/*
 * Forwards a tab click to the fragment, which opens its picker popup with the fixed argument 2;
 * the clicked view is ignored.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class MyServiceMainTabClickListener implements View.OnClickListener {
    final MyServiceMainFragment fragment;
    
    MyServiceMainTabClickListener(MyServiceMainFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(View iView) {
      this.fragment.showPickerPopup(2);
      
    }
  }
