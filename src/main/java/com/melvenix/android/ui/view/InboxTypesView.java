/*
 * Builds a three-button type selector from the dialog_inbox_type layout and keeps exactly one
 * button highlighted. The constructors inflate the layout and then run initViews, which looks up
 * the buttons, labels them, highlights the inbox button through setType and attaches one click
 * listener object per button. setType records the chosen type and recolours the text and swaps the
 * icon of all three buttons. expand plays a SlideAnimation on the whole view and passes it the
 * callback stored by setAnimationEndCallback.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenix.android.util.SlideAnimation;
import com.sysadex.enterprise.R;

public class InboxTypesView extends LinearLayout {

    /**
     * These are the values that setType recognises. Any other value is still stored in
     * currentType, but it gets the inbox highlighting.
     */
    public static final int TYPE_INBOX = 0;
    public static final int TYPE_MENTION = 1;
    public static final int TYPE_COMMENT = 2;

    /**
     * Stays null until setOnTypeChangeListener is called. It is package-private, so code in the
     * same package can read it directly.
     */
    InboxTypeListener typeListener = null;
    int currentType = TYPE_INBOX;

    private Context mContext;
    private TimelineTypeButton inboxButton;
    private TimelineTypeButton mentionButton;
    private TimelineTypeButton commentButton;
    /**
     * Read only when expand builds its animation, so set it before expand or that animation
     * receives null.
     */
    private SlideAnimation.AnimationEndCallback onTypeChangeListener = null;
    private Handler mHandler;

    public static final int ANIMATION_DURATION = 200;

    public InboxTypesView(Context context, AttributeSet attrs) {
	super(context, attrs);
	mContext = context;
	LayoutInflater.from(context).inflate(R.layout.dialog_inbox_type, this);
	initViews();
    }

    /**
     * A view built in code has no parent XML to supply layout params, so this constructor sets
     * MATCH_PARENT in both directions itself.
     */
    public InboxTypesView(Context context) {
	super(context);
	mContext = context;
	LayoutInflater inflater = LayoutInflater.from(context);
	inflater.inflate(R.layout.dialog_inbox_type, this);
	setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
		LayoutParams.MATCH_PARENT));
	initViews();

    }
    
    /**
     * The buttons must be found before setType runs, because the select methods dereference all
     * three of them without null checks.
     */
    private void initViews() {
	mHandler = new Handler();
	inboxButton = (TimelineTypeButton) findViewById(R.id.dialog_inbox_type_inbox);
	mentionButton = (TimelineTypeButton) findViewById(R.id.dialog_inbox_type_mention);
	commentButton = (TimelineTypeButton) findViewById(R.id.dialog_inbox_type_comment);
	inboxButton.setText(R.string.inbox_type_inbox);
	mentionButton.setText(R.string.inbox_type_mention);
	commentButton.setText(R.string.inbox_type_comment);

	setType(TYPE_INBOX);

	setListeners();

    }

    /**
     * Each select method sets the colour and icon of all three buttons, so switching types never
     * leaves an old highlight behind.
     */
    private void selectInbox() {
	inboxButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_selected));
	mentionButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_normal));
	commentButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_normal));

	inboxButton.setIconResource(R.drawable.menu_list_all_press2);
	mentionButton.setIconResource(R.drawable.inbox_list_mention_normal);
	commentButton.setIconResource(R.drawable.inbox_list_comment_normal);
    }

    private void selectMention() {
	inboxButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_normal));
	mentionButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_selected));
	commentButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_normal));

	inboxButton.setIconResource(R.drawable.menu_list_all_normal);
	mentionButton.setIconResource(R.drawable.inbox_list_mention_down);
	commentButton.setIconResource(R.drawable.inbox_list_comment_normal);
    }

    private void selectComment() {
	inboxButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_normal));
	mentionButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_normal));
	commentButton.setTextColor(mContext.getResources().getColor(
		R.color.timeline_types_text_selected));

	inboxButton.setIconResource(R.drawable.menu_list_all_normal);
	mentionButton.setIconResource(R.drawable.inbox_list_mention_normal);
	commentButton.setIconResource(R.drawable.inbox_list_comment_down);
    }

    public void setAnimationEndCallback(SlideAnimation.AnimationEndCallback callback) {
	this.onTypeChangeListener = callback;
    }

    public void setOnTypeChangeListener(InboxTypeListener listener) {
	this.typeListener = listener;
    }

    /**
     * setType only changes the visuals and currentType. It does not notify typeListener. For
     * example, setType(5) stores 5 and shows the inbox as selected.
     */
    public void setType(int type) {
	this.currentType = type;
	switch (type) {
	case TYPE_INBOX:
	    selectInbox();
	    break;
	case TYPE_MENTION:
	    selectMention();
	    break;
	case TYPE_COMMENT:
	    selectComment();
	    break;
	default:
	    selectInbox();
	    break;
	}
    }

    /**
     * Each listener receives this view, which gives it access to the view's package-visible type
     * state.
     */
    private void setListeners() {
	inboxButton.setOnClickListener(new InboxFolderClickListener(this));
	mentionButton.setOnClickListener(new InboxMentionClickListener(this));
	commentButton.setOnClickListener(new InboxReplyClickListener(this));
    }

    /**
     * Each call builds a new SlideAnimation with the given duration and whatever callback is
     * stored at that moment.
     */
    public void expand(int animationDuration) {
        startAnimation(new SlideAnimation(this, animationDuration, onTypeChangeListener));
    }

    /**
     * The callbacks a host implements to react to type selection and refresh requests.
     */
    public interface InboxTypeListener {
	void onInboxSelected();

	void onMentionSelected();

	void onCommentSelected();

	void onRefresh();

    }

}
