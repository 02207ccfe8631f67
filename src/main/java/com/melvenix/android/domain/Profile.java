/*
 * Plain holder for one custom profile entry, with its id, name and text.
 */
package com.melvenix.android.domain;

/**
 * 自定义个人信息
 */
public class Profile {
    public String id;
    public String name;
    public String profile;
}
