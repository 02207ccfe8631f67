package com.melvenix.android.domain;

import java.io.Serializable;

/**
 * 文件服务器上的一个文件：id、显示名和扩展名。
 */
public class KdFileInfo implements Serializable {

    private static final long serialVersionUID = 3540311458914460321L;

    public String fileID;

    public String fileName;

    public String fileExt;
}
