package com.melvenix.android.util;

import com.melvenix.android.domain.PageParams;

import oauth.signpost.http.HttpParameters;

/**
 * The three methods differ only in the keys used for the id bounds: max_id/since_id,
 * max_time/since_time and to/from.
 */
public class QueryParamUtils
{
  /**
   * A null PageParams adds nothing. Null or empty ids are skipped, and -1 marks page or count as
   * unset. Any other value, including 0, is sent.
   */
  public static void putMaxIdParams(PageParams paramPageParams, HttpParameters paramHttpParameters)
  {
    if (paramPageParams != null)
    {
      if ((paramPageParams.getMaxId() != null) && (!"".equals(paramPageParams.getMaxId())))
        paramHttpParameters.put("max_id", String.valueOf(paramPageParams.getMaxId()));
      if ((paramPageParams.getSinceId() != null) && (!"".equals(paramPageParams.getSinceId())))
        paramHttpParameters.put("since_id", String.valueOf(paramPageParams.getSinceId()));
      if (-1 != paramPageParams.getPage())
        paramHttpParameters.put("page", String.valueOf(paramPageParams.getPage()));
      if (-1 != paramPageParams.getCount())
        paramHttpParameters.put("count", String.valueOf(paramPageParams.getCount()));
    }
  }

  public static void putTimeParams(PageParams paramPageParams, HttpParameters paramHttpParameters)
  {
    if (paramPageParams != null)
    {
      if ((paramPageParams.getMaxId() != null) && (!"".equals(paramPageParams.getMaxId())))
        paramHttpParameters.put("max_time", String.valueOf(paramPageParams.getMaxId()));
      if ((paramPageParams.getSinceId() != null) && (!"".equals(paramPageParams.getSinceId())))
        paramHttpParameters.put("since_time", String.valueOf(paramPageParams.getSinceId()));
      if (-1 != paramPageParams.getPage())
        paramHttpParameters.put("page", String.valueOf(paramPageParams.getPage()));
      if (-1 != paramPageParams.getCount())
        paramHttpParameters.put("count", String.valueOf(paramPageParams.getCount()));
    }
  }

  public static void putTimelineParams(PageParams paramPageParams, HttpParameters paramHttpParameters)
  {
    if (paramPageParams != null)
    {
      if ((paramPageParams.getMaxId() != null) && (!"".equals(paramPageParams.getMaxId())))
        paramHttpParameters.put("to", String.valueOf(paramPageParams.getMaxId()));
      if ((paramPageParams.getSinceId() != null) && (!"".equals(paramPageParams.getSinceId())))
        paramHttpParameters.put("from", String.valueOf(paramPageParams.getSinceId()));
      if (-1 != paramPageParams.getPage())
        paramHttpParameters.put("page", String.valueOf(paramPageParams.getPage()));
      if (-1 != paramPageParams.getCount())
        paramHttpParameters.put("count", String.valueOf(paramPageParams.getCount()));
    }
  }
}
