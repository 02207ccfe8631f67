/*
 * Mutable, serializable display state for one list item: icon and label resource ids, the unread
 * count and how it is shown, the original position, and hidden and selected flags.
 */
package com.melvenix.android.domain;

import java.io.Serializable;

// 列表项状态管理

public class ListItemState implements Serializable {

    private static final long serialVersionUID = -2892452855011365543L;

    /* 未读消息类型: 0: 小的数字 1: 只显示前景图标  2: 大的数字*/
    public static final int UNREADCOUNT_TYPE_SMALL_NUM = 0;
    public static final int UNREADCOUNT_TYPE_ONLY_ICON = 1;
    public static final int UNREADCOUNT_TYPE_BIG_NUM = 2;

    /* 列表项 前景图标的resources id. */
    public int iconNormalRid;
    public int iconDownRid;
    public int itemStrRid;
    /**
     * New items show the small-number style.
     */
    public int unReadType = UNREADCOUNT_TYPE_SMALL_NUM;
    public long unReadCount;
    public int orgPosition;
    public boolean itemHided = false;
    public boolean itemSelected;

}
