/*
 * Ends a pull refresh on the progress fragment, reached through the response listener, by calling
 * stopRefreshing and then clearing the pullRefreshing flag.
 */
package com.sysadex.enterprise.ui.serv;

  class ServiceOtherProgressRetryTask implements Runnable {
    final ServiceOtherProgressResponseListener responseListener;
    
    ServiceOtherProgressRetryTask(ServiceOtherProgressResponseListener responseListener) {
      this.responseListener = responseListener;
    }
    
    @Override
    public void run() {
      this.responseListener.fragment.stopRefreshing();
      this.responseListener.fragment.pullRefreshing = false;
    }
  }
