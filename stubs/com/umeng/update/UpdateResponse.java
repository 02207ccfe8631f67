// Stands in for the Umeng update SDK's update description.
package com.umeng.update;

public class UpdateResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public boolean hasUpdate;
    public String updateLog;
    public String version;
    public String path;
    public String size;
}
