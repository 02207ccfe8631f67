package com.sysadex.enterprise.model;

/**
 * Theme: 图片实体
 */
public class ImageItem {
    public String path; // 图片路径

    public String name; // 图片名称

    public long time; // 添加时间

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /**
     * Equal when paths match ignoring case, like ImageFolder.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
