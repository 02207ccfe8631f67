package com.dornemex.eas.eclite.search;

import com.dornemex.eas.eclite.t9.SearchThread;

/**
 * 本地联系人搜索的回调类型，搜索在 {@link SearchThread} 中进行。
 */
public class SearchManager {

    public interface ResultListener extends SearchThread.ResultListener {
    }
}
