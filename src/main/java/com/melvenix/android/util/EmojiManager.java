/*
 * Keeps a static, process-wide registry of emoji groups parsed from XML config assets, and answers
 * lookups over it. initEmoji wipes the external cache directory when the stored version differs
 * from cacheVersion. It then hands EmojiInitCallback to TaskRunner, whose run step calls
 * loadDefaultEmoji to parse two bundled configs through parseConfig. selectGroup copies one
 * group's data into static fields, and the lookups scan groups in load order and return the first
 * match.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.TaskRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmojiManager {

	/**
	 * Groups in load order; selectGroup and the getGroupItem methods take an index into this list.
	 */
	public static List<EmojiGroup> emojiGroups = new ArrayList<EmojiGroup>();
	public static List<String> logoList;
	public static List<String> itemNames;
	public static List<String> itemNamesAlt;
	public static List<String> itemFileIds;
	public static EmojiGroup currentGroup;
	
	/**
	 * Rebuilds the list of each group's logo, which parseConfig stored with ".png" appended, and
	 * also stores it in logoList.
	 */
	public static List<String> getLogoList() {
		List<String> logoList = new ArrayList<String>();
		for(int i = 0; i < emojiGroups.size(); i++) {
			logoList.add(emojiGroups.get(i).getLogo());
		}
		EmojiManager.logoList = logoList;
		return EmojiManager.logoList;
	}
	
	private static String expressionTag = "expression";
	private static String entryTag = "entry";
	private static String itemTag = "item";
	private static String nameTag = "name";
	private static String infoTag = "info";
	private static String fileIdTag = "file_id";
	private static String logoTag = "logo";
	private static String countTag = "count";
	
	/**
	 * Compared with the stored version in initEmoji; raising it makes the next initEmoji delete
	 * emojiDir once and store the new value.
	 */
	private static int cacheVersion = 2;
	
	public static String emojiDir = Environment.getExternalStorageDirectory() + File.separator + "kd_emp" + File.separator + 10201 + File.separator + "emoji" + File.separator;
	
	public static boolean isEmojiDirExists(){
		File emoji = new File(EmojiManager.emojiDir);
		return emoji.exists();
	}
	
	public static void loadDefaultEmoji() {
		// Loads only when the list is empty, so repeated calls do not add the groups twice. If the
		// second config fails after the first group was added, the list stays non-empty and later
		// calls do not retry.
		if(emojiGroups == null || emojiGroups.isEmpty()) {
			emojiGroups = new ArrayList<EmojiManager.EmojiGroup>();
			try {
				InputStream xiaoluoStream = MelvenixApplication.getContext().getAssets().open("default_emoji/xiaoluo/xiaoluo_config.xml");
				try {
					EmojiGroup xiaoluo = EmojiManager.parseConfig(xiaoluoStream);
					xiaoluo.setUri("assets://default_emoji/xiaoluo" + File.separator);
					emojiGroups.add(xiaoluo);
				} finally {
					xiaoluoStream.close();
				}
				InputStream yukiStream = MelvenixApplication.getContext().getAssets().open("default_emoji/yuki/yuki_config.xml");
				try {
					EmojiGroup yuki = EmojiManager.parseConfig(yukiStream);
					yuki.setUri("assets://default_emoji/yuki" + File.separator);
					emojiGroups.add(yuki);
				} finally {
					yukiStream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Keeps group 1 of each case-insensitive match and stops at the first that is not the empty
	 * string. For example, "a=;b=x" with "=(\\w*)" gives "" and then "x", so it returns "x". Null
	 * means nothing matched, and "" means every match captured nothing. The regex needs a capture
	 * group, or group(1) throws.
	 */
	public static String findFirstMatch(String str, String regex) {
		String result = null;
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		while (m.find()) {
			result = m.group(1);
			if (!("".equalsIgnoreCase(result))) {
				break;
			}
		}
		return result;
	}

	public static void initEmoji(Context ctx) {
		// clear the cached emoji directory when the stored version differs
		int emojiVersion = AppSettings.getEmojiVersion();
		// For example, with stored 1 and cacheVersion 2, the whole emojiDir tree is deleted and 2
		// is stored, so the wipe runs once per version change.
		if(EmojiManager.cacheVersion != emojiVersion) {
			EmojiManager.deleteRecursive(new File(emojiDir));
			AppSettings.setEmojiVersion(EmojiManager.cacheVersion);
		}
		
		TaskRunner.sendForResult(null, new EmojiInitCallback());
	}
	
	/**
	 * Bounded by the XML count attribute, not by the items list size. A count above the number of
	 * parsed items makes get(i) throw IndexOutOfBoundsException, and a smaller one drops trailing
	 * items. The next two methods use the same bound.
	 */
	public static List<String> getGroupItemNames(int position) {
		List<String> itemNames = new ArrayList<String>();
		EmojiGroup group = emojiGroups.get(position);
		for(int i = 0; i < group.getCount(); i++) {
			itemNames.add(group.getItems().get(i).getName());
		}
		return itemNames;
	}
	/**
	 * Returns the same list as getGroupItemNames, since it also reads each item's name.
	 */
	public static List<String> getGroupItemNamesAlt(int position) {
		List<String> itemNamesAlt = new ArrayList<String>();
		EmojiGroup group = emojiGroups.get(position);
		for(int i = 0; i < group.getCount(); i++) {
			itemNamesAlt.add(group.getItems().get(i).getName());
		}
		return itemNamesAlt;
	}
	public static List<String> getGroupItemFileIds(int position) {
		List<String> fileIds = new ArrayList<String>();
		EmojiGroup group = emojiGroups.get(position);
		for(int i = 0; i < group.getCount(); i++) {
			fileIds.add(group.getItems().get(i).getFileId());
		}
		return fileIds;
	}
	
	/**
	 * A bad position throws in the first call, before any static field has been replaced.
	 */
	public static void selectGroup(int position) {
		EmojiManager.itemNames = EmojiManager.getGroupItemNames(position);
		EmojiManager.itemNamesAlt = EmojiManager.getGroupItemNamesAlt(position);
		EmojiManager.itemFileIds = EmojiManager.getGroupItemFileIds(position);
		EmojiManager.currentGroup = emojiGroups.get(position);
	}
	
	
	/**
	 * AssetManager.list gives no names for a plain file, so that branch streams the file in
	 * 1024-byte chunks; otherwise the directory is created and each child is copied recursively.
	 * Each call catches its own IOException, so a failed file is printed and skipped while its
	 * siblings are still copied.
	 */
	public static void copyAssets(Context context, String srcPath, String destPath) {
		AssetManager assets = context.getAssets();
		String assets_names[] = null;
		try {
			assets_names = assets.list(srcPath);
			if(assets_names.length <= 0) {
				InputStream src = assets.open(srcPath);
				try {
					// For a single-file copy the parent directory of destPath must already exist;
					// the directory branch calls mkdirs before recursing.
					FileOutputStream out = new FileOutputStream(new File(destPath));
					try {
						byte[] buffer = new byte[1024];
						int read = 0;
						while(-1 != (read = src.read(buffer))) {
							out.write(buffer, 0, read);
						}
					} finally {
						out.close();
					}
				} finally {
					src.close();
				}
			} else {
				new File(destPath).mkdirs();
				for(String assets_name : assets_names) {
					String srcSub = srcPath + File.separator + assets_name;
					String destSub = destPath + File.separator + assets_name;
					copyAssets(context, srcSub, destSub);
					srcPath = srcSub.substring(0, srcSub.lastIndexOf(File.separator));
					destPath = destSub.substring(0, destSub.lastIndexOf(File.separator));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getAssetUriByFileId(String file_id) {
		String uri = null;
		boolean isFind = false;
		for(int i = 0; i < emojiGroups.size(); i++) {
			EmojiGroup group = emojiGroups.get(i);
			for(int j = 0; j < group.getCount(); j++) {
				EmojiItem item = group.getItems().get(j);
				if(file_id.equalsIgnoreCase(item.getFileId())) {
					uri = "assets://default_emoji/" + group.getName() + File.separator + item.getName();
					isFind = true;
					break;
				}
			}
			// The inner break leaves only the item loop; this flag stops the group loop too, so
			// the first match in load order wins.
			if(isFind) {
				break;
			}
		}
		return uri;
	}
	
	/**
	 * Same search as getAssetUriByFileId but on info, and the uri points into the emojiDir cache
	 * instead of the assets.
	 */
	public static String getFileUriByInfo(String info) {
		String uri = null;
		boolean isFind = false;
		for(int i = 0; i < emojiGroups.size(); i++) {
			EmojiGroup group = emojiGroups.get(i);
			for(int j = 0; j < group.getCount(); j++) {
				EmojiItem item = group.getItems().get(j);
				if(info.equalsIgnoreCase(item.getInfo())) {
					uri = "file://" + emojiDir + group.getName() + File.separator + item.getName();
					isFind = true;
					break;
				}
			}
			if(isFind) {
				break;
			}
		}
		return uri;
	}
	
	/**
	 * Returns the text between the first ':' and the first ']'; for example, "[emoji:smile]" gives
	 * "smile". Without ':' the start is 0. Without ']', or with ']' before ':', substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String extractTag(String tag){
	    int start = tag.indexOf(":") + 1;
	    int end = tag.indexOf("]");
	    return tag.substring(start, end);
	  }
  
  /**
   * Matches when an item's file name, ".png" included, contains emojiName ignoring case, so "smi"
   * matches "smile.png" and the first hit wins. Unlike the count-bounded getters, it walks the
   * whole items list. The result is a new item whose name is the group uri plus the file name.
   */
  public static EmojiItem findEmojiByName(String emojiName) {
    EmojiItem item = null;
    String emojiUri = "";

    if(TextUtils.isEmpty(emojiName)) {// empty emojiname
      item = null;
    }else if(emojiGroups == null || emojiGroups.isEmpty()){
      item = null;
    }else {
      for(EmojiGroup emojiGroup : emojiGroups){
        if(emojiGroup == null || emojiGroup.getItems() == null){
          continue;
        }
        for(EmojiItem emoji : emojiGroup.getItems()){
          if(emoji == null ){
            continue;
          }
          if(emoji.getName().toLowerCase().contains(emojiName.toLowerCase())){
            item = new EmojiItem();

            emojiUri = emojiGroup.getUri();
            item.setName(emojiUri + emoji.getName());
            item.setFileId(emoji.getFileId());
            item.setInfo(emoji.getInfo());

            return item;
          }
        }
      }
    }
    return  item;
  }
	
	
	/**
	 * An entry start tag creates the group from its name, logo and count attributes. An item start
	 * tag creates an item, which its name, info and file_id children fill and which is appended at
	 * the item end tag. Each entry replaces the group, so only the last is returned, or null if
	 * there is none. On XML or read errors the group built so far is returned.
	 */
	public static EmojiGroup parseConfig(InputStream stream) {
		EmojiGroup emojiGroup = null;
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(stream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			EmojiItem emojiItem = null;
			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if(expressionTag.equalsIgnoreCase(tagName)) {
			
					} else if(entryTag.equalsIgnoreCase(tagName)) {
						emojiGroup = new EmojiGroup();
						for(int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
							String key = xmlPullParser.getAttributeName(i);
							if(nameTag.equalsIgnoreCase(key)) {
								emojiGroup.setName(xmlPullParser.getAttributeValue(i));
							} else if(logoTag.equalsIgnoreCase(key)) {
								emojiGroup.setLogo(xmlPullParser.getAttributeValue(i) + ".png");
							} else if(countTag.equalsIgnoreCase(key)) {
								// A non-numeric count throws NumberFormatException, which the
								// catches below do not handle.
								emojiGroup.setCount(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
						}
					} else if(itemTag.equalsIgnoreCase(tagName)) {
						emojiItem = new EmojiItem();
					} else if(nameTag.equalsIgnoreCase(tagName)) {
						if(emojiItem != null) {
							// nextText leaves the parser on this element's end tag, and next()
							// below moves past it, so these end tags never reach the END_TAG case.
							emojiItem.setName(xmlPullParser.nextText() + ".png");
						}
					} else if(infoTag.equalsIgnoreCase(tagName)) {
						if(emojiItem != null) {
							emojiItem.setInfo(xmlPullParser.nextText());
						}
					} else if(fileIdTag.equalsIgnoreCase(tagName)) {
						if(emojiItem != null) {
							emojiItem.setFileId(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = xmlPullParser.getName();
					if(endTagName.equalsIgnoreCase(itemTag)) {
						// An entry element must open before any item closes, since the item is
						// added to the current group.
						emojiGroup.getItems().add(emojiItem);
					} else if(endTagName.equalsIgnoreCase(entryTag)) {
						
					} else if(endTagName.equalsIgnoreCase(expressionTag)) {
						
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return emojiGroup;
	}

	/**
	 * The no-argument constructor starts with an empty items list for parseConfig to append to;
	 * the other constructor stores the given list and leaves uri unset.
	 */
	public static class EmojiGroup {
		private String uri;
		private String logo;
		private String name;
		private int count;
		private List<EmojiItem> items;
		
		public EmojiGroup() {
			super();
			items = new ArrayList<EmojiManager.EmojiItem>();
		}
		
		public EmojiGroup(String logo, String name, int count,
				List<EmojiItem> items) {
			super();
			this.logo = logo;
			this.name = name;
			this.count = count;
			this.items = items;
		}

		public String getLogo() {
			return logo;
		}
		public List<EmojiItem> getItems() {
			return items;
		}
		public void setItems(List<EmojiItem> items) {
			this.items = items;
		}
		public int getCount() {
			return count;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}
		
	}
	
	public static class EmojiItem {
		private String name;
		private String info;
		private String file_id;
		
		public EmojiItem() {
			super();
		}
		
		public EmojiItem(String name, String info) {
			super();
			this.name = name;
			this.info = info;
		}
		
		public EmojiItem(String name, String info, String file_id) {
			super();
			this.name = name;
			this.info = info;
			this.file_id = file_id;
		}
		public String getFileId() {
			return file_id;
		}
		public String getInfo() {
			return info;
		}
		public String getName() {
			return name;
		}
		public void setFileId(String file_id) {
			this.file_id = file_id;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
	
	/**
	 * Deletes depth-first, children before their directory, because File.delete does not remove a
	 * non-empty directory. A null listFiles result falls back to deleting the directory directly,
	 * and a missing root is left alone.
	 */
	public static void deleteRecursive(File root) {  
	    if(root.exists() && root.isFile()) {
	    	root.delete();
	    } else if(root.exists() && root.isDirectory()) {
	    	File[] files = root.listFiles();
	    	if(null == files || files.length == 0) {
	    		root.delete();
	    	} else {
	    		for(File sub: files) {  
			        deleteRecursive(sub);  
			    }  
			    root.delete(); 
	    	}
	    }
	}  
	
}
