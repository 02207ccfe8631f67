/*
 * Opens the detail screen for a tapped mall item, taking the item from the tag on the clicked
 * view's parent and passing its service id and caption.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

import com.sysadex.enterprise.model.order.ServiceItem2;

  class ServiceMallItemClickListener implements View.OnClickListener {
    final ServiceMallFragment fragment;
    
    ServiceMallItemClickListener(ServiceMallFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
      ServiceItem2 item = (ServiceItem2)((View)v.getParent()).getTag();
      // With no tag yet, the fragment reloads its services and the parent's tag is read again; if
      // it is still null, the click does nothing.
      if (item != null)
      {
        String id = item.getServiceId();
        String name = item.getCaption();
        fragment.openServiceDetail(id, name);
      }
      else {
    	  fragment.loadServices();
    	  item = (ServiceItem2)((View)v.getParent()).getTag();
    	  if (item != null) {
    		  String id = item.getServiceId();
    		  String name = item.getCaption();
    		  fragment.openServiceDetail(id, name);
    	  }
      }
    }
  }
