/*
 * Records one step of a walk through a PinyinTrieNode structure: the state it came from, the node
 * reached, a position and a depth. It also carries the WeightTable in use, with the cols argument
 * stored as weight.
 */
package com.dornemex.eas.eclite.t9;

public class SearchState {
    SearchState parent;
    PinyinTrieNode entry;
    int position;
    int depth;
    WeightTable table;
    int weight;

    public SearchState(SearchState parent, PinyinTrieNode entry, int position,
            int depth, WeightTable table, int cols) {
        this.parent = parent;
        this.entry = entry;
        this.position = position;
        this.depth = depth;
        this.table = table;
        weight = cols;
    }
}
