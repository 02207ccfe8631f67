/*
 * Holds one search result: the keyword searched, the matched item id and one matched position per
 * syllable. The constructor copies the boxed positions into a new int array, so later changes to
 * the caller's array do not reach the hit. The setters replace fields without copying.
 */
package com.dornemex.eas.eclite.t9;

public class Hit implements com.dornemex.eas.eclite.search.T9SearchResult {
    private String keyword;
    private int id = 0;
    private int[] positions;

    public Hit(String s, int dictId, Integer[] positions) {
        id = dictId;
        keyword = s;
        this.positions = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            this.positions[i] = positions[i];
        }
    }

    public void setPositions(int positions[]) {
        this.positions = positions;
    }

    public int[] getPositions() {
        return positions;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getId() {
        return id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setId(int id) {
        this.id = id;
    }

}
