/*
 * Wraps an item id and fetches the item's pinyin syllables from Cache on every call. Equality and
 * hashCode are both based on the id alone.
 */
package com.dornemex.eas.eclite.t9;

import com.dornemex.eas.eclite.cache.Cache;

public class PinyinItem {

    private int id;

    public PinyinItem(int id) {
        this.id = id;
    }

    /**
     * Walks the syllables in order and returns at the first string that differs. If one array is a
     * prefix of the other, the shorter one sorts first; equal arrays fall back to the id
     * difference, so only the same id compares as zero.
     */
    public int compareByPinyin(PinyinItem that) {
        String[] thisDict = getPinyins();
        String[] thatDict = that.getPinyins();
        int result = 0;
        for (int i = 0; i < thisDict.length && i < thatDict.length; i++) {
            result = thisDict[i].compareTo(thatDict[i]);
            if (result != 0) {
                return result;
            }
        }

        result = thisDict.length - thatDict.length;
        if (result == 0) {
            return getId() - that.getId();
        }
        return result;
    }

    public String[] getPinyins() {
        return Cache.getPersonById(getId()).pinyins;
    }


    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof PinyinItem) {
            result = (getId() == ((PinyinItem) o).getId());
        }
        return result;
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(getId()).toString();
    }

}
