/*
 * Describes one image folder; equality and hashing both depend only on its path, ignoring letter
 * case.
 */
package com.sysadex.enterprise.model;

import java.util.List;

/**
 * Theme: 图片文件夹
 */
public class ImageFolder {
    public String name; // 当前文件夹的名字

    public String path; // 当前文件夹的路径

    public ImageItem cover; // 当前文件夹需要要显示的缩略图文件

    public List<ImageItem> images; // 当前文件夹下所有图片的集合


    /**
     * A non-ImageFolder argument throws ClassCastException, which is printed; identity comparison
     * then decides the result.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder fLoader = (ImageFolder) o;
            return (this.path.equalsIgnoreCase(fLoader.path));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Lowers each character and folds it in with factor 31, so "Ab" and "aB" both give 31*97+98 =
     * 3105; a null path gives 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
            }
        }
        return h;
    }
}
