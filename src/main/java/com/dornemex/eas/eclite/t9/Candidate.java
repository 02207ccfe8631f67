/*
 * Ranks search candidates, each identified by an item id, so that sorted collections put the
 * strongest matches first. Order is decided in three stages: higher weight first, then higher
 * matched positions compared syllable by syllable, then the item's pinyin syllables looked up
 * through Cache. The final stage ends with the id difference, so two candidates with different ids
 * never compare as equal.
 */
package com.dornemex.eas.eclite.t9;

import com.dornemex.eas.eclite.cache.Cache;

public class Candidate implements Comparable {

    public int itemId = 0;
    public int weight;
    public Integer[] positions;

    public Candidate(int dictId, int weight) {
        this.itemId = dictId;
        this.weight = weight;
    }

    /**
     * Compares the two items' syllable arrays element by element and returns at the first
     * difference; for example ["li","ming"] against ["li","na"] is negative because "ming" sorts
     * before "na". When one array is a prefix of the other, the shorter sorts first.
     */
    private int comparePinyin(int thatDict) {
        String[] thisDict = Cache.getPersonById(itemId).pinyins;
        String[] thatDictWords = Cache.getPersonById(thatDict).pinyins;
        int result = 0;
        for (int i = 0; i < thisDict.length && i < thatDictWords.length; i++) {
            result = thisDict[i].compareTo(thatDictWords[i]);
            if (result != 0)
                return result;
        }

        result = thisDict.length - thatDictWords.length;
        if (result == 0) {
            return itemId - thatDict;
        }
        return result;
    }

    public int compareWith(Candidate that) {
        int result = 0;
        // Weight is only compared when both sides are positive, and it is computed as that minus
        // this so the larger weight sorts first: 1105 against 102 gives -1003, putting this
        // candidate ahead.
        if (that.getWeight() > 0 && getWeight() > 0)
            result = that.getWeight() - getWeight();
        // Positions also sort in descending order, and the first index that differs decides the
        // order; if either array is null this stage is skipped.
        if (result == 0 && positions != null && that.positions != null) {
            for (int i = 0; i < positions.length && i < that.positions.length; i++) {
                result = that.positions[i] - positions[i];
                if (result != 0)
                    break;
            }
        }
        if (result == 0) {
            result = comparePinyin(that.itemId);
        }
        return result;
    }

    @Override
    public int compareTo(Object o) {
        return compareWith((Candidate) o);
    }

    public void setPositions(Integer[] positions) {
        this.positions = positions;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at itemId, ignoring weight and positions.
        return (o instanceof Candidate && itemId == ((Candidate) o).itemId);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(itemId);
        if (positions != null) {
            buf.append(" (");
            for (int i = 0; i < positions.length; i++) {
                if (i > 0)
                    buf.append(",");
                buf.append(positions[i]);
            }
            buf.append(")");
        }
        buf.append(" ").append(weight);
        return buf.toString();
    }

}
