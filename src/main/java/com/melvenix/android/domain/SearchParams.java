/*
 * Carries one search result item (a person, group, message or local T9 hit) along with its search
 * type, matching person ids and highlight words. It also defines the bundle keys, request code and
 * type codes that search code shares. getHighLightToShowForHtml turns the server's em highlight
 * markup into font tags for display.
 */
package com.melvenix.android.domain;

import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.t9.Hit;

import java.io.Serializable;
import java.util.List;

public class SearchParams implements Serializable {
	
	/** 搜索结果 */
	public static final String BUNDLE_SEARCH_ALL = "BUNDLE_SEARCH_ALL";
	public static final String BUNDLE_SEARCH_CONTACT = "BUNDLE_SEARCH_CONTACT";
	public static final String BUNDLE_SEARCH_GROUP = "BUNDLE_SEARCH_GROUP";
	public static final String BUNDLE_SEARCH_PUBLICACCOUNT = "BUNDLE_SEARCH_PUBLICACCOUNT";
	public static final String BUNDLE_SEARCH_MYFILE = "BUNDLE_SEARCH_MYFILE";
	public static final String HIGHLIGHT_PATTERN = "<em class=\"highlight\"><em class=\"highlight\">.*?</em>";
	public static final String HIGHLIGHT_PATTERN_LEFT = "<em class=\"highlight\">";
	public static final String HIGHLIGHT_PATTERN_RIGHT = "</em>";
	/** 是否来自web搜索结果 */
	public static final String BUNDLE_SEARCH_WEB_TYPE = "BUNDLE_SEARCH_WEB_TYPE";
	public static final String BUNDLE_SEARCH_WEB_RESULTS = "BUNDLE_SEARCH_WEB_RESULTS";
	public static final String BUNDLE_SEARCH_WEB_NOTNEED_CHANGE = "BUNDLE_SEARCH_WEB_NOTNEED_CHANGE";
	
	/** 搜索界面相关参数 */
	public static final String BUNDLE_SEARCH_IF_SHOW_TITLEBAR = "BUNDLE_SEARCH_IF_SHOW_TITLEBAR";
	public static final String BUNDLE_SEARCH_IF_HIDE_SEARCHBOX = "BUNDLE_SEARCH_IF_HIDE_SEARCHBOX"; //是否默认查询
	public static final String BUNDLE_SEARCH_IF_FROM_WEB = "BUNDLE_SEARCH_IF_FROM_WEB";
	public static final String BUNDLE_SEARCH_KEYWORD = "BUNDLE_SEARCH_KEYWORD";
	public static final String BUNDLE_SEARCH_TITLE = "BUNDLE_SEARCH_TITLE";
	public static final String BUNDLE_SEARCH_LIMITCOUNT = "BUNDLE_SEARCH_LIMITCOUNT";
	
	/** 搜索结果 与 搜索参数*/
	public static final int SEARCH_REQUEST_CODE = 1001;

	/** 用于混合搜索用*/
	public static final int SEARCHTYPE_CHAT = 1;
	/**
	 * Local search types use 0 to 3, and web search types use -1 for all and 4 to 6 for specific
	 * kinds.
	 */
	public static final int SEARCHTYPE_CONTACT = 0;
	public static final int SEARCHTYPE_PUBLICACCOUNT = 2;
	public static final int SEARCHTYPE_MYFILE = 3;
	
	public static final int SEARCHTYPE_WEB_ALL = -1;
	public static final int SEARCHTYPE_WEB_MSG = 4;
	public static final int SEARCHTYPE_WEB_FILE = 5;
	public static final int SEARCHTYPE_WEB_PUBACCT_MSG = 6;

	//--个人
	public Person person;
	// --群组
	public ChatGroup group;

	// --消息
	public MessageItem message;
	
	// --本地搜索结果
	public Hit t9SearchResult;

	public int searchType = SearchParams.SEARCHTYPE_CONTACT;

	public List<String> personIds;
	
	// 搜索高亮关键字
	public List<String> highlight;
	
	public boolean ifNextUpToLimit = false;
	
	
	/**
	 * Picks the first non-null highlight string. If its first highlight tag starts after index 10,
	 * it keeps only the text from three characters before the tag, behind an ellipsis; a tag at
	 * index 20 keeps text from index 17 onward. Every opening highlight tag then becomes a font
	 * tag carrying colorNormal, and every closing em tag becomes a closing font tag. Returns null
	 * for a null or empty list, and an empty string when every entry is null.
	 */
	public static String getHighLightToShowForHtml(List<String> higLight, int colorNormal){
		if(higLight == null || higLight.isEmpty())
			return null;
		
		String temp = "";
		// 使用第一个非空的高亮词
		loop:for (String string : higLight) {
			if(string != null){
				temp = string;
				
				int index_highlight = string.indexOf(SearchParams.HIGHLIGHT_PATTERN_LEFT);
				if(index_highlight > 10)
					temp = "..." + string.substring(index_highlight - 3);
				break loop;
			}
		}
		
		return temp.replaceAll(SearchParams.HIGHLIGHT_PATTERN_LEFT, "<font color='" + colorNormal + "'>").replaceAll(SearchParams.HIGHLIGHT_PATTERN_RIGHT, "</font>");
	
	}
	
}
