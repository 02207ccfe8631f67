/*
 * Builds a trie whose child keys are T9Utils.letterCode values and whose nodes record entry keys
 * of the form item id times 100 plus entry index. insert adds one space-delimited word, and
 * collectAll gathers every key in a node's subtree. In that result, keys ending exactly at the
 * node are marked true and those found deeper are marked false; WeightTable.buildFrom reads this
 * flag as an exact match.
 */
package com.dornemex.eas.eclite.t9;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class TrieNode {

	SparseArray<TrieNode> children = null;
	private SparseBooleanArray entries = null;

	/**
	 * Depth-first walk that adds each descendant's keys with the value false.
	 */
	private void collectEntries(SparseBooleanArray set, TrieNode tail) {
		if (tail.entries != null) {
			for (int i = 0, size = tail.entries.size(); i < size; i++) {
				set.put(tail.entries.keyAt(i), false);
			}
		}

		if (tail.children != null) {
			for (int i = 0, childrenSize = tail.children.size(); i < childrenSize; i++) {
				TrieNode successor = tail.children.valueAt(i);
				collectEntries(set, successor);
			}
		}
	}

	/**
	 * Follows or creates one child per character from position up to the next space or the end of
	 * text, then records the key at the final node. It returns the index where it stopped, for
	 * example 2 for "li ming" started at 0. An id of 42 with entryIndex 3 gives key 4203, so
	 * entryIndex must stay below 100 to be decoded by key % 100.
	 */
	public int insert(int position, char[] text, PinyinItem item,
			int entryIndex) {
		int length = text.length;
		TrieNode succ = this;
		while (position < length && (text[position] != ' ')) {
			int v = T9Utils.letterCode(text[position]);
			if (succ.children == null) {
				succ.children = new SparseArray<TrieNode>();
			}
			TrieNode successor = succ.children.get(v);
			if (successor == null) {
				successor = new TrieNode();
				succ.children.put(v, successor);
			}
			succ = successor;
			position++;
		}
		if (succ.entries == null) {
			succ.entries = new SparseBooleanArray();
		}

		succ.entries.put(item.getId() * 100 + entryIndex, true);
		return position;
	}

	public SparseBooleanArray collectAll() {
		SparseBooleanArray r = new SparseBooleanArray();
		if (entries != null) {
			for (int i = 0, size = entries.size(); i < size; i++) {
				r.put(entries.keyAt(i), true);
			}
		}
		if (children != null) {
			for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
				TrieNode node = children.valueAt(i);
				collectEntries(r, node);
			}
		}
		return r;
	}

}
