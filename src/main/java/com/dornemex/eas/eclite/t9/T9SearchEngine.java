/*
 * Searches contacts by T9 digit keys over a pinyin trie built from the PersonCacheItem table, and
 * by name or phone number through PersonCacheItem. init loads id and pinyin rows into a fresh
 * PinyinTrieNode and stores it in trieRoot. Searches call init themselves while initialized is
 * false, and saveValues clears that flag so the next search rebuilds the trie. Each search walks
 * SearchState entries breadth-first, and collectMatches matches one key character at a time,
 * adding hits to a WeightTable. The volatile stopped flag, set by stop(), makes a running search
 * return null.
 */
package com.dornemex.eas.eclite.t9;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.GroupCacheDao;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class T9SearchEngine {
   static final int TYPE_EXACT = 0, TYPE_FUZZY = 1;

   private Context appContext;
   /**
    * Set to true at the start of init, before the trie is filled, and back to false by saveValues.
    * Searches call init whenever it reads false.
    */
   private boolean initialized = false;
   /**
    * Volatile so that stop() from another thread is seen by the search loops. searchContacts and
    * searchPersons reset it when they start; searchIdsByText does not.
    */
   private volatile boolean stopped = false;
   /**
    * Rows given to cacheValue wait here until a checkDelayedUpdate path calls savePendingValues.
    */
   private List<ContentValues> pendingValues = new LinkedList<ContentValues>();
   /**
    * Set on every checkDelayedUpdate path that has a logged-in account, and read only through
    * isDelayStarted.
    */
   private boolean delayStarted = false;
   /**
    * init assigns this only after its load loop ends, so a partly filled root is stored only when
    * the load threw. It stays null until the first such assignment.
    */
   private PinyinTrieNode trieRoot = null;
   private static T9SearchEngine sInstance = null;

   private T9SearchEngine() {
   }

   /**
    * Every path flushes queued rows. Accounts without the suffix go through syncCacheIfStale,
    * which can block this thread for minutes. The background update runs only when the stored
    * data version is already 7, so the run that stamps the version does no network update.
    */
   public void checkDelayedUpdate(Activity activity) {
      // With no logged-in account nothing happens, and queued rows stay queued. The account is
      // lower-cased with Locale.US before the suffix test, so upper-case addresses take the same
      // branch.
      if (UserPrefs.getLoginAccount() == null) return;

      String userName = UserPrefs.getLoginAccount().toLowerCase(Locale.US);
      if (!userName.endsWith("@company.example")) {
         syncCacheIfStale(activity);
      } else if (Cache.getT9DataVersion() == 7) {
         delayStarted = true;
         savePendingValues();

         long nowMillis = System.currentTimeMillis();
         // The update needs a fast network and data older than 8 hours (8*60*60*1000 = 28,800,000
         // ms). The product fits in an int, so it does not overflow.
         if (AppUtils.isFastNetwork(activity) && nowMillis - Cache.getLastUpdatePersonInfoTime() > 8 * 60 * 60 * 1000) {
            new ScheduledUpdateThread(this).start();
         }
      } else {
         Cache.setT9DataVersion(7);
         delayStarted = true;
         savePendingValues();
      }
   }

   /**
    * Writes the rows that cacheValue queued and empties the queue.
    */
   private void savePendingValues() {
      // The write goes through saveValues, which also clears initialized so that the next search
      // reloads the trie from the database.
      if (pendingValues.size() > 0) {
         saveValues(StoreManager.getInstance().getWritable(), pendingValues);
         pendingValues.clear();
      }
   }

   /**
    * Creates the shared engine on first call. appContext stays null until initWithContext is
    * called on this instance.
    */
   public static T9SearchEngine getInstance() {
      if (sInstance == null) {
         sInstance = new T9SearchEngine();
      }

      return sInstance;
   }

   private void syncCacheIfStale(Activity activity) {
      delayStarted = true;
      savePendingValues();
      // A last-update time of 0 means person info was never loaded. update() is then retried on
      // the calling thread until it returns true: tries 0 through 10 give 11 attempts, each
      // failure followed by a 21 s sleep, so up to 231 s asleep.
      if (Cache.getLastUpdatePersonInfoTime() == 0) {
         final int maxTries = 10;
         int tries = 0;
         do {
            if (ContactDataUpdater.update()) return;
            try {
               // An interrupt or other exception from sleep is swallowed, and the retry loop goes
               // on.
               Thread.sleep(21000);
            } catch (Exception e) {
            }
         } while (++tries <= maxTries);

         return;
      }

      long nowMillis = System.currentTimeMillis();

      // Data already loaded is refreshed only in the background, on a fast network, once it is
      // over 8 hours old.
      if (AppUtils.isFastNetwork(activity) && nowMillis - Cache.getLastUpdatePersonInfoTime() > 8 * 60 * 60 * 1000) {
         new DaemonUpdateThread(this).start();
      }
   }

   public boolean isDelayStarted() {
      return delayStarted;
   }

   public boolean isInitialized() {
      return initialized;
   }

   public boolean isStopped() {
      return stopped;
   }

   /**
    * Queues one row for the bulk write in savePendingValues and logs the new queue length.
    */
   public void cacheValue(ContentValues contentValues) {
      pendingValues.add(contentValues);
      DebugLog.logInfoTagged("dalvikvm-T9", "initDelay size:" + pendingValues.size());
   }

   /**
    * PersonDao is built on appContext, which initWithContext sets. Clearing initialized makes the
    * next search rebuild the trie so that it includes the written rows.
    */
   public void saveValues(SQLiteDatabase db, List<ContentValues> personItems) {
      PersonDao dao = new PersonDao(appContext);
      dao.bulkWrite(db, personItems);
      initialized = false;
   }

   public void initWithContext(Context context) {
      this.appContext = context;
      // T9InitThread checks isInitialized before calling init, so a search that already ran init
      // keeps this thread from building a second time.
      new T9InitThread(this).start();
   }

   /**
    * Setting initialized first means searches that start during the load skip their own init. In
    * the query, LIKE treats '_' as any one character, so every personId of four or more characters
    * that begins with EXT is dropped, and SQLite's default LIKE ignores ASCII case.
    */
   public void init() {
      DebugLog.logInfoTagged("dalvikvm-T9", "init begin");
      initialized = true;
      long systemMills = System.currentTimeMillis();
      Cursor cursor = null;
      PinyinTrieNode root = new PinyinTrieNode();

      try {
         cursor = StoreManager.getDatabase().rawQuery("select id,pinyin from PersonCacheItem where personId not like 'EXT_%' and status>0",
               new String[] {});
         int count = cursor.getCount();
         cursor.moveToFirst();
         int idColumn = cursor.getColumnIndex("id");
         int pinyinColumn = cursor.getColumnIndex("pinyin");
         for (int i = 0; i < count; i++) {
            // When PushConstants.enabledFlag is false, init returns from inside the loop before
            // storing the new root. trieRoot then keeps its old value, initialized stays true, and
            // the timing log is skipped.
            if (!PushConstants.enabledFlag) {
               return;
            }

            int id = cursor.getInt(idColumn);
            String pinyin = cursor.getString(pinyinColumn);
            if (pinyin != null && pinyin.length() > 0) {
               root.addWord(pinyin, new PinyinItem(id));
            }

            cursor.moveToNext();
         }
      } catch (Exception e) {
         DebugLog.logDebugWithThrowable("dalvikvm-T9", "Load from Db Error!", e);
      } finally {
         if (cursor != null && !cursor.isClosed()) cursor.close();
      }

      trieRoot = root;
      systemMills = System.currentTimeMillis() - systemMills;
      DebugLog.logInfoTagged("dalvikvm-T9", "init cache use:" + systemMills);
   }

   /**
    * Non-ASCII queries are answered by name lookup alone. Other queries walk the trie and then,
    * for 4 or more characters, add name and phone matches that were not hit yet. Each Hit carries
    * the query and the id, plus match positions for trie hits.
    */
   public List<Hit> searchContacts(String queryKey) throws Exception {
      int len = queryKey.length();
      int bytesLen = queryKey.getBytes().length;
      // getBytes uses the default charset (UTF-8 on Android), where each non-ASCII character takes
      // two or more bytes. A 2-character Chinese query, for example, has length 2 but 6 bytes.
      if (len != bytesLen) {
         // 如果不是纯ASCII码
         List<Hit> hitResult = new LinkedList<Hit>();
         List<Integer> idsByName = PersonCacheItem.getIdByName(queryKey);
         for (int itemId : idsByName) {
            hitResult.add(new Hit(queryKey, itemId, new Integer[0]));
         }
         return hitResult;
      }

      // Builds the trie on this thread when needed. A missing root becomes an empty node, so the
      // walk simply finds nothing.
      if (!isInitialized()) init();
      PinyinTrieNode root = trieRoot;
      if (root == null) root = new PinyinTrieNode();

      // Any stop() that arrives before this reset is lost.
      stopped = false;
      WeightTable result = new WeightTable(true);
      char[] keyChars = queryKey.toCharArray();
      List<SearchState> searchList = new LinkedList<SearchState>();

      // Seeds one state for each first-level node, starting at key index 0 with the default weight
      // table.
      if (root.children != null) {
         for (int i = 0, size = root.children.size(); i < size; i++) {
            PinyinTrieNode child = root.children.valueAt(i);
            searchList.add(new SearchState(null, child, 0, 0, WeightTable.DEFAULT, 0));
         }
      }

      // Breadth-first: states are taken from the front, and new ones are appended by this loop and
      // by collectMatches.
      while (!searchList.isEmpty() && !stopped) {
         SearchState searchItem = searchList.remove(0);
         PinyinTrieNode entry = searchItem.entry;
         if (null == entry) continue;
         collectMatches(result, keyChars, searchList, searchItem, searchItem.position, entry.matchIndex);
         // Only states that start at key index 0 queue every child with weight+1, so the first key
         // character can match at any trie level. States from a partial match move on only through
         // collectMatches.
         if (searchItem.position != 0) continue;
         if (entry.children != null)
         {
            for (int i = 0, size = entry.children.size(); i < size; i++) {
               PinyinTrieNode child = entry.children.valueAt(i);
               searchList.add(new SearchState(searchItem, child, 0, 0, WeightTable.DEFAULT, searchItem.weight + 1));
            }
         }
      }
      if (stopped) return null;

      List<Hit> hitResult = new LinkedList<Hit>();
      Set<Integer> hitIds = new HashSet<Integer>();
      // Hit order follows result.ranks. An item reached by several matches appears once, keeping
      // the positions of its first candidate.
      for (Candidate candidate : result.ranks.keySet()) {
         int itemId = candidate.itemId;
         if (hitIds.add(itemId)) {
            hitResult.add(new Hit(queryKey, itemId, candidate.positions));
         }
      }

      // Name ids missing from the phone list are pushed to its front one by one, in reverse order.
      // For example, names [5,6] and phones [9] give [6,5,9]. Ids that the trie already hit are
      // then skipped.
      if (queryKey.length() >= 4) {
         List<Integer> idsByPhonenum = PersonCacheItem.getIdByPhonenumber(queryKey);
         List<Integer> idByName = PersonCacheItem.getIdByName(queryKey);
         for (int i : idByName) {
            if (!idsByPhonenum.contains(i)) {
               idsByPhonenum.add(0, i);
            }
         }

         for (int id : idsByPhonenum) {
            if (hitIds.add(id)) {
               Hit hit = new Hit(queryKey, id, new Integer[0]);
               hitResult.add(hit);
            }
         }
      }

      if (stopped) return null;
      return hitResult;
   }

   /**
    * Builds one list of persons, then name-matched groups, then person-matched groups, then public
    * accounts, returning null if stop() is seen between sections. A positive keyLimit checks each
    * section against keyLimit+1. When StringUtils2.exceedsLimit reports the section over, its last
    * item is removed and the new last item gets ifNextUpToLimit = true, which marks that more
    * results exist.
    */
   public List<SearchParams> searchPersons(String queryKey, boolean needPerson, boolean needGroupby, boolean needGroupbyPerson,
         boolean needPublicAccount, boolean needCommonusePerson, int keyLimit) throws Exception {
      // Once a person section hits its cap, flag ends the loop at the next person found.
      boolean flag = false;
      List<SearchParams> result_ = new ArrayList<SearchParams>();
      List<Integer> idsByName = null;
      List<SearchParams> searchForPersons = null;
      Set<Integer> hitIds = new HashSet<Integer>();

      stopped = false;
      if (needPerson) {// 人员查询
         // Name matches come first. An id whose person is null is skipped but stays in hitIds, so
         // later passes do not retry it.
         idsByName = PersonCacheItem.getIdByName(queryKey);
         searchForPersons = new ArrayList<SearchParams>();
         for (int itemId : idsByName) {
            if (hitIds.add(itemId)) {
               SearchParams param = new SearchParams();
               param.searchType = 0;
               param.person = Cache.getPersonById(itemId);
               param.t9SearchResult = new Hit(queryKey, itemId, new Integer[0]);
               if (param.person == null) continue;
               searchForPersons.add(param);
               if (StringUtils2.exceedsLimit(searchForPersons, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
                  searchForPersons.remove(searchForPersons.size() - 1);
                  SearchParams last = searchForPersons.get(searchForPersons.size() - 1);
                  last.ifNextUpToLimit = true;
                  searchForPersons.set(searchForPersons.size() - 1, last);
                  break;
               }
            }
         }
         // Same breadth-first trie walk as in searchContacts. Its hits are also added to idsByName
         // so that the group-by-person step can reuse them.
         if (!isInitialized()) init();
         PinyinTrieNode root = trieRoot;
         if (root == null) root = new PinyinTrieNode();

         WeightTable result = new WeightTable(true);
         char[] keyChars = queryKey.toCharArray();
         List<SearchState> searchList = new LinkedList<SearchState>();

         if (root.children != null) {
            for (int i = 0, size = root.children.size(); i < size; i++) {
               PinyinTrieNode child = root.children.valueAt(i);
               searchList.add(new SearchState(null, child, 0, 0, WeightTable.DEFAULT, 0));
            }
         }

         while (!searchList.isEmpty() && !stopped) {
            SearchState searchItem = searchList.remove(0);
            PinyinTrieNode entry = searchItem.entry;
            if (null == entry) continue;
            collectMatches(result, keyChars, searchList, searchItem, searchItem.position, entry.matchIndex);
            if (searchItem.position != 0) continue;
            if (entry.children != null)
            {
               for (int i = 0, size = entry.children.size(); i < size; i++) {
                  PinyinTrieNode child = entry.children.valueAt(i);
                  searchList.add(new SearchState(searchItem, child, 0, 0, WeightTable.DEFAULT, searchItem.weight + 1));
               }
            }
         }
         if (stopped) return null;

         if (idsByName == null) {
            idsByName = new LinkedList<Integer>();
         }
         for (Candidate candidate : result.ranks.keySet()) {
            int itemId = candidate.itemId;
            if (hitIds.add(itemId)) {
               idsByName.add(itemId);
               SearchParams searchParam = new SearchParams();
               searchParam.searchType = 0;
               searchParam.person = Cache.getPersonById(itemId);
               searchParam.t9SearchResult = new Hit(queryKey, itemId, candidate.positions);
               if (searchParam.person == null) continue;
               // The id of the person that ends the loop is already in hitIds and idsByName.
               if (flag) break;
               searchForPersons.add(searchParam);
               if (StringUtils2.exceedsLimit(searchForPersons, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
                  searchForPersons.remove(searchForPersons.size() - 1);
                  SearchParams last = searchForPersons.get(searchForPersons.size() - 1);
                  last.ifNextUpToLimit = true;
                  searchForPersons.set(searchForPersons.size() - 1, last);
                  flag = true;
               }
            }
         }

         // Phone matches are appended to the collected ids, and name ids not yet present are
         // pushed to the front. Only ids that no earlier pass hit become new persons.
         if (queryKey.length() >= 4) {
            List<Integer> idsByPhonenum = PersonCacheItem.getIdByPhonenumber(queryKey);
            List<Integer> idByName = PersonCacheItem.getIdByName(queryKey);
            if (idsByName == null) {
               idsByName = new LinkedList<Integer>();
            }
            if (idsByPhonenum != null)
               idsByName.addAll(idsByPhonenum);
            for (int i : idByName) {
               if (!idsByName.contains(i)) {
                  idsByName.add(0, i);
               }
            }
            // flag is reset for this pass, but the list already holds the earlier persons, so the
            // cap still counts the whole person section.
            flag = false;
            for (int id : idsByName) {
               if (hitIds.add(id)) {
                  SearchParams param = new SearchParams();
                  param.searchType = 0;
                  param.person = Cache.getPersonById(id);
                  param.t9SearchResult = new Hit(queryKey, id, new Integer[0]);
                  if (param.person == null) continue;
                  if (flag) break;
                  searchForPersons.add(param);
                  if (StringUtils2.exceedsLimit(searchForPersons, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
                     searchForPersons.remove(searchForPersons.size() - 1);
                     SearchParams last = searchForPersons.get(searchForPersons.size() - 1);
                     last.ifNextUpToLimit = true;
                     searchForPersons.set(searchForPersons.size() - 1, last);
                     flag = true;
                  }
               }
            }
         }
      }

      if (searchForPersons != null) {
         result_.addAll(searchForPersons);
      }

      if (stopped) return null;

      List<SearchParams> searchForGroupby = null;
      // Name-matched groups use the same keyLimit+1 lookahead and trimming as persons.
      if (needGroupby) {// 群组查询
         GroupCacheDao groupCacheDao = new GroupCacheDao(appContext, 0, null);
         searchForGroupby = groupCacheDao.searchGroupsByName(queryKey, keyLimit > 0 ? keyLimit + 1 : keyLimit);
         if (StringUtils2.exceedsLimit(searchForGroupby, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
            searchForGroupby.remove(searchForGroupby.size() - 1);
            SearchParams last = searchForGroupby.get(searchForGroupby.size() - 1);
            last.ifNextUpToLimit = true;
            searchForGroupby.set(searchForGroupby.size() - 1, last);
         }
         if (searchForGroupby != null) {
            result_.addAll(searchForGroupby);
         }
      }

      if (stopped) return null;


      // This section runs only while the name-group section is under its cap. Without the person
      // step, ids come from searchIdsByText.
      if (needGroupbyPerson && !StringUtils2.exceedsLimit(searchForGroupby, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
         if (idsByName == null) {
            idsByName = searchIdsByText(queryKey);
         }

         // With keyLimit 5 and 3 name groups, leftSize is 2 and is raised to 3 as a lookahead.
         // With 5 name groups it is 0, nextUpToLimit is true, and it becomes 1. With keyLimit 0 it
         // stays 0.
         int usedSize = searchForGroupby != null ? searchForGroupby.size() : 0;
         int leftSize = keyLimit > 0 ? keyLimit - usedSize : keyLimit;
         boolean nextUpToLimit = keyLimit != 0 && usedSize != 0 && leftSize == 0;

         GroupCacheDao groupCacheDao = new GroupCacheDao(appContext, 0, null);
         List<String> personIds = PersonCacheItem.getPersonIdByPids(idsByName);
         if (nextUpToLimit) {
            leftSize = 1;
         } else if (leftSize > 0) {
            leftSize++;
         }
         List<SearchParams> searchForGroupby_Persons = groupCacheDao.searchGroupsByPersons(
               personIds, queryKey, searchForGroupby, leftSize);

         // The name groups are taken out of result_ and re-added with the person-matched groups
         // appended, and the combined list is trimmed against keyLimit+1. All group entries
         // therefore end up together after the persons.
         if (searchForGroupby != null && searchForGroupby_Persons != null) {
            result_.removeAll(searchForGroupby);
            searchForGroupby.addAll(searchForGroupby_Persons);
            if (StringUtils2.exceedsLimit(searchForGroupby, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
               searchForGroupby.remove(searchForGroupby.size() - 1);
               SearchParams last = searchForGroupby.get(searchForGroupby.size() - 1);
               last.ifNextUpToLimit = true;
               searchForGroupby.set(searchForGroupby.size() - 1, last);
            }

            if (searchForGroupby != null) {
               result_.addAll(searchForGroupby);
            }
         } else {
            // Otherwise the person-matched list is checked against leftSize alone.
            if (StringUtils2.exceedsLimit(searchForGroupby_Persons, leftSize)) {
               searchForGroupby_Persons.remove(searchForGroupby_Persons.size() - 1);
               SearchParams last = searchForGroupby_Persons.get(searchForGroupby_Persons.size() - 1);
               last.ifNextUpToLimit = true;
               searchForGroupby_Persons.set(searchForGroupby_Persons.size() - 1, last);
            }
            if (searchForGroupby_Persons != null) {
               result_.addAll(searchForGroupby_Persons);
            }
         }
      }
      if (stopped) return null;

      // Public accounts use the same keyLimit+1 lookahead and trimming as groups.
      if (needPublicAccount) {// 公共帐号查询
         GroupCacheDao groupCacheDao = new GroupCacheDao(appContext, 0, null);
         List<SearchParams> searchForGroupby_HelpPerson = groupCacheDao.searchPublicAccountsByName(queryKey,
               keyLimit > 0 ? keyLimit + 1 : keyLimit);
         if (StringUtils2.exceedsLimit(searchForGroupby_HelpPerson, keyLimit > 0 ? keyLimit + 1 : keyLimit)) {
            searchForGroupby_HelpPerson.remove(searchForGroupby_HelpPerson.size() - 1);
            SearchParams last = searchForGroupby_HelpPerson.get(searchForGroupby_HelpPerson.size() - 1);
            last.ifNextUpToLimit = true;
            searchForGroupby_HelpPerson.set(searchForGroupby_HelpPerson.size() - 1, last);
         }
         if (searchForGroupby_HelpPerson != null) {
            result_.addAll(searchForGroupby_HelpPerson);
         }
      }
      if (stopped) return null;

      if (stopped) {
         return null;
      } else {
         return result_;
      }
   }

   /**
    * Returns null for a null or empty person list, and otherwise a new empty list. The group list
    * is not read.
    */
   private List<SearchParams> mergeResults(List<SearchParams> searchForPersons, List<SearchParams> searchForGroupby) {
      if (searchForPersons == null || searchForPersons.isEmpty()) {
         return null;
      }
      return new ArrayList<SearchParams>();
   }

   /**
    * Returns name ids, then trie hits not hit before in the walk, then for 4 or more characters
    * phone ids, with name ids that are missing pushed to the front. Ids are not deduplicated
    * across these sources. The result is null for a null query, when no trie exists, or when
    * stopped is set.
    */
   private List<Integer> searchIdsByText(String queryKey) {
      if (queryKey == null) return null;

      List<Integer> idsByName = PersonCacheItem.getIdByName(queryKey);
      if (!isInitialized()) init();
      PinyinTrieNode root = trieRoot;
      if (root == null) return null;

      WeightTable result = new WeightTable(true);
      char[] keyChars = queryKey.toCharArray();
      List<SearchState> searchList = new LinkedList<SearchState>();

      if (root.children != null) {
         for (int i = 0, size = root.children.size(); i < size; i++) {
            PinyinTrieNode child = root.children.valueAt(i);
            searchList.add(new SearchState(null, child, 0, 0, WeightTable.DEFAULT, 0));
         }
      }

      // Same breadth-first trie walk as in searchContacts.
      while (!searchList.isEmpty() && !stopped) {
         SearchState searchItem = searchList.remove(0);
         PinyinTrieNode entry = searchItem.entry;
         if (null == entry) continue;
         collectMatches(result, keyChars, searchList, searchItem, searchItem.position, entry.matchIndex);
         if (searchItem.position != 0) continue;
         if (entry.children != null)
         {
            for (int i = 0, size = entry.children.size(); i < size; i++) {
               PinyinTrieNode child = entry.children.valueAt(i);
               searchList.add(new SearchState(searchItem, child, 0, 0, WeightTable.DEFAULT, searchItem.weight + 1));
            }
         }
      }
      if (stopped) return null;

      Set<Integer> hitIds = new HashSet<Integer>();
      if (idsByName == null) {
         idsByName = new LinkedList<Integer>();
      }
      for (Candidate candidate : result.ranks.keySet()) {
         int itemId = candidate.itemId;
         if (hitIds.add(itemId)) {
            idsByName.add(itemId);
         }
      }

      if (queryKey.length() >= 4) {
         List<Integer> idsByPhonenum = PersonCacheItem.getIdByPhonenumber(queryKey);
         List<Integer> idByName = PersonCacheItem.getIdByName(queryKey);

         if (idsByName == null) {
            idsByName = new LinkedList<Integer>();
         }
         if (idsByPhonenum != null)
            idsByName.addAll(idsByPhonenum);

         for (int i : idByName) {
            if (!idsByName.contains(i)) {
               idsByName.add(0, i);
            }
         }
      }

      return idsByName;
   }

   /**
    * Extends a match by one key character. T9Utils.keyChars lists the letters for keyChars[index],
    * and each letter with a child in the current TrieNode either completes the query or recurses
    * on the next key character in that child. A completion adds all items under the node to result
    * through the state's table. A partial match also queues states in each child of the state's
    * trie node, starting at index+1.
    */
   private void collectMatches(WeightTable result, char[] keyChars, List<SearchState> searchList,
         SearchState searchItem, int index, TrieNode ready) {
      if (index >= keyChars.length || stopped) {
         return;
      }

      PinyinTrieNode filter = searchItem.entry;
      WeightTable table = searchItem.table;
      char[] postfix = T9Utils.keyChars(keyChars[index]);
      for (char c : postfix) {
         TrieNode subReady = null;
         int letterCode = T9Utils.letterCode(c);
         if (ready.children != null) {
            subReady = ready.children.get(letterCode, null);
         }
         if (subReady != null) {
            // Key characters matched by this state so far. A state starting at position 2 that
            // matches at index 4 gives 3.
            int marching = index - searchItem.position + 1;
            if (index == keyChars.length - 1) {
               // Builds the offsets by prepending marching and then each depth up the parent
               // chain, and then drops the first element. For example, depths 0 and 2 with
               // marching 3 give [0,2,3], which becomes [2,3].
               List<Integer> offsets = new LinkedList<Integer>();
               offsets.add(0, marching);
               SearchState ptr = searchItem;
               while (ptr != null) {
                  offsets.add(0, ptr.depth);
                  ptr = ptr.parent;
               }
               offsets.remove(0);
               result.absorb(table.buildFrom(subReady.collectAll()),
                     offsets.toArray(new Integer[offsets.size()]));
               // A completed match needs neither deeper recursion nor queued states for this
               // letter.
               continue;
            }
            collectMatches(result, keyChars, searchList, searchItem, index + 1, subReady);
            if (stopped) return;

            // States queued next carry only the items still reachable under this match, and none
            // are queued when nothing remains.
            WeightTable nextTable = table.buildFrom(subReady.collectAll());
            if (!nextTable.isEmpty() && filter.children != null) {
               for (int i = 0, l = filter.children.size(); i < l; i++) {
                  PinyinTrieNode childFilter = filter.children.valueAt(i);
                  searchList.add(new SearchState(searchItem, childFilter, index + 1, marching, nextTable,
                        searchItem.weight + 1));
               }
            }
         }
         if (stopped) return;
      }
   }

   /**
    * Running searches check the flag between steps and return null.
    */
   public void stop() {
      stopped = true;
   }

   /**
    * Runs searchContacts for a sample key on a new engine that bypasses getInstance, so its
    * appContext is null.
    */
   public static void main(String[] args) throws Exception {
      String[] strs = new String[] { "dzh" };
      for (String string : strs) {
         long nowMillis = System.currentTimeMillis();
         new T9SearchEngine().searchContacts(string);
      }
   }

}
