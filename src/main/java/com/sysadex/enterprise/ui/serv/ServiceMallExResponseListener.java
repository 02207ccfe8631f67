package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.order.ServiceCategory;

import java.util.List;

import org.json.JSONObject;

  class ServiceMallExResponseListener implements HttpUtils.SuccessListener
  {
    final ServiceMallExFragment fragment;
    
    ServiceMallExResponseListener(ServiceMallExFragment fragment)
    {
      this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(JSONObject response)
    {
      ApiResponse2 apiResponse =  ApiResponse2.fromJson(response.toString(), ServiceCategory.class);
      // Only code 200 passes the category list to bindServices. Any other code shows the
      // server message as a short toast and leaves the items as they were.
      if (apiResponse.getCode() == 200)
      {
        List categories = apiResponse.getData();
        this.fragment.bindServices(categories);
      }
      else
      {
        ToastUtils.showShortToastAppContext(apiResponse.getMsg());
      }
    }
  }
