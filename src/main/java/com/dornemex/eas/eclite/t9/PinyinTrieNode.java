/*
 * Trie over pinyin spellings keyed by letter code, where each node carries a TrieNode match index.
 * addWord walks the non-space characters, creates missing children, and lets the child's TrieNode
 * insert consume characters from the current index. The loop resumes from the index that insert
 * returns, so one trie level can cover several characters.
 */
package com.dornemex.eas.eclite.t9;

import android.util.SparseArray;

public class PinyinTrieNode {
   TrieNode matchIndex = new TrieNode();
   SparseArray<PinyinTrieNode> children;

   public void addWord(String pinyin, PinyinItem item) {
      PinyinTrieNode node = this;
      char[] pinyinChars = pinyin.toCharArray();

      // The space count is handed to every insert, while the spaces themselves never pick a child.
      int whitespaceCount = 0;
      for (int i = 0; i < pinyinChars.length; ++i) {
         if (pinyinChars[i] == ' ') {
            ++whitespaceCount;
         }
      }

      for (int i = 0; i < pinyinChars.length; i++) {
         if (pinyinChars[i] == ' ') continue;

         int letterCode = T9Utils.letterCode(pinyinChars[i]);
         if (node.children == null) {
            node.children = new SparseArray<PinyinTrieNode>();
         }
         PinyinTrieNode entry = node.children.get(letterCode);
         if (entry == null) {
            entry = new PinyinTrieNode();
            node.children.put(letterCode, entry);
         }
         // The loop's i++ then continues one past the index returned by insert.
         i = entry.matchIndex.insert(i, pinyinChars, item, whitespaceCount);
         node = entry;
      }
   }
}
