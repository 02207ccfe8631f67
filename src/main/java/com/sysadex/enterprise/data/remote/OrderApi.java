package com.sysadex.enterprise.data.remote;

import com.sysadex.enterprise.api.company.BillApi;

/**
 * Order requests as the home screen names them; the requests are those of BillApi.
 */
public class OrderApi extends BillApi {
}
