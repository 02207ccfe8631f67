/*
 * Tracks per-item match counts across successive search steps and ranks the matching candidates.
 * The no-argument constructor creates a counts table, while the boolean one creates only a ranks
 * map ordered by Candidate.compareTo. buildFrom turns the keys from TrieNode.collectAll into a new
 * counts table, and absorb merges such a table into ranks, keeping the higher value for each item.
 */
package com.dornemex.eas.eclite.t9;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.Map;
import java.util.TreeMap;

public class WeightTable {

    public static WeightTable DEFAULT = new WeightTable();
    SparseIntArray counts = null;
    Map<Candidate, Integer> ranks = null;

    public WeightTable() {
        counts = new SparseIntArray();
    }

    public WeightTable(boolean addToCount) {
        ranks = new TreeMap<Candidate, Integer>();
    }

    /**
     * An empty table accepts every key starting from 0, while a non-empty one drops keys whose key
     * / 100 is not already counted, so results narrow step by step. Worked example: a first step
     * with key 4201 marked true gives 1, then 101, and since 101 % 100 equals 1 it becomes 1101. A
     * later key 4202 marked false gives 1102 and then 2102. Several keys for one item each start
     * from the same old count, and the one handled last overwrites the rest.
     */
    public WeightTable buildFrom(SparseBooleanArray newPositive) {
        WeightTable result = new WeightTable();
        boolean initial = counts.size() == 0;
        int initialCount;
        for (int i = 0, size = newPositive.size(); i < size; i++) {
            boolean exactMatch = newPositive.valueAt(i);
            int key = newPositive.keyAt(i);
            // keys encode item id * 100 + entry position
            int entryIndex = key / 100;
            int position = key % 100;
            initialCount = counts.get(entryIndex, -1);
            if (initialCount == -1) {
                if (initial) {
                    initialCount = 0;
                } else {
                    continue;
                }
            }
            ++initialCount;
            if (exactMatch) {
                initialCount = initialCount + 100;
            }
            if (initialCount % 100 == position) {
                initialCount = initialCount + 1000;
            }
            result.counts.put(entryIndex, initialCount);
        }
        return result;
    }

    /**
     * Does nothing unless this table has ranks, the new table has counts, and positions does not
     * have exactly one positive entry. Lookups in ranks go through Candidate.compareTo rather than
     * equals.
     */
    public void absorb(WeightTable newTable, Integer[] positions) {
        if (ranks == null) {
            return;
        }
        if (newTable.counts == null) {
            return;
        }

        boolean hasCandidates = T9Utils.countPositive(positions) != 1;

        if (!hasCandidates) {
            return;
        }

        for (int i = 0, size = newTable.counts.size(); i < size; i++) {
            int dict = newTable.counts.keyAt(i);
            Candidate key = new Candidate(dict, 0);
            if (!ranks.containsKey(key)) {
                int value = newTable.counts.valueAt(i);
                key.setWeight(value);
                key.setPositions(positions);
                ranks.put(key, value);
            } else {
                Integer existedValue = ranks.get(key);

                int newValue = newTable.counts.valueAt(i);
                if (newValue > existedValue) {
                    // The entry is removed before its weight and positions change and is then
                    // reinserted, because both are part of the TreeMap's ordering.
                    ranks.remove(key);
                    key.setWeight(newValue);
                    key.setPositions(positions);
                    ranks.put(key, newValue);
                }
            }
        }
    }

    public boolean isEmpty() {
        return counts.size() == 0;
    }
}
