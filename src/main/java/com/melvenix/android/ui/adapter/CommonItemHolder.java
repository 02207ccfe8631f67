package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.ui.activity.SearchCommonActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.MsgDecoder;
import com.sysadex.enterprise.config.ChatUtils;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.search.PinyinHighlighter;
import com.dornemex.eas.eclite.search.T9SearchResult;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonItemHolder {
	private boolean adminMaskShown = false; 
	private boolean parttimeMaskShown = false; 
	public View itemView;
	public View dividerView;
	public View itemContentView; 
	public ImageView avatarImage; 
	public TextView nameText;
	public TextView unreadText;
	public TextView departmentText; 
	public ImageView leftIcon; 
	public TextView leftTipsText;
	public TextView timeText; 
	public TextView showMoreText;//显示更多
	public TextView dividerLineText;//分割线
	public TextView searchDeptText; 
	public ImageView rightIcon;
	public ImageView topIcon;
	public View infoLayout;
	public View photoLayout;
	public View orgEditView;
	public View orgNormalView;
	public TextView editAddText;
	public TextView editNameText; 
	
	private LinearLayout contentLayout;
	private LinearLayout nameLayout;
	private TextView adminMaskTips;
	private TextView parttimeMaskTips;
	
	public BadgeView badgeView;
	
	public CommonItemHolder(View view) {
		if(view.getId() == R.id.common_item_withavatar) {
			avatarImage = (ImageView) view.findViewById(R.id.common_item_withavatar_iv_photo1);
			contentLayout = (LinearLayout) view.findViewById(R.id.common_item_withavatar);
			nameLayout = (LinearLayout) view.findViewById(R.id.common_item_withavatar_ll_name);
			nameText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_name);
			unreadText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_unread);
			departmentText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_department);
			leftIcon = (ImageView) view.findViewById(R.id.common_item_withavatar_leftIcon);
			leftTipsText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_left_tips);
			timeText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_time);
			searchDeptText = (TextView) view.findViewById(R.id.common_item_withavatar_tv_search_dept);
			rightIcon = (ImageView) view.findViewById(R.id.common_item_withavatar_iv_righticon);
			topIcon = (ImageView) view.findViewById(R.id.common_item_withavatar_iv_top);
			
			hideTopIcon();
			
			infoLayout = view.findViewById(R.id.common_item_withavatar_ll_info);
			photoLayout = view.findViewById(R.id.common_item_withavatar_fl_photo);
			badgeView = new BadgeView(avatarImage.getContext(), avatarImage);
			itemContentView = view.findViewById(R.id.common_item_withavatar_ll_content);
			dividerView = view.findViewById(R.id.common_item_withavatar_diverline);
			//默认隐藏右侧箭头
			hideRightIcon();
			orgEditView = view.findViewById(R.id.view_org_edit);
			orgNormalView = view.findViewById(R.id.view_org_normal);
			editAddText = (TextView) view.findViewById(R.id.tv_edit_add);
			editNameText = (TextView) view.findViewById(R.id.tv_edit_name);
			
		} else {
			Logger.d("AllCommonMemberHolder", "AllCommonMemberHolder 是不对的");
		}
	}
	
	public static View obtainView(Context context, View view) {
		
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.fag_common_item_withavatar, null);
			view.setTag(new CommonItemHolder(view));
		}
		return view;
	}
	
	/**
	 * 获取最后一条消息的摘要
	 * @param group
	 * @param isPublicAccount
	 * @return
	 */
	public static String getLastMsgSummary(ChatGroup group, boolean isPublicAccount) {
		String summary = null;
		if (group.lastMsgContent == null)
			summary = getLastMessagePreview(group, isPublicAccount);
		else if (isPublicAccount) {
			summary = group.groupName + ": " + group.lastMsgContent;
		} else {
			if(ChatUtils.isPresetKeyword(group.groupName)) {
				try {
					summary = MsgDecoder.decodeContent(group.lastMsgContent);
				} catch (WeiboException e) {
					e.printStackTrace();
				}
			} else {
				summary = group.lastMsgContent;
			}
		}
		
		return summary;
	}
	
	private void bindContact(SearchParams params 
			, int position
			, SearchParams prevParams
			, SearchParams nextParams
			, String keyword
			, T9SearchResult hit
			, boolean skipHeader
			, boolean skipFooter){
		Person person = params.person;
		nameText.setText(StringUtils2.highlightKeyword(person.name, keyword, 
				nameText.getContext().getResources().getColor(R.color.high_text_color)));
		loadAvatar(person);
		timeText.setVisibility(View.GONE);
		departmentText.setVisibility(View.VISIBLE);
		if(StringUtils2.isEmpty(person.department)) {
			searchDeptText.setVisibility(View.GONE);
		} else {
			searchDeptText.setVisibility(View.VISIBLE);
			searchDeptText.setText(person.department);
		}
		//手机号搜索时展示手机号
		String phone = StrUtils.isEmptyOrNullString(person.defaultPhone)?"":String.valueOf(person.defaultPhone);
		//设置文本内容，注意：非手机号输入搜索都要展示匹配拼音情况
		if(keyword.length()>=4&&StringUtils2.isNumeric(keyword)){
			departmentText.setText(StringUtils2.highlightKeyword(phone, keyword, 
					nameText.getContext().getResources().getColor(R.color.high_text_color)));
		}else{
			String text = PinyinHighlighter.highlight(person.pinyin.split(" "), hit.getPositions());
			Spanned spannedText = Html.fromHtml(text);
			if(spannedText == null) {
				departmentText.setText(person.pinyin);
			} else {
				String spannedTextStr = spannedText.toString(); 
				if(StringUtils2.isEmpty(spannedTextStr)) {
					departmentText.setText(person.pinyin);
				} else {
					departmentText.setText(spannedText);
				}
			}
		}
		
		if(!skipHeader) {
			if(position == 0) {
				setHeaderTip(false, R.string.search_common_tips_contact, false);
			} else {
				setHeaderTip(true, R.string.search_common_tips_contact, false);
			}
		}
		if(!skipFooter) {
			if(nextParams == null) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else if(nextParams.searchType != params.searchType) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else {
				setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			}
		} else {
			setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			updateDividers(params, nextParams);
		}
	}
	
	private void bindGroup(SearchParams params 
			, int position
			, SearchParams prevParams
			, SearchParams nextParams
			, String keyword
			, List<String> personIds
			, boolean skipHeader
			, boolean skipFooter) {
		ChatGroup group = params.group;
		searchDeptText.setVisibility(View.GONE);
		if(group.groupName.contains(keyword)) {
			nameText.setText(StringUtils2.highlightKeyword(group.groupName, keyword, 
					nameText.getContext().getResources().getColor(R.color.high_text_color)));
			//在只有title匹配时，隐藏副标题和时间，不做变色
			departmentText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
		} else {
			departmentText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			nameText.setText(group.groupName);
			if(group.paticipant != null && (!group.paticipant.isEmpty())) {
				StringBuffer nameString = new StringBuffer("");
				boolean noPaticipantMatched = true;
				for(Person p: group.paticipant) {
					if(keyword.length() != keyword.getBytes().length) {
						if(p != null && p.name != null) {
							if(p.name.contains(keyword)) {
								nameString.append(p.name);
								nameString.append(",");
							}
						}
						noPaticipantMatched = true;
						continue;
					}
					if(personIds != null) {
						for(String pid: personIds) {
							if(p != null && pid != null) {
								if(pid.equals(p.id)) {
									nameString.append(StringUtils2.toHighlightHtml(p.name, p.name,
											nameText.getContext().getResources().
											getColor(R.color.high_text_color)));
									nameString.append(",");
								}
							}
						}
					}
					noPaticipantMatched = false;
				}
				if(nameString.length() > 0) {
					if(noPaticipantMatched) {
						departmentText.setText(StringUtils2.highlightKeyword(nameString.substring(0, 
								nameString.length() - 1), keyword
								, nameText.getContext().getResources().getColor(R.color.high_text_color)));
					} else {
						departmentText.setText(Html.fromHtml(nameString.substring(0, nameString.length() - 1)));
					}
				} else {
					setDraftOrSummary(group);
				}
			} else {
				departmentText.setVisibility(View.GONE);
			}
			timeText.setText(getLastTimeText(group));
		}
		if(group.isExtGroup()) {
			AppUtils.setLeftDrawable(nameText, R.drawable.message_tip_shang);
		}
		setGroupAvatar(group);
		if(!skipHeader) {
			if(position == 0) {
				setHeaderTip(false, R.string.search_common_tips_chat, false);
			} else {
				if(prevParams == null) {
					setHeaderTip(false, R.string.search_common_tips_chat, false);
				} else if(prevParams.searchType != params.searchType) {
					setHeaderTip(false, R.string.search_common_tips_chat, true);
				} else {
					setHeaderTip(true, R.string.search_common_tips_chat, true);
				}
			}
		}
		if(!skipFooter) {
			
			if(nextParams == null) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else if(nextParams.searchType != params.searchType) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else {
				setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			}
		} else {
			setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			updateDividers(params, nextParams);
		}
	}
	
	private void updateDividers(SearchParams params, SearchParams nextParams) {
		if(nextParams == null) {
			setDividerVisible(false, false, false);
		} else if(nextParams.searchType != params.searchType) {
			setDividerVisible(true, false, true);
		}
	}
	
	/**
	 * 打开搜索更多页面
	 * @param params
	 * @param keyword
	 */
	void openSearchPage(SearchParams params, String keyword) {
		if(params == null) {
			return;
		} else {
			Intent intent = new Intent();
			intent.setClass(contentLayout.getContext(), SearchCommonActivity.class);
			intent.putExtra("BUNDLE_SEARCH_ALL", false);
			intent.putExtra("BUNDLE_SEARCH_KEYWORD", keyword);
			intent.putExtra("BUNDLE_SEARCH_LIMITCOUNT", 0);
			intent.putExtra("BUNDLE_SEARCH_IF_SHOW_TITLEBAR", true);
			intent.putExtra("BUNDLE_SEARCH_IF_HIDE_SEARCHBOX", true);
			switch (params.searchType) {
			case 0:
				intent.putExtra("BUNDLE_SEARCH_CONTACT", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE", 
						contentLayout.getContext().getString(R.string.search_common_tips_contact));
				break;
			case 1:
				intent.putExtra("BUNDLE_SEARCH_GROUP", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE", 
						contentLayout.getContext().getString(R.string.search_common_tips_chat));
				break;
			case 2:
				intent.putExtra("BUNDLE_SEARCH_PUBLICACCOUNT", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE"
						, contentLayout.getContext().getString(R.string.search_common_tips_public));
				break;
			case 3:
				intent.putExtra("BUNDLE_SEARCH_MYFILE", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE", 
						contentLayout.getContext().getString(R.string.search_common_tips_myfile));
				break;
			case 4:
				intent.putExtra("BUNDLE_SEARCH_IF_FROM_WEB", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE", 
						contentLayout.getContext().getString(R.string.search_common_tips_message));
				intent.putExtra("BUNDLE_SEARCH_WEB_TYPE", 4);
				if(contentLayout.getContext() instanceof SearchCommonActivity) {
					intent.putExtra("BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", true);
					intent.putExtra("BUNDLE_SEARCH_WEB_RESULTS", 
							(ArrayList)((SearchCommonActivity)contentLayout.getContext()).getSearchResults());
				}
				break;
			case 5:
				intent.putExtra("BUNDLE_SEARCH_IF_FROM_WEB", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE", 
						contentLayout.getContext().getString(R.string.search_common_tips_document));
				intent.putExtra("BUNDLE_SEARCH_WEB_TYPE", 5);
				if(contentLayout.getContext() instanceof SearchCommonActivity) {
					intent.putExtra("BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", true);
					intent.putExtra("BUNDLE_SEARCH_WEB_RESULTS", 
							(ArrayList)((SearchCommonActivity)contentLayout.getContext()).getSearchResultsPage());
				}
				break;
			case 6:
				intent.putExtra("BUNDLE_SEARCH_IF_FROM_WEB", true);
				intent.putExtra("BUNDLE_SEARCH_TITLE", 
						contentLayout.getContext().getString(R.string.search_common_tips_public));
				intent.putExtra("BUNDLE_SEARCH_WEB_TYPE", 6);
				if(contentLayout.getContext() instanceof SearchCommonActivity) {
					intent.putExtra("BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", true);
					intent.putExtra("BUNDLE_SEARCH_WEB_RESULTS", 
							(ArrayList)((SearchCommonActivity)contentLayout.getContext()).getSearchResultsMore());
				}
				break;
			default:
				break;
			}
			((Activity)contentLayout.getContext()).startActivityForResult(intent, 1001);
		}
	}
	
	private void setFooterMore(final SearchParams params
			, final String keyword
			, boolean skipFooter
			, int header) {
		setDividerVisible(skipFooter, skipFooter, false);//更多跟下一个区域挨着，逻辑：只要有更多，下一个肯定会插入列表
		if(!skipFooter) {
			View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
			if(lastChild.getId() == R.id.common_item_footer_more) {
				TextView text = (TextView) lastChild.findViewById(R.id.common_item_footer_more_tips);
				text.setText(header);
				lastChild.setVisibility(View.VISIBLE);
				lastChild.setOnClickListener(new ContactClickListener(this, params, keyword));
			} else {
				View view = LayoutInflater.from(nameText.getContext()).inflate(R.layout.fag_common_item_footer_more, null);
				TextView text = (TextView) view.findViewById(R.id.common_item_footer_more_tips);
				text.setText(header);
				contentLayout.addView(view);
				view.setOnClickListener(new ItemClickListener2(this, params, keyword));
			}
		} else {
			View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
			if(lastChild.getId() == R.id.common_item_footer_more) {
				lastChild.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置角标
	 * @param badgeView
	 * @param person
	 */
	public static void updateBadge(BadgeView badgeView, Person person) {
		if(badgeView == null || person == null) {
			return;
		}
		if(person.id != null && person.id.equals(CurrentUser.get().id)) {
			//如果是自己的话，不显示
			badgeView.hide();
			return;
		}
        badgeView.hide();
			//如果当前用户未激活
			if(!person.isAcitived()) {
				setBadgeEmpty(badgeView, true);
			} else {//如果当前用户已激活
				//如果用户尚未打开过
				if (!person.hasOpened()){
					setBadgeDot(badgeView, false);
				} else {
					//隐藏角标
                    badgeView.hide();
				}
            }
	}

	/**
	 * 隐藏角标
	 * @param badgeView
	 */
	public static void hideBadge(BadgeView badgeView) {
		if(badgeView != null)
		{
			badgeView.hide();			
		}
	}
	/**
	 * 显示或隐藏角标提示
	 * @param badgeView
	 * @param toInvisible
	 */
	public static void setBadgeDot(BadgeView badgeView, boolean toInvisible) {
		if(badgeView != null)
		{
			if(toInvisible) {
				badgeView.hide();	
			} else {
				badgeView.setText("");
	            badgeView.setupAsAvatarTip((int)badgeView.getContext().getResources()
	                    .getDimension(R.dimen.common_member_info_avatar_size),
	                    (int)badgeView.getContext().getResources()
	                    .getDimension(R.dimen.common_member_info_avatar_tips_height));
			}
		}
	}
	
	private void setHighlightedText(String text, TextView view) {
		if(TextUtils.isEmpty(text)) {
			return;
		}
		SpannableStringBuilder spb = new SpannableStringBuilder(""+text);
		ForegroundColorSpan fcs = new ForegroundColorSpan(
				view.getContext().getResources().getColor(R.color.invites_colleagues_point));
		spb.setSpan(fcs, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spb);
	}
	
	private void setSubtitle(String notifyDesc, TextView view, String lastMsgContent, int mentionUnreadCount){
		if(StrUtils.isBlankString(notifyDesc)){
			notifyDesc = "";
		}
		if(mentionUnreadCount>0){
			SpannableStringBuilder spb = new SpannableStringBuilder(notifyDesc + " " + lastMsgContent);
			ForegroundColorSpan fcs = new ForegroundColorSpan(
					view.getContext().getResources().getColor(R.color.high_text_color));
			spb.setSpan(fcs, 0, notifyDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(spb);
		}else{
			view.setText(lastMsgContent);
		}
	}
	/**
	 * 设置表头
	 * @param skipHeader
	 * @param header
	 */
	private void setHeaderTip(boolean skipHeader, int header, boolean skipDiver) {
		if(!skipHeader) {
			View firstChild = contentLayout.getChildAt(0);
			if(firstChild.getId() == R.id.common_item_header) {
				TextView text = (TextView) firstChild.findViewById(R.id.common_item_header_tips);
				text.setText(header);
				firstChild.setVisibility(View.VISIBLE);
				View view = firstChild.findViewById(R.id.common_item_header_margin);
				view.setVisibility(View.GONE);
			} else {
				View view = LayoutInflater.from(nameText.getContext()).inflate(R.layout.fag_common_item_header, null);
				TextView text = (TextView) view.findViewById(R.id.common_item_header_tips);
				text.setText(header);
				View marginView = view.findViewById(R.id.common_item_header_margin);
				marginView.setVisibility(View.GONE);
				
				contentLayout.addView(view, 0);
				view.setOnClickListener(new NoOpClickListenerThree(this));
				
			}
		} else {
			View firstChild = contentLayout.getChildAt(0);
			if(firstChild.getId() == R.id.common_item_header) {
				firstChild.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示最后消息的摘要
	 * @param group
	 */
	public static String getLastMessagePreview(ChatGroup group, boolean isPublicAccount) {
		String summary = "";
		if (group.lastMsg == null) 
			return summary;

		SpannableStringBuilder sb = new SpannableStringBuilder();
		if(isPublicAccount)
			sb.append(group.groupName+ ": ");
		else if(group.groupType == 2)
			if(group.lastMsg.direction == 1){
				sb.append("");
			}else{
				if(!StrUtils.isBlankString(group.lastMsgUserName))
					sb.append(group.lastMsgUserName + ": ");
			}
		
		
		if (group.lastMsg.msgType == 2) {
			sb.append(group.lastMsg.content == null ? "" : group.lastMsg.content);
		}else if (group.lastMsg.msgType == 3) {
			sb.append("");
		}else if (group.lastMsg.msgType == 4) {
			sb.append("");
		}else if(group.lastMsg.msgType == 8 || group.lastMsg.msgType == 10) {
			if(group.lastMsg.isImg()) {//图片
				sb.append("");
			} else {
				sb.append("");
			}
		}else if(group.lastMsg.msgType != 8 && group.lastMsg.msgType != 10) {
			sb.append(group.lastMsg.content == null ? "" : group.lastMsg.content);
		}

		summary = sb.toString();
		return summary;
	}
	
	private void bindMessage(SearchParams params, int position, 
			SearchParams prevParams,
			SearchParams nextParams
			, String keyword
			, boolean skipHeader
			, boolean skipFooter)
	{
		setLoading(true);
		searchDeptText.setVisibility(View.GONE);
		nameText.setText(StringUtils2.highlightKeyword(params.group.groupName, keyword, 
				nameText.getContext().getResources().getColor(R.color.high_text_color)));
		departmentText.setVisibility(View.VISIBLE);
		if(params.highlight != null && !params.highlight.isEmpty()) {
			departmentText.setText(Html.fromHtml(SearchParams.
					getHighLightToShowForHtml(params.highlight, 
							departmentText.getContext().getResources().getColor(R.color.high_text_color))));
		} else {
			departmentText.setText(StringUtils2.highlightKeyword(params.message.content, keyword, 
					departmentText.getContext().getResources().getColor(R.color.high_text_color)));
		}
		timeText.setVisibility(View.VISIBLE);
		timeText.setText(formatSendTime(params.message));
		setGroupAvatar(params.group);
		if(params.group.isExtGroup()) {
			AppUtils.setLeftDrawable(nameText, R.drawable.message_tip_shang);
		}
		if(!skipHeader) {
			if(position == 0) {
				setHeaderTip(false, R.string.search_common_tips_message, false);
			} else {
				if(prevParams == null) {
					setHeaderTip(false, R.string.search_common_tips_message, false);
				} else if(prevParams.searchType != params.searchType) {
					setHeaderTip(false, R.string.search_common_tips_message, true);
				} else {
					setHeaderTip(true, R.string.search_common_tips_message, true);
				}
			}
		}
		if(!skipFooter) {
			if(nextParams == null) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else if(nextParams.searchType != params.searchType) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else {
				setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			}
		} else {
			setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			updateDividers(params, nextParams);
		}
	}
	/**
	 * 设置空
	 * @param badgeView
	 * @param show
	 */
	public static void setBadgeEmpty(BadgeView badgeView, boolean show) {
		if(badgeView != null && show)
		{
			badgeView.setText("");
			badgeView.setupAsAvatarTip((int)badgeView.getContext().getResources()
					.getDimension(R.dimen.common_member_info_avatar_size),
					(int)badgeView.getContext().getResources()
					.getDimension(R.dimen.common_member_info_avatar_tips_height));
		}
	}

	private void bindFile(SearchParams params, int position,
			SearchParams prevParams,
			SearchParams nextParams
			, String keyword
			, boolean skipHeader
			, boolean skipFooter) {
		List<String> highlight = params.highlight;
		MessageItem message = params.message;
		setLoading(true);
		if(message != null && message.paramJson != null  && (message.param == null || message.param.isEmpty())) {
			try {
				JSONObject json = new JSONObject(message.paramJson);
				message.param = MsgAttach.parseShareFile(json, message);
			} catch(Exception e) {
				// 解析失败时忽略
			}
		}
		if(message != null && message.param != null && message.param.size() > 0) {
			//只有1条
			MsgAttach attach = message.param.get(0);
			//设置搜索标题，带不带高亮
			if(params.highlight != null && !params.highlight.isEmpty()) {
				nameText.setText(Html.fromHtml(SearchParams.getHighLightToShowForHtml(params.highlight, 
						nameText.getContext().getResources().getColor(R.color.high_text_color))));
			} else {
				nameText.setText(StringUtils2.highlightKeyword(attach.name, keyword, 
						nameText.getContext().getResources().getColor(R.color.high_text_color)));
			}
			avatarImage.setImageResource(ImageUtils.getFileIconRes(attach.type, false, attach.isEncrypted));
			departmentText.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			if(!TextUtils.isEmpty(message.sendTime)) {
				sb.append(DateUtils.formatMonthDay(message.sendTime));
				sb.append("  ");
			}
			if(!TextUtils.isEmpty(attach.value)) {
				sb.append(StrUtils.formatFileSize(attach.value));
				sb.append("  ");
			}
			if(!TextUtils.isEmpty(attach.title)) {
				sb.append(attach.title);
				sb.append("  ");
			}
			if(sb.length() > 0) {
				departmentText.setText(sb.toString().trim());
			} else {
				departmentText.setVisibility(View.GONE);
			}
		} else {
			nameText.setText(StringUtils2.highlightKeyword(message.content, keyword, 
					nameText.getContext().getResources().getColor(R.color.high_text_color)));
			departmentText.setText(StringUtils2.highlightKeyword(params.message.content, keyword, 
					departmentText.getContext().getResources().getColor(R.color.high_text_color)));
			avatarImage.setImageResource(R.drawable.file_icon_unknow_small);
		}
		timeText.setVisibility(View.GONE);
		searchDeptText.setVisibility(View.GONE);
		if(!skipHeader) {
			if(position == 0) {
				setHeaderTip(false, R.string.search_common_tips_document, false);
			} else {
				if(prevParams == null) {
					setHeaderTip(false, R.string.search_common_tips_document, false);
				} else if(prevParams.searchType != params.searchType) {
					setHeaderTip(false, R.string.search_common_tips_document, true);
				} else {
					setHeaderTip(true, R.string.search_common_tips_document, true);
				}
			}
		}
		if(!skipFooter) {
			if(nextParams == null) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else if(nextParams.searchType != params.searchType) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else {
				setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			}
		} else {
			setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			updateDividers(params, nextParams);
		}
	}
	
	/**
	 * 格式化时间
	 * @param msgItem
	 */
	public static String formatSendTime(MessageItem msgItem) {
		if (msgItem != null) {
			return CommonUtils.formatDateTimeString(msgItem.sendTime);
		} else {
			return "";
		}
	}
	
	private void bindPublicAccount(SearchParams params, int position, 
			SearchParams prevParams,
			SearchParams nextParams
			, String keyword
			, boolean skipHeader
			, boolean skipFooter) {
		ChatGroup group = params.group;
		nameText.setText(StringUtils2.highlightKeyword(group.groupName, keyword, 
				nameText.getContext().getResources().getColor(R.color.high_text_color)));
		setGroupAvatar(group);
		timeText.setVisibility(View.GONE);
		departmentText.setVisibility(View.GONE);
		searchDeptText.setVisibility(View.GONE);
		if(!skipHeader) {
			if(position == 0) {
				setHeaderTip(false, R.string.search_common_tips_public, false);
			} else {
				if(prevParams == null) {
					setHeaderTip(false, R.string.search_common_tips_public, false);
				} else if(prevParams.searchType != params.searchType) {
					setHeaderTip(false, R.string.search_common_tips_public, true);
				} else {
					setHeaderTip(true, R.string.search_common_tips_public, true);
				}
			}
		}
		if(!skipFooter) {
			if(nextParams == null) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else if(nextParams.searchType != params.searchType) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else {
				setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			}
		} else {
			setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			updateDividers(params, nextParams);
		}
		
	}
	
	private void bindMyFile(SearchParams params, int position, 
			SearchParams prevParams,
			SearchParams nextParams,
			String keyword,
			boolean skipHeader,
			boolean skipFooter) {
		MessageItem message = params.message;
		setLoading(true);
		if(message != null && message.param != null && message.param.size() > 0) {
			//只有1条
			MsgAttach attach = message.param.get(0);
			nameText.setText(StringUtils2.highlightKeyword(attach.name, keyword, 
					nameText.getContext().getResources().getColor(R.color.high_text_color)));
			avatarImage.setImageResource(ImageUtils.getFileIconRes(attach.type, false, attach.isEncrypted));
			departmentText.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			if(!TextUtils.isEmpty(message.sendTime)) {
				sb.append(DateUtils.formatMonthDay(message.sendTime));
				sb.append("  ");
			}
			if(!TextUtils.isEmpty(attach.value)) {
				sb.append(StrUtils.formatFileSize(attach.value));
				sb.append("  ");
			}
			if(!TextUtils.isEmpty(attach.title)) {
				sb.append(attach.title);
				sb.append("  ");
			}
			if(sb.length() > 0) {
				departmentText.setText(sb.toString().trim());
			} else {
				departmentText.setVisibility(View.GONE);
			}
		} else {
			nameText.setText(StringUtils2.highlightKeyword(message.content, keyword
					, nameText.getContext().getResources().getColor(R.color.high_text_color)));
		}
		timeText.setVisibility(View.GONE);
		searchDeptText.setVisibility(View.GONE);
		if(!skipHeader) {
			if(position == 0) {
				setHeaderTip(false, R.string.search_common_tips_myfile, false);
			} else {
				if(prevParams == null) {
					setHeaderTip(false, R.string.search_common_tips_myfile, false);
				} else if(prevParams.searchType != params.searchType) {
					setHeaderTip(false, R.string.search_common_tips_myfile, true);
				} else {
					setHeaderTip(true, R.string.search_common_tips_myfile, true);
				}
			}
		}
		if(!skipFooter) {
			if(nextParams == null) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else if(nextParams.searchType != 3) {
				setFooterMore(params, keyword, false, R.string.search_common_tips_footer);
			} else {
				setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			}
		} else {
			setFooterMore(params, keyword, true, R.string.search_common_tips_footer);
			updateDividers(params, nextParams);
		}
	}
	
	private void loadAvatar(Person person) {
		setLoading(true);
		ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.getUserPhotoUrl(person), avatarImage);
	}
	/**
	 * 获取日期
	 * @param group
	 * @return
	 */
	public static String getLastTimeText(ChatGroup group) {
		String timeString = "";
		if (group.lastMsg != null) {
			timeString = CommonUtils.formatDateTimeString(group.lastMsg.sendTime);
		} else if (!StrUtils.isBlankString(group.lastMsgSendTime)) {
			timeString = CommonUtils.formatDateTimeString(group.lastMsgSendTime);
		}
		return timeString;
	}
	
	public static CommonItemHolder getHolder(View convertView) {
		CommonItemHolder holder = (CommonItemHolder) convertView.getTag();
		if (holder == null) {
			holder = new CommonItemHolder(convertView);
			convertView.setTag(holder);
		}
		holder.hideLeftIcon();
		holder.hideLeftTips();
		//隐藏badge
		hideBadge(holder.badgeView);
		holder.setUnreadCount(null);
		AppUtils.clearDrawables(holder.nameText);
		return (CommonItemHolder) convertView.getTag();
	}
	
	/**
	 * 隐藏左边的文字
	 */
	public void hideLeftTips() {
		if (leftTipsText != null)
			leftTipsText.setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏左边的图片
	 */
	public void hideLeftIcon() {
		if (leftIcon != null)
			leftIcon.setVisibility(View.GONE);
	}
	
	/**
	 * 显示右边的图片
	 */
	public void showRightIcon() {
		rightIcon.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏右边的图片
	 */
	public void hideRightIcon() {
		rightIcon.setVisibility(View.GONE);
	}
	
	public void showTopIcon() {
		topIcon.setVisibility(View.VISIBLE);
	}
	
	public void hideTopIcon() {
		topIcon.setVisibility(View.INVISIBLE);
	}
	
	public void showPublicAccount() {
		setLoading(true);
		avatarImage.setImageResource(R.drawable.group_icon_subscription);
		if(CurrentUser.isKingdeeCompany()) {
			nameText.setText(R.string.title_public_account_kingdee);
		} else {
			nameText.setText(R.string.title_public_account);
		}
	}
	
	public void showInfo() {
		infoLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideInfo() {
		infoLayout.setVisibility(View.GONE);
	}
	
	public void bind(SearchParams params, int position, 
			SearchParams prevParams,
			SearchParams nextParams,
			String keyword, final boolean skipHeader, 
			final boolean skipFooter) {
		if(params == null) {
			return;
		}
		boolean skipFooter2 = skipFooter ? skipFooter : !params.ifNextUpToLimit;
		switch (params.searchType) {
		case 0:
			bindContact(params, position, prevParams, nextParams, keyword, 
					params.t9SearchResult, skipHeader, skipFooter2);
			break;
		case 1:
			bindGroup(params, position, prevParams, nextParams, keyword, 
					params.personIds, skipHeader, skipFooter2);
			break;
		case 2:
			bindPublicAccount(params, position, prevParams, nextParams, keyword, skipHeader, skipFooter2);
			break;
		case 3:
			bindMyFile(params, position, prevParams, nextParams, keyword, skipHeader, skipFooter2);
			break;
		case 4:
			bindMessage(params, position, prevParams, nextParams, keyword, skipHeader, skipFooter2);
			break;
		case 5:
			bindFile(params, position, prevParams, nextParams, keyword, skipHeader, skipFooter2);
			break;
		default:
			break;
		}
	}
	
	public void loadGroupAvatar(ChatGroup group, int defaultRes) {
		if(group == null) {
			return;
		}
		if (group.isInventGroup()) {
			showPublicAccount();
		} else {
			setLoading(true);
			ImageLoaderUtils.displayImageResource(group.headerUrl, avatarImage, defaultRes);
		}
	}
	
	/**
	 * 
	 * @param show
	 * @param isSmall
	 * @param isItemDiver
	 */
	public void setDividerVisible(boolean show, boolean isSmall, boolean isItemDiver) {
		if(dividerView == null) {
			return;
		}
		dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
		if(show) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
			params.setMargins(isSmall ? (int)dividerView.getContext().getResources().
					getDimension(R.dimen.titlebar_btn_margin) : 0, 0, 0, 0);
			params.height = isItemDiver ? (int)dividerView.getContext().getResources()
					.getDimension(R.dimen.common_margin_dz2)
					: (int)dividerView.getContext().getResources().getDimension(R.dimen.common_bg_frame_line);
			dividerView.setLayoutParams(params);
			dividerView.setBackgroundColor(isItemDiver ? 
					dividerView.getContext().getResources().getColor(R.color.backgroud_1) 
					: dividerView.getContext().getResources().getColor(R.color.dividing_line));
		}
	}
	
	/**
	 * 设置查看更多的头部
	 * @param skipHeader
	 * @param seeMore
	 */
	public void setShowMoreHeader(boolean skipHeader, boolean seeMore) {
		if(!skipHeader) {
			View firstChild = contentLayout.getChildAt(0);
			if(firstChild.getId() == R.id.common_item_header_diver) {//头部view
				firstChild.setVisibility(View.VISIBLE);
			} else {
				View view = LayoutInflater.from(nameText.getContext()).inflate(R.layout.fag_common_item_header_diver, null);
				contentLayout.addView(view, 0);
				showMoreText = (TextView) view.findViewById(R.id.tv_dept_show_more);
				dividerLineText = (TextView) view.findViewById(R.id.tv_divider_line);
				dividerLineText.setVisibility(View.VISIBLE);
				showMoreText.setText("查看更多！！！");
				view.setOnClickListener(new EmptyClickListener(this));
			}
		} else {
			View firstChild = contentLayout.getChildAt(0);
			if(firstChild.getId() == R.id.common_item_header_diver) {
				firstChild.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置管理员标识
	 * @param adminMask
	 */
	public void setAdminMask(boolean adminMask) {
		if(adminMaskTips == null) {
			adminMaskTips = (TextView) LayoutInflater.from(nameText.getContext()).
					inflate(R.layout.common_mask_tips_gray, null);
			adminMaskTips.setText(R.string.common_mask_tips_admin);
		}
		nameLayout.removeView(adminMaskTips);
		if(adminMask) {
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
			nameLayout.addView(adminMaskTips, params);
		}
	}
	
	/**
	 * 设置兼职标识
	 * @param parttimeMask
	 */
	public void setParttimeMask(boolean parttimeMask) {
		if(parttimeMaskTips == null) {
			parttimeMaskTips = (TextView) LayoutInflater.from(nameText.getContext())
					.inflate(R.layout.common_mask_tips_gray, null);
			parttimeMaskTips.setText(R.string.common_mask_tips_parttimejob);
		}
		nameLayout.removeView(parttimeMaskTips);
		if(parttimeMask) {
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
			nameLayout.addView(parttimeMaskTips, params);
		}
	}
	
	public void setHeaderFooterMore(boolean skipFooter) {
		if(!skipFooter) {
			View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
			if(lastChild.getId() == R.id.common_item_footer_more) {
				TextView text = (TextView) lastChild.findViewById(R.id.common_item_footer_more_tips);
				text.setText("");
				lastChild.setVisibility(View.VISIBLE);
				lastChild.setOnClickListener(new FooterMoreClickListener(this));
			} else {
				View view = LayoutInflater.from(nameText.getContext()).inflate(R.layout.fag_common_item_footer_more, null);
				TextView text = (TextView) view.findViewById(R.id.common_item_footer_more_tips);
				text.setText("");
				contentLayout.addView(view);
				view.setOnClickListener(new NoOpClickListener(this));
			}
		} else {
			View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
			if(lastChild.getId() == R.id.common_item_footer_more) {
				lastChild.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置头像可视
	 * @param visible
	 */
	public void setPhotoVisible(boolean visible) {
		photoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setLoading(boolean loading) {
	}
		
	/**
	 * 设置更多
	 * @param skipFooter
	 */
	public void setMoreFooter(boolean skipFooter) {
		
		if(!skipFooter) {
			View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
			if(lastChild.getId() == R.id.common_item_footer_more) {
				TextView text = (TextView) lastChild.findViewById(R.id.common_item_footer_more_tips);
				text.setText("");
				lastChild.setVisibility(View.VISIBLE);
				lastChild.setOnClickListener(new NoOpClickListenerOne(this));
			} else {
				View view = LayoutInflater.from(nameText.getContext()).inflate(R.layout.fag_common_item_footer_more, null);
				TextView text = (TextView) view.findViewById(R.id.common_item_footer_more_tips);
				text.setText("");
				contentLayout.addView(view);
				view.setOnClickListener(new NoOpClickListenerTwo(this));
			}
		} else {
			View lastChild = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
			if(lastChild.getId() == R.id.common_item_footer_more) {
				lastChild.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 左边图标
	 * @param resId
	 */
	public void setLeftIconRes(int resId) {
		if(leftIcon != null) {
			leftIcon.setVisibility(View.VISIBLE);
			leftIcon.setBackgroundResource(resId);
		}
	}
	
	/**
	 * 设置信息的高度
	 * @param height
	 */
	public void setInfoHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
		params.height = height;
		infoLayout.setLayoutParams(params);
	}
	
	public void setInfoBackground(int color) {
		infoLayout.setBackgroundColor(color);
	}
	
	public void setContentBackground(int resId) {
		contentLayout.setBackgroundResource(resId);
	}
	
	public void setUnreadCount(ChatGroup group) {
		if (group == null) {
			unreadText.setVisibility(View.INVISIBLE);
		} else {
			int count = group.unreadCount;
			if (count <= 0) {
				unreadText.setVisibility(View.INVISIBLE);
			} else {
				unreadText.setVisibility(View.VISIBLE);
				unreadText.setText(count > 99 ? "99+" : ("" + count));

				if (count > 99) {
					Drawable drawble = unreadText
							.getContext()
							.getResources()
							.getDrawable(
									group.isEnablePush() ? R.drawable.common_tip_dot_small
											: R.drawable.common_tip_dot_small_grey);
					drawble.setBounds(0, 0, drawble.getMinimumWidth(),
							drawble.getMinimumHeight());
					unreadText.setCompoundDrawables(null, null, drawble, null);
					unreadText.setBackgroundResource(0);
					unreadText.setText("");
				} else {
					unreadText.setCompoundDrawables(null, null, null, null);
					unreadText.setBackgroundResource(group.isEnablePush() ? R.drawable.common_tip_dot_big
							: R.drawable.common_tip_dot_big_grey);
					unreadText.setText(String.valueOf(count));
				}
			}
		}
	}
	
	
	/**
	 * 左边文字提示
	 * @param text
	 */
	public void setLeftTips(String text) {
		if (leftTipsText != null) {
			if (!TextUtils.isEmpty(text)) {
				leftTipsText.setVisibility(View.VISIBLE);
				leftTipsText.setText(text);
			}
		}
	}
	
	public void setGroupAvatar(ChatGroup group) {
		loadGroupAvatar(group, R.drawable.common_img_people);
	}
	
	public void setDraftOrSummary(ChatGroup group){
		if(!StrUtils.isBlankString(group.draftMsg)){
			setHighlightedText(group.draftMsg, departmentText);
		}else{
			String lastMsgContent = getLastMsgSummary(group, group.isInventGroup());
			String notifyDesc = group.notifyDesc;
			setSubtitle(notifyDesc, departmentText, lastMsgContent, group.mentionUnreadCount);
		}
	}

	public static String getDepartmentText(ChatGroup group, boolean isPublicAccount) {
		return getLastMsgSummary(group, isPublicAccount);
	}

	public static String getTimeText(ChatGroup group) {
		return getLastTimeText(group);
	}

	public static String buildLastMsgContent(ChatGroup group, boolean isPublicAccount) {
		return getLastMessagePreview(group, isPublicAccount);
	}

	public static void setPersonBadge(BadgeView badgeView, Person person) {
		updateBadge(badgeView, person);
	}

	public void setAvatars(ChatGroup group) {
		setGroupAvatar(group);
	}
}
