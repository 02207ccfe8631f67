/*
 * File filter that accepts a file when its bare name, without the directory path, starts with the
 * set prefix; the match is case-sensitive.
 */
package com.dornemex.eas.eclite.adapter;

import java.io.File;
import java.io.FileFilter;

public class FilePrefixFilter implements FileFilter {
    private String prefix;

    public FilePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    public boolean accept(File pathname) {
        return pathname.getName().startsWith(prefix);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
