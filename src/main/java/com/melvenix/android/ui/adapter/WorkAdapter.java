package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.model.FeedType;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.domain.User;
import com.melvenix.android.domain.WorkAction;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.ui.view.HighLightTextView;
import com.sysadex.enterprise.R;

import java.util.List;

public class WorkAdapter extends CursorAdapter {
    public Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Current progress dialog. Each approve or reject click replaces it, and the matching callback
     * dismisses it.
     */
    ProgressDialog mProgressDialog;
    /**
     * Status type sent with update requests. The constructor sets it to "ignore" for the IGNORE
     * category and to "undo" for every other category.
     */
    String type = "undo";
    FormRequest request;
    TodoDao todoDao;
    FeedType category;
    /**
     * Holds the from-user of the row bound most recently. Each UserClickListener takes the value
     * at bind time, so later binds leave existing listeners' users unchanged.
     */
    User user;

    /**
     * Starts with no cursor and no auto-requery, so rows appear only after a cursor is supplied,
     * for example through changeCursor. The category must be non-null because equals is called on
     * it.
     */
    public WorkAdapter(Activity ac, FeedType category) {
        super(ac, null, false);
        this.mActivity = ac;
        this.category = category;
        inflater = mActivity.getLayoutInflater();
        todoDao = new TodoDao(mActivity, this.category);

        if (this.category.equals(FeedType.ActionState.IGNORE)) {
            type = "ignore";
        } else {
            type = "undo";
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TodoItem item = TodoItem.fromCursor(cursor);

        if (item == null) {
            return;
        }

        WorkHolder holder = getHolder(view);
        if (holder == null || holder.content == null) {
            return;
        }

        // The header and body are joined as "head : body"; for example, head "Leave" and body "2
        // days" give "Leave : 2 days".
        String content = String.format("%s : %s",
                item.getContentHead(),
                item.getContent());

        // The non-greedy pattern marks each bracketed run without whitespace, such as "[smile]",
        // as an emoji token.
        SpannableString spannableString = EmojiUtils.parseEmoji(context,
                content, "\\[\\S*?\\]");
        holder.content.setText(spannableString, null, null);
        holder.title.setText(item.getTitle());

        // These defaults cover a row with no from-user: an empty avatar URL and a fallback name.
        String avatarUrl = "";
        String userName = "未知";
        // This is stored in the adapter field rather than a local variable, and the field is read
        // again when the avatar listener is attached at the end.
        user = item.getFrom_user();
        if (user != null) {
            avatarUrl = user.profileImageUrl;
            userName = user.screenName;
        }
        ImageLoaderUtils.displayPersonImage(avatarUrl, holder.avatar);
        holder.userName.setText(userName);

        holder.updateTime.setText(CommonUtils.formatShortDateTime(item.getUpdateDate()));

        List<WorkAction> actions = item.getActions();
        if (category.equals(FeedType.ActionState.UNDO)) {
            holder.menuLayout.setVisibility(View.VISIBLE);
            holder.showLayout.setVisibility(View.GONE);

            // With no actions, all three rows and both dividers become INVISIBLE, so they still
            // take up space in the layout.
            if (actions == null || actions.size() <= 0) {

                holder.actionRow1.setVisibility(View.INVISIBLE);
                holder.actionRow2.setVisibility(View.INVISIBLE);
                holder.actionRow3.setVisibility(View.INVISIBLE);
                holder.line1.setVisibility(View.INVISIBLE);
                holder.line2.setVisibility(View.INVISIBLE);

            } else {
                // Two and three actions are handled alike: only actions 0 and 1 get buttons,
                // placed in rows 2 and 3.
                switch (actions.size()) {
                    case 3:
                    case 2: {
                        holder.actionRow3.setVisibility(View.VISIBLE);
                        holder.actionRow2.setVisibility(View.VISIBLE);
                        holder.line2.setVisibility(View.VISIBLE);

                        holder.firstFooterText.setText(actions.get(0).getTitle());
                        holder.secondFooterText.setText(actions.get(1).getTitle());

                        // All rows are emptied first because a view cannot be added while it still
                        // has a parent. A recycled row may hold a footer in a different slot from
                        // an earlier bind.
                        holder.actionRow1.removeAllViews();
                        holder.actionRow2.removeAllViews();
                        holder.actionRow3.removeAllViews();

                        holder.actionRow2.addView(holder.firstFooter, LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        holder.actionRow3.addView(holder.secondFooter, LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);

                        // Task items also get the discussion footer in row 1, showing the comment
                        // count when it is positive and the default label otherwise. Other items
                        // collapse row 1 and its divider with GONE.
                        if (item.getFromType().equals("task")) {
                            holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);

                            if (item.getTaskCommentCount() > 0) {
                                holder.discussText.setText(String.valueOf(
                                        item.getTaskCommentCount()));
                            } else {
                                holder.discussText.setText("讨论");
                            }

                            holder.actionRow1.addView(holder.discussFooter, LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);

                            holder.actionRow1.setVisibility(View.VISIBLE);
                            holder.line1.setVisibility(View.VISIBLE);
                        } else {
                            holder.actionRow1.setVisibility(View.GONE);
                            holder.line1.setVisibility(View.GONE);
                        }
                        break;
                    }

                    // With one action, the approve button goes to row 3. Row 2 holds the
                    // discussion footer for task items; for other items it stays INVISIBLE and
                    // still takes space.
                    case 1: {
                        holder.actionRow1.setVisibility(View.GONE);
                        holder.line1.setVisibility(View.GONE);

                        holder.actionRow3.setVisibility(View.VISIBLE);

                        holder.firstFooterText.setText(actions.get(0).getTitle());

                        holder.actionRow1.removeAllViews();
                        holder.actionRow2.removeAllViews();
                        holder.actionRow3.removeAllViews();
                        holder.actionRow3.addView(holder.firstFooter, LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);

                        if (item.getFromType().equals("task")) {
                            holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);

                            if (item.getTaskCommentCount() > 0) {
                                holder.discussText.setText(String.valueOf(
                                        item.getTaskCommentCount()));
                            } else {
                                holder.discussText.setText("讨论");
                            }

                            holder.actionRow2.removeAllViews();
                            holder.actionRow2.addView(holder.discussFooter, LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);

                            holder.actionRow2.setVisibility(View.VISIBLE);
                        } else {
                            holder.actionRow2.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                }
            }
        } else if (category.equals(FeedType.ActionState.IGNORE)) {
            // IGNORE offers at most the first action. The discussion footer goes in row 2 when
            // there are actions and in row 3 when there are none.
            holder.menuLayout.setVisibility(View.VISIBLE);
            holder.showLayout.setVisibility(View.GONE);

            // Rows 1 and 2 and both dividers collapse, so row 3 alone shows either the discussion
            // footer or an INVISIBLE gap.
            if (actions == null || actions.size() <= 0) {

                holder.actionRow2.setVisibility(View.GONE);
                holder.actionRow1.setVisibility(View.GONE);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);

                if (item.getFromType().equals("task")) {
                    holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);

                    if (item.getTaskCommentCount() > 0) {
                        holder.discussText.setText(String.valueOf(
                                item.getTaskCommentCount()));
                    } else {
                        holder.discussText.setText("讨论");
                    }

                    // Row 2 is cleared as well, so the discussion footer can move into row 3 even
                    // if a recycled row held it in row 2.
                    holder.actionRow2.removeAllViews();
                    holder.actionRow3.removeAllViews();
                    holder.actionRow3.addView(holder.discussFooter, LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);

                    holder.actionRow3.setVisibility(View.VISIBLE);
                } else {
                    holder.actionRow3.setVisibility(View.INVISIBLE);
                }

            } else {
                if (actions.size() > 0) {
                    holder.actionRow1.setVisibility(View.GONE);
                    holder.line1.setVisibility(View.GONE);

                    holder.actionRow3.setVisibility(View.VISIBLE);

                    holder.firstFooterText.setText(actions.get(0).getTitle());

                    holder.actionRow3.removeAllViews();
                    holder.actionRow3.addView(holder.firstFooter, LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                }

                // Row 2 is cleared before the discussion footer is placed beside the action,
                // because it may still hold a footer from an earlier bind.
                if (item.getFromType().equals("task")) {
                    holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);

                    if (item.getTaskCommentCount() > 0) {
                        holder.discussText.setText(String.valueOf(
                                item.getTaskCommentCount()));
                    } else {
                        holder.discussText.setText("讨论");
                    }

                    holder.actionRow2.removeAllViews();
                    holder.actionRow2.addView(holder.discussFooter, LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);

                    holder.actionRow2.setVisibility(View.VISIBLE);
                } else {
                    holder.actionRow2.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Any other category hides the menu and shows the done panel. It displays the action
            // name, or the default label when the name is empty, plus the action time when one
            // exists.
            holder.menuLayout.setVisibility(View.GONE);
            holder.showLayout.setVisibility(View.VISIBLE);

            String doneIconText = "完成";
            if (item != null && StringUtils.isNotEmpty(item.getActName())) {
                doneIconText = item.getActName();
            }

            holder.doneIcon.setText(doneIconText);
            if (item != null && item.getActDate() != null) {
                // The time is shown with a four-digit year and to the second.
                String donetime = CommonUtils.formatWithPattern(item.getActDate(),
                        "yyyy-MM-dd HH:mm:ss");
                holder.doneTime.setText(donetime);
                holder.doneTime.setVisibility(View.VISIBLE);
            } else {
                holder.doneTime.setVisibility(View.GONE);
            }
        }

        holder.firstFooter.setOnClickListener(new ApproveClickListener(this, item));
        holder.secondFooter.setOnClickListener(new RejectClickListener(this, item));
        holder.discussFooter.setOnClickListener(new DiscussClickListener(this, item));
        holder.avatar.setOnClickListener(new UserClickListener(this, user));
        holder.contentLayout.setOnClickListener(new TaskDetailClickListener(this, item));
    }

    @Override
    public Object getItem(int position) {
        mCursor.moveToPosition(position);
        return TodoItem.fromCursor(mCursor);
    }

    /**
     * The holder is built on a view's first bind and cached in its tag, so view lookups and footer
     * inflation happen once per row view. The tag must be null or a WorkHolder.
     */
    private WorkHolder getHolder(View view) {
        WorkHolder ret = (WorkHolder) view.getTag();
        if (ret == null) {
            ret = new WorkHolder(view);
            view.setTag(ret);
        }
        return ret;
    }

    /**
     * The row is inflated with no parent, so the list does not apply the root's layout parameters.
     * The content is filled in later by bindView.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        return inflater.inflate(R.layout.work_item, null);
    }

    /**
     * Caches a row's child views and three footer views. The footers belong to no row slot until
     * bindView adds them. As an inner class, the holder uses the adapter's inflater.
     */
    private class WorkHolder {
        TextView title;
        HighLightTextView content;
        LinearLayout menuLayout;
        LinearLayout showLayout;
        LinearLayout contentLayout;

        TextView doneIcon;
        TextView doneTime;
        TextView updateTime;    // datetime
        TextView userName;
        ImageView avatar;
        /**
         * These are the three slots footers are placed in. line1 is toggled with row 1, and line2
         * with rows 2 and 3.
         */
        RelativeLayout actionRow1;
        RelativeLayout actionRow2;
        RelativeLayout actionRow3;

        View line1;
        View line2;

        /**
         * firstFooter starts approve, secondFooter starts reject and discussFooter opens the
         * discussion. Each is a separate inflation of one layout, so all three can sit in
         * different slots at once.
         */
        View secondFooter;
        View firstFooter;
        View discussFooter;

        TextView discussText;
        TextView firstFooterText;
        TextView secondFooterText;

        TextView discussIcon;
        TextView firstFooterIcon;
        TextView secondFooterIcon;

        public WorkHolder(View v) {
            title = (TextView) v.findViewById(R.id.work_title);
            content = (HighLightTextView) v.findViewById(R.id.work_content);
            menuLayout = (LinearLayout) v.findViewById(R.id.menu_layout);
            showLayout = (LinearLayout) v.findViewById(R.id.show_layout);
            contentLayout = (LinearLayout) v.findViewById(R.id.layout_workcontent);

            doneIcon = (TextView) v.findViewById(R.id.done_icon);
            doneTime = (TextView) v.findViewById(R.id.done_time);
            updateTime = (TextView) v.findViewById(R.id.update_time);
            userName = (TextView) v.findViewById(R.id.username);
            avatar = (ImageView) v.findViewById(R.id.work_item_iv_avatar);

            actionRow1 = (RelativeLayout) v.findViewById(R.id.view_1);
            actionRow2 = (RelativeLayout) v.findViewById(R.id.view_2);
            actionRow3 = (RelativeLayout) v.findViewById(R.id.view_3);

            line1 = v.findViewById(R.id.work_line_1);
            line2 = v.findViewById(R.id.work_line_2);

            secondFooter = inflater.inflate(R.layout.work_footer_item, null);
            firstFooter = inflater.inflate(R.layout.work_footer_item, null);

            discussFooter = inflater.inflate(R.layout.work_footer_item, null);

            discussText = (TextView) discussFooter.findViewById(R.id.wrok_footer_item_text);
            firstFooterText = (TextView) firstFooter.findViewById(R.id.wrok_footer_item_text);
            secondFooterText = (TextView) secondFooter.findViewById(R.id.wrok_footer_item_text);

            discussIcon = (TextView) discussFooter.findViewById(R.id.wrok_footer_item_icon);
            firstFooterIcon = (TextView) firstFooter.findViewById(R.id.wrok_footer_item_icon);
            secondFooterIcon = (TextView) secondFooter.findViewById(R.id.wrok_footer_item_icon);

            // Icons for the first and second footers are set once here, while the discussion icon
            // is set on each bind.
            firstFooterIcon.setBackgroundResource(R.drawable.task_tip_ok);
            secondFooterIcon.setBackgroundResource(R.drawable.task_tip_ignore);
        }
    }
}
