/*
 * Pairs a folder and a file in one serializable value so that either can travel in a single
 * object.
 */
package com.melvenix.android.domain;

import java.io.Serializable;

public class DocEntry implements Serializable {
    private static final long serialVersionUID = -9162046388154887678L;
    public DocBox dirInfo;
    public DocInfo fileInfo;

    public DocEntry() {

    }

    public DocEntry(DocBox dirInfo, DocInfo fileInfo) {
        this.dirInfo = dirInfo;
        this.fileInfo = fileInfo;
    }
}
