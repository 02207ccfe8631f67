/*
 * Copies paging values from PageParams into OAuth request parameters. The three methods differ
 * only in the names given to the two bounds: max_id/since_id, max_time/since_time or to/from. page
 * and count keep their names in all three methods, and a null PageParams adds nothing.
 */
package com.melvenix.android.util;

import com.melvenix.android.domain.PageParams;

import oauth.signpost.http.HttpParameters;

public class QueryParamUtils
{
  public static void putMaxIdParams(PageParams pageParams, HttpParameters httpParameters)
  {
    if (pageParams != null)
    {
      // A null or empty bound is left out, and a page or count of -1 means unset. Example: maxId
      // "120", sinceId "", page 2 and count -1 add only max_id=120 and page=2.
      if ((pageParams.getMaxId() != null) && (!"".equals(pageParams.getMaxId())))
        httpParameters.put("max_id", String.valueOf(pageParams.getMaxId()));
      if ((pageParams.getSinceId() != null) && (!"".equals(pageParams.getSinceId())))
        httpParameters.put("since_id", String.valueOf(pageParams.getSinceId()));
      if (-1 != pageParams.getPage())
        httpParameters.put("page", String.valueOf(pageParams.getPage()));
      if (-1 != pageParams.getCount())
        httpParameters.put("count", String.valueOf(pageParams.getCount()));
    }
  }

  public static void putTimeParams(PageParams pageParams, HttpParameters httpParameters)
  {
    if (pageParams != null)
    {
      // Same rules as putMaxIdParams; the bound values go out under time names with no conversion.
      if ((pageParams.getMaxId() != null) && (!"".equals(pageParams.getMaxId())))
        httpParameters.put("max_time", String.valueOf(pageParams.getMaxId()));
      if ((pageParams.getSinceId() != null) && (!"".equals(pageParams.getSinceId())))
        httpParameters.put("since_time", String.valueOf(pageParams.getSinceId()));
      if (-1 != pageParams.getPage())
        httpParameters.put("page", String.valueOf(pageParams.getPage()));
      if (-1 != pageParams.getCount())
        httpParameters.put("count", String.valueOf(pageParams.getCount()));
    }
  }

  public static void putTimelineParams(PageParams pageParams, HttpParameters httpParameters)
  {
    if (pageParams != null)
    {
      // Here maxId is sent as to and sinceId as from.
      if ((pageParams.getMaxId() != null) && (!"".equals(pageParams.getMaxId())))
        httpParameters.put("to", String.valueOf(pageParams.getMaxId()));
      if ((pageParams.getSinceId() != null) && (!"".equals(pageParams.getSinceId())))
        httpParameters.put("from", String.valueOf(pageParams.getSinceId()));
      if (-1 != pageParams.getPage())
        httpParameters.put("page", String.valueOf(pageParams.getPage()));
      if (-1 != pageParams.getCount())
        httpParameters.put("count", String.valueOf(pageParams.getCount()));
    }
  }
}
