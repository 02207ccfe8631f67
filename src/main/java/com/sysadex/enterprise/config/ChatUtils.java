/*
 * Helpers for the chat list: colouring part of a message, dropping certain groups from the recent
 * list, and testing a word against presetKeywords. They also raise the service-data-changed flag
 * in AppSettings when a matching group has a message newer than the login time. The flag step runs
 * inside filterGroupList, so filtering also has that side effect. The keys compared against are
 * the string constants declared at the top.
 */
package com.sysadex.enterprise.config;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.model.ChatGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ChatUtils {

	public static final String placeholderC = "";
	public static final String placeholderH = "";
	public static final String placeholderB = "";
	public static final String placeholderG = "";
	public static final String placeholderI = "";
	public static final String placeholderA = "";
	public static final String placeholderF = "";
	public static final String placeholderE = "";

	public static final String[] presetKeywords = new String[] {
			placeholderB,
			placeholderC,
			placeholderG};

	// 从关键字位置到末尾高亮
	public static SpannableStringBuilder buildHighlight(
			SpannableString spanString) {
		// The first key found decides which other key marks where the colour starts; if neither
		// key is present the result is null, so callers must check it.
		String origin = spanString.toString();
		SpannableStringBuilder hightLight = null;
		if (origin.contains(placeholderG)) {
			hightLight = buildHighlightSpan(origin, spanString, placeholderI,
					Color.BLUE);
		} else if (origin.contains(placeholderI)) {
			hightLight = buildHighlightSpan(origin, spanString, placeholderH,
					Color.BLUE);
		}
		return hightLight;
	}

	private static SpannableStringBuilder buildHighlightSpan(
			String origin, SpannableString spanString, String toFindKey,
			int color) {
		SpannableStringBuilder hightLight;
		hightLight = new SpannableStringBuilder(origin);
		// The colour runs from the position that StringUtils.indexOfNth returns for the key up to
		// the end of the text.
		int secondPos = StringUtils.indexOfNth(origin, toFindKey, 1);
		// SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the same colour, while text
		// inserted before the start does not.
		hightLight.setSpan(new ForegroundColorSpan(Color.BLUE), secondPos,
				spanString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return hightLight;
	}

	/**
	 * 过滤掉特定群组，不在最近聊天列表展示
	 * 
	 * @return 过滤后的新列表
	 */
	public static List<ChatGroup> filterGroupList(
			List<ChatGroup> chatGroups) {
		// A new list is returned, and the caller's list is left unchanged.
		List<ChatGroup> filteredList = new LinkedList<ChatGroup>();

		// Runs over the full list, including the groups that the filter below drops.
		applyRecentFlag(chatGroups);

		for (ChatGroup chatGroup : chatGroups) {
			// A group is dropped if its name matches either excluded key or its groupType is 3.
			if (chatGroup.groupName.equals(placeholderA)
					|| chatGroup.groupType == 3
					|| chatGroup.groupName.equals(placeholderE)
			) {
				continue;
			}
			filteredList.add(chatGroup);
		}

		return filteredList;
	}

	/**
	 * 若有匹配的群组在登录时间之后收到消息（或时间无法解析），则标记服务数据已变更。
	 */
	public static void applyRecentFlag(List<ChatGroup> chatGroups) {
		for (ChatGroup chatGroup : chatGroups) {
			if ((chatGroup.groupId.contains(placeholderF) || chatGroup.groupId
					.equals(placeholderF))
					&& chatGroup.lastMsgContent != null
					&& (chatGroup.lastMsgContent.contains(placeholderC) || chatGroup.lastMsgContent
							.contains(placeholderB))) {
				// The login time and the last message time are both parsed with this format, so
				// both strings must use it.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"");
				try {
					Date loginDate = sdf.parse(AppSettings.getAppLoginTime());
					Date lastMsgDate = sdf.parse(chatGroup.lastMsgSendTime);
					// Only a strictly later message counts, since equal times give 0 and leave the
					// flag as it is. For example, a login at 09:00 and a message at 09:05 give a
					// positive difference, which sets the flag and ends the loop.
					boolean cleanEnabled = lastMsgDate.getTime()
							- loginDate.getTime() > 0;
					if (cleanEnabled) {
						AppSettings.setServiceDataChanged(true);
						break;
					}
				} catch (Exception e) {
					// A time that fails to parse also sets the flag, but the loop keeps going over
					// the remaining groups.
					AppSettings.setServiceDataChanged(true);
				}
			}
		}
	}

	public static boolean isPresetKeyword(String keyword) {
		for (int i = 0; i < presetKeywords.length; i++) {
			// Because equals is called on the array element, a null keyword simply returns false.
			boolean ret = presetKeywords[i].equals(keyword);

			if (ret) {
				return ret;
			}
		}

		return false;
	}

}
