/*
 * Builds and recycles the content views of a chat message row inside two containers: a main root,
 * and an extended root for extra indicators. createMessageView first detaches whatever the
 * previous message left there through recycleViews, which files those views into three pools by
 * view id via cacheView. Each branch then asks takeCachedView for a matching view and inflates a
 * new one only when the pool has none. The attachment-type bits choose a voice, location or
 * combined text/photo/video/file layout, and the message state adds a failure or progress
 * indicator. The static helpers update voice animation and unread marks on views that already
 * exist.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.Attachment;
import com.melvenix.android.domain.Session;
import com.melvenix.android.domain.Session.SessionSign;
import com.melvenix.android.domain.Session.SessionType;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiUtils;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class MessageViewBuilder {
    /**
     * Placeholder texts a message may carry for a shared item. isShareType matches them, and
     * createMessageView hides such text when a photo, video or file view is shown.
     */
    public static final String shareImageType = "分享图片";
    public static final String shareVoiceType = "分享语音";
    public static final String shareVideoType = "分享视频";
    public static final String shareFileType = "分享文件";
    public static final String shareLocationType = "分享位置";
    /**
     * Single shared builder, created on the first getInstance call, so its pools outlive any one
     * row and serve every row built through it.
     */
    public static MessageViewBuilder instance;
    /**
     * Pool of detached combination layouts and text views; takeCachedView finds entries by their
     * own view id.
     */
    private ArrayList<View> textViews;
    /**
     * Pool for detached photo, video and file views.
     */
    private ArrayList<View> attachmentViews;
    /**
     * Pool for voice, location, voice-tip, progress and failure-image views.
     */
    private ArrayList<View> voiceViews;
    /**
     * One listener shared by every video thumbnail load; it reads the video container from the
     * image view's plain tag.
     */
    private ImageLoadingListener videoLoadingListener;

    /**
     * Private, so the pools are only created through getInstance.
     */
    private MessageViewBuilder() {
        textViews = new ArrayList<View>();
        attachmentViews = new ArrayList<View>();
        voiceViews = new ArrayList<View>();
        videoLoadingListener = new VideoThumbLoadingListener(this);
    }

    /**
     * Creates the instance lazily; later calls return the same object, so its caches persist
     * between rows.
     */
    public static MessageViewBuilder getInstance() {
        if (instance == null) {
            instance = new MessageViewBuilder();
        }
        return instance;
    }

    /**
     * Empties both containers before a new message is drawn. Android lets a view have only one
     * parent, so every pooled view must be removed from its container before it can be added
     * again. The id of the first child tells which layout was shown. Children with ids not listed
     * below are still removed but not cached, so they are dropped and later inflated afresh.
     */
    private void recycleViews(ViewGroup root, ViewGroup extendedRoot) {
        if (root != null && root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            int id = child.getId();
            switch (id) {
            // A combination layout holds text, photo, video and file children. These are pooled
            // separately from the layout itself, and the layout can be reused empty.
            case R.id.session_message_content_combination_ll_root:
                LinearLayout parent = (LinearLayout) child;
                cacheView(id, child);
                for (int i = parent.getChildCount() - 1; i > 0; i--) {
                    child = parent.getChildAt(i);
                    cacheView(child.getId(), child);
                }
                // Without this, the pooled children would still belong to the old layout, and
                // addView would throw when they are reused.
                parent.removeAllViews();
                break;
            case R.id.session_message_content_voice_me_fl_root:
                cacheView(id, child);
                break;
            case R.id.session_message_content_voice_other_fl_root:
                cacheView(id, child);
                break;
            case R.id.session_message_content_location_ll_root:
                cacheView(id, child);
                break;
            }

            root.removeAllViews();
        }
        // The extended root holds the voice duration tip or a state indicator; its first child
        // decides what is pooled.
        if (extendedRoot != null && extendedRoot.getChildCount() > 0) {
            View child = extendedRoot.getChildAt(0);
            int id = child.getId();
            switch (id) {
            case R.id.session_message_content_additionn_voice_root:
                cacheView(id, child);
                break;
            case R.id.session_message_content_additionn_progress_pg_root:
                cacheView(id, child);
                break;
            case R.id.session_message_content_additionn_image_ig_root:
                cacheView(id, child);
                break;
            }
            extendedRoot.removeAllViews();
        }
    }

    /**
     * Only OTHER-type sessions track an unread voice mark. The flag is stored on the session so a
     * rebuilt row shows the same state. INVISIBLE keeps the mark's space in the layout. Calls for
     * ME sessions change nothing.
     */
    public static void updateUnreadIndicator(ImageView voiceImageView,
            boolean unread, Session session) {
        if (session.getType() == SessionType.OTHER) {
            session.mUnread = unread;
            voiceImageView.setVisibility(session.mUnread ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * ME sessions use the right-facing drawables, all others the left-facing ones. On begin, a
     * running AnimationDrawable is stopped and cleared first, then the animation resource is set
     * and started; the cast assumes that resource inflates to an AnimationDrawable. On stop, the
     * still play_right_3 or play_left_3 image replaces the animation.
     */
    public static void updateVoicePlayAnimation(ImageView soundImageView,
            boolean begin, Session session) {
        if (session.getType() == SessionType.ME) {
            if (begin) {
                Drawable d = soundImageView.getDrawable();
                if ((d instanceof AnimationDrawable)) {
                    ((AnimationDrawable) d).stop();
                    soundImageView.setImageDrawable(null);
                }
                soundImageView
                        .setImageResource(R.drawable.animation_voice_play_right);
                ((AnimationDrawable) soundImageView.getDrawable()).start();
            } else {
                soundImageView
                        .setImageResource(R.drawable.message_voice_play_right_3);
            }
        } else {
            if (begin) {
                Drawable d = soundImageView.getDrawable();
                if ((d instanceof AnimationDrawable)) {
                    ((AnimationDrawable) d).stop();
                    soundImageView.setImageDrawable(null);
                }
                soundImageView
                        .setImageResource(R.drawable.animation_voice_play_left);
                ((AnimationDrawable) soundImageView.getDrawable()).start();
            } else {
                soundImageView
                        .setImageResource(R.drawable.message_voice_play_left_3);
            }
        }
    }

    /**
     * Files a detached view into its pool by id, and ignores ids not listed here, so such views
     * are discarded. takeCachedView must keep the same id-to-pool mapping, or pooled views are
     * never found again.
     */
    private void cacheView(int viewType, View view) {
        switch (viewType) {
        case R.id.session_message_content_voice_me_fl_root:
        case R.id.session_message_content_voice_other_fl_root:
        case R.id.session_message_content_location_ll_root:
        case R.id.session_message_content_additionn_voice_root:
        case R.id.session_message_content_additionn_progress_pg_root:
        case R.id.session_message_content_additionn_image_ig_root:
            voiceViews.add(view);
            break;
        case R.id.session_message_content_combination_text_tv_root:
        case R.id.session_message_content_combination_ll_root:
            textViews.add(view);
            break;

        case R.id.session_message_content_combination_photo_fl_root:
        case R.id.session_message_content_combination_video_fl_root:
        case R.id.session_message_content_combination_file_ll_root:
            attachmentViews.add(view);
            break;
        }
    }

    /**
     * The speaker icon has a different id in the ME and OTHER voice layouts, so the session's side
     * picks which id to look up.
     */
    public static ImageView findVoiceImageView(View view, Session session) {
        if (session.getType() == SessionType.ME) {
            return (ImageView) view
                    .findViewById(R.id.session_message_content_voice_me_imageview);
        } else {
            return (ImageView) view
                    .findViewById(R.id.session_message_content_voice_other_imageview);
        }
    }

    /**
     * Only OTHER sessions have an unread mark in the voice tip, so ME sessions get null and
     * callers must check for it.
     */
    public static ImageView findVoiceAttachmentImageView(View view,
            Session session) {
        if (session.getType() == SessionType.OTHER) {
            return (ImageView) view
                    .findViewById(R.id.session_message_content_additionn_voice_imageview);
        } else {
            return null;
        }
    }

    /**
     * Picks the pool with the same mapping as cacheView, then scans it for the first view whose id
     * equals viewType, removes it and returns it. Null tells the caller to inflate. Example:
     * asking for the photo root id scans attachmentViews and skips any video or file roots in it.
     * Callers pass only ids listed in the switch.
     */
    private View takeCachedView(int viewType) {
        View view = null;
        ArrayList<View> cache = null;
        switch (viewType) {
        case R.id.session_message_content_voice_me_fl_root:
        case R.id.session_message_content_voice_other_fl_root:
        case R.id.session_message_content_location_ll_root:
        case R.id.session_message_content_additionn_voice_root:
        case R.id.session_message_content_additionn_progress_pg_root:
        case R.id.session_message_content_additionn_image_ig_root:
            cache = voiceViews;
            break;
        case R.id.session_message_content_combination_text_tv_root:
        case R.id.session_message_content_combination_ll_root:
            cache = textViews;
            break;
        case R.id.session_message_content_combination_photo_fl_root:
        case R.id.session_message_content_combination_video_fl_root:
        case R.id.session_message_content_combination_file_ll_root:
            cache = attachmentViews;
            break;
        }
        for (int i = 0; i < cache.size(); i++) {
            if (cache.get(i).getId() == viewType) {
                view = cache.remove(i);
                break;
            }
        }
        return view;
    }

    /**
     * Exact, case-sensitive match against the five share placeholders. A null msg gives false
     * because equals is called on the constants.
     */
    public static boolean isShareType(String msg) {
        return shareImageType.equals(msg) || shareVoiceType.equals(msg)
                || shareVideoType.equals(msg) || shareFileType.equals(msg)
                || shareLocationType.equals(msg);
    }

    /**
     * Fills root, and extendedRoot when needed, for one session, and returns null in every path,
     * so callers use the containers and not the return value. If either container is null, nothing
     * is recycled or added. Photo, video and file views get the matching click listener, and the
     * session is stored under session_message_tag_key so a listener can tell which message was
     * tapped.
     */
    public View createMessageView(final Context context, ViewGroup root,
            ViewGroup extendedRoot, Session session, ImageLoader imageLoader,
            DisplayImageOptions options,
            View.OnClickListener photoClickListener,
            View.OnClickListener viedoClickListener,
            View.OnClickListener fileClickListener) {
        if ((root == null) || (extendedRoot == null)) {
            return null;
        } else {
            // Recycling first puts the previous row's views back into the pools so the branches
            // below can reuse them.
            recycleViews(root, extendedRoot);
            // Bit 0x2 (voice) takes priority. Bit 0x20 (location) is checked only without it, and
            // the combined layout is built only when neither is set. Example: type 0x22 shows only
            // a voice view.
            if ((session.mAttachmentType & 0x2) > 0) {
                View voiceView = null;
                if (session.getType() == SessionType.ME) {
                    // A pooled view keeps the layout params it was given, so they are set only on
                    // a freshly inflated view.
                    voiceView = takeCachedView(R.id.session_message_content_voice_me_fl_root);
                    if (voiceView == null) {
                        voiceView = LayoutInflater.from(context).inflate(
                                R.layout.session_message_content_voice_me_item,
                                null);
                        voiceView
                                .setLayoutParams(new FrameLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER));
                    }

                    ImageView soundImageView = (ImageView) voiceView
                            .findViewById(R.id.session_message_content_voice_me_imageview);
                    // A NORMAL sign shows the still icon. Any other sign starts the play
                    // animation, after stopping one still running on the reused view.
                    if (session.mSign == SessionSign.NORMAL) {
                        soundImageView
                                .setImageResource(R.drawable.message_voice_play_right_3);
                    } else {
                        Drawable d = soundImageView.getDrawable();
                        if ((d instanceof AnimationDrawable)) {
                            ((AnimationDrawable) d).stop();
                            soundImageView.setImageDrawable(null);
                        }
                        soundImageView
                                .setImageResource(R.drawable.animation_voice_play_right);
                        ((AnimationDrawable) soundImageView.getDrawable())
                                .start();
                    }
                } else {
                    // Mirrors the ME branch with the OTHER layout ids and the left-facing
                    // drawables.
                    voiceView = takeCachedView(R.id.session_message_content_voice_other_fl_root);
                    if (voiceView == null) {
                        voiceView = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_voice_other_item,
                                        null);
                        voiceView
                                .setLayoutParams(new FrameLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER));
                    }
                    ImageView soundImageView = (ImageView) voiceView
                            .findViewById(R.id.session_message_content_voice_other_imageview);
                    if (session.mSign == SessionSign.NORMAL) {
                        soundImageView
                                .setImageResource(R.drawable.message_voice_play_left_3);
                    } else {
                        Drawable d = soundImageView.getDrawable();
                        if ((d instanceof AnimationDrawable)) {
                            ((AnimationDrawable) d).stop();
                            soundImageView.setImageDrawable(null);
                        }
                        soundImageView
                                .setImageResource(R.drawable.animation_voice_play_left);
                        ((AnimationDrawable) soundImageView.getDrawable())
                                .start();
                    }
                }
                root.addView(voiceView);
                // A voice message needs at least one attachment; the first one supplies the
                // duration shown in the tip.
                Attachment attachment = session.mAttachments.get(0);
                // A zero or negative duration adds no tip.
                if (attachment.getFileTime() > 0L) {
                    View voiceTipView = takeCachedView(R.id.session_message_content_additionn_voice_root);
                    if (voiceTipView == null) {
                        voiceTipView = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_addition_voice_item,
                                        null);
                    }
                    TextView timeTextView = (TextView) voiceTipView
                            .findViewById(R.id.session_message_content_additionn_voice_text);
                    // Integer division drops the fraction: 4500 ms gives 4 followed by a double
                    // quote mark.
                    timeTextView.setText(String.format("%d\"",
                            attachment.getFileTime() / 1000));
                    ImageView unreadIndicator = (ImageView) voiceTipView
                            .findViewById(R.id.session_message_content_additionn_voice_imageview);
                    // Uses the session's stored unread flag, the same one updateUnreadIndicator
                    // writes.
                    unreadIndicator
                            .setVisibility(session.mUnread ? View.VISIBLE
                                    : View.INVISIBLE);
                    extendedRoot.addView(voiceTipView);
                }
            } else if ((session.mAttachmentType & 0x20) > 0) {
                // 地理位置
                int mapSize = context.getResources().getDisplayMetrics().widthPixels / 2;
                // The map is a square half the screen width on each side, e.g. a 1080 px wide
                // screen gives 540 × 540, and the same size is requested in the map URL.
                String location = CommonUtils.buildSosoMapUrl(session.getLat(),
                        session.getLon(), mapSize, mapSize);
                View locationView = takeCachedView(R.id.session_message_content_location_ll_root);
                // Sizes are set only on first inflation; a pooled location view keeps the sizes it
                // was given then.
                if (locationView == null) {
                    locationView = LayoutInflater
                            .from(context)
                            .inflate(
                                    R.layout.session_message_content_location_item,
                                    null);
                    locationView.setLayoutParams(new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    ImageView imageView = (ImageView) locationView
                            .findViewById(R.id.session_message_content_location_imageview);
                    imageView
                            .setLayoutParams(new FrameLayout.LayoutParams(
                                    mapSize, mapSize, Gravity.CENTER));
                    TextView featureTextView = (TextView) locationView
                            .findViewById(R.id.session_message_content_location_featuretext);
                    featureTextView.setLayoutParams(new FrameLayout.LayoutParams(
                            mapSize, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
                TextView featureTextView = (TextView) locationView
                        .findViewById(R.id.session_message_content_location_featuretext);
                featureTextView.setText(session.getFeatureName());
                ImageView imageView = (ImageView) locationView
                        .findViewById(R.id.session_message_content_location_imageview);
                imageView.setTag(location);
                ImageLoaderUtils.displayImageWithScaleTypes(location,
                        imageView, R.drawable.dm_img_forlocation_normal,
                        ScaleType.CENTER_INSIDE, ScaleType.CENTER_CROP);
                root.addView(locationView);
            } else {
                // The combination layout receives views in a fixed order: text, then photo, video
                // and file.
                View view = takeCachedView(R.id.session_message_content_combination_ll_root);
                if (view == null) {
                    view = LayoutInflater
                            .from(context)
                            .inflate(
                                    R.layout.session_message_content_combination_item,
                                    null);
                    view.setLayoutParams(new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                String text = session.getText();
                // A share placeholder text is only shown when no photo, video or file is attached
                if ((!CommonUtils.isBlankOrNull(text))
                        && ((!isShareType(text))
                                || (((session.mAttachmentType & 16) <= 0)
                                        && ((session.mAttachmentType & 8) <= 0) && ((session.mAttachmentType & 4) <= 0)))) {
                    // Example: a shareImageType text with bit 16 set shows only the photo; with
                    // none of bits 16, 8 or 4 set, the same text is shown. Blank or null text
                    // never adds a text view.
                    HighLightTextView textView = (HighLightTextView) takeCachedView(R.id.session_message_content_combination_text_tv_root);
                    if (textView == null) {
                        textView = (HighLightTextView) LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_combination_text_item,
                                        null);
                    }
                    // ME and OTHER sessions get different text colours. Any other type keeps
                    // whatever colour the reused view last had.
                    if (SessionType.ME == session.getType()) {
                        textView.setTextColor(context.getResources().getColor(
                                R.color.primary_light_fc6));
                    } else if (SessionType.OTHER == session.getType()) {
                        textView.setTextColor(context.getResources().getColor(
                                R.color.primary_fc1));
                    }
                    // The lazy pattern matches each bracketed run without spaces on its own, so
                    // "[a][b]" gives two tokens and not one.
                    textView.setText(
                            EmojiUtils.formatEmojiText(context, text,
                                    "\\[\\S*?\\]"), "", "");
                    ((LinearLayout) view).addView(textView);
                }
                if ((session.mAttachmentType & 16) > 0) {
                    // 图片
                    View imageView = takeCachedView(R.id.session_message_content_combination_photo_fl_root);
                    if (imageView == null) {
                        imageView = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_combination_photo_item,
                                        null);
                    }
                    ImageView photoImageView = (ImageView) imageView
                            .findViewById(R.id.session_message_content_combination_photo_imageview);
                    // Only the first photo is shown, so mPhotos must be non-empty whenever bit 16
                    // is set.
                    String imageUrl = session.mPhotos.get(0).original_pic;
                    if (imageUrl != null && imageUrl.startsWith("/")) {
                        imageUrl = String.format("file://%s", imageUrl);
                    }
                    photoImageView.setTag(imageUrl);
                    photoImageView.setTag(R.id.session_message_tag_key, session);
                    photoImageView.setOnClickListener(photoClickListener);
                    ImageLoaderUtils.displayImageWithScaleTypes(imageUrl,
                            photoImageView, R.drawable.dm_img_forpic_normal,
                            ScaleType.CENTER_INSIDE, ScaleType.CENTER_CROP);
                    // The more marker appears only for two or more photos. Setting GONE otherwise
                    // keeps a reused view from showing an earlier message's marker.
                    if (session.mPhotos.size() > 1) {
                        imageView
                                .findViewById(R.id.session_message_content_combination_photo_more)
                                .setVisibility(View.VISIBLE);
                    } else {
                        imageView
                                .findViewById(R.id.session_message_content_combination_photo_more)
                                .setVisibility(View.GONE);
                    }
                    ((LinearLayout) view).addView(imageView);
                }
                if ((session.mAttachmentType & 8) > 0) {
                    // 视频
                    View imageView = takeCachedView(R.id.session_message_content_combination_video_fl_root);
                    if (imageView == null) {
                        imageView = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_combination_video_item,
                                        null);
                    }

                    // The video thumbnail comes from the first attachment, not from mPhotos.
                    Attachment attachment = session.mAttachments.get(0);

                    ImageView videoImageView = (ImageView) imageView
                            .findViewById(R.id.session_message_content_combination_video_imageview);
                    String imageUrl = attachment.getThumbUrl();
                    if (imageUrl != null && imageUrl.startsWith("/")) {
                        imageUrl = String.format("file://%s", imageUrl);
                    }
                    // The container keeps the URL. The image view keeps the container as its plain
                    // tag, which VideoThumbLoadingListener reads back to reach the play logo. The
                    // session goes under the keyed tag.
                    imageView.setTag(imageUrl);
                    videoImageView.setTag(imageView);
                    videoImageView.setTag(R.id.session_message_tag_key, session);
                    videoImageView.setOnClickListener(viedoClickListener);
                    // Unlike photos, the thumbnail goes through the caller's ImageLoader and
                    // options, with the shared listener swapping between placeholder and logo.
                    imageLoader.displayImage(imageUrl, videoImageView, options,
                            videoLoadingListener);
                    ((LinearLayout) view).addView(imageView);
                }
                if ((session.mAttachmentType & 4) > 0) {
                    // 文件
                    View fileLinearLayout = takeCachedView(R.id.session_message_content_combination_file_ll_root);
                    if (fileLinearLayout == null) {
                        fileLinearLayout = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_combination_file_item,
                                        null);
                    }
                    ImageView fileImageView = (ImageView) fileLinearLayout
                            .findViewById(R.id.session_message_content_combination_file_imageview);
                    fileImageView.setTag(R.id.session_message_tag_key, session);
                    fileImageView.setOnClickListener(fileClickListener);
                    TextView textView = (TextView) fileLinearLayout
                            .findViewById(R.id.session_message_content_combination_file_numtext);
                    // The count is the number of attachments, e.g. three attachments give 3
                    // followed by the suffix.
                    textView.setText(String.format("%d个文档",
                            session.mAttachments.size()));
                    ((LinearLayout) view).addView(fileLinearLayout);
                }
                // The combination layout is added even when no text or attachment view went into
                // it.
                root.addView(view);
            }
            // States 4 and 2 add nothing further. State 3 shows the failure image, and any other
            // value shows a progress view.
            int state = session.getMsgState();
            if ((state != 4) && (state != 2)) {
                // This clears the extended root again, so a state indicator replaces any voice
                // duration tip added above and returns that tip to the pool.
                recycleViews(null, extendedRoot);
                View stateView = null;
                if (state == 3) {
                    stateView = takeCachedView(R.id.session_message_content_additionn_image_ig_root);
                    if (stateView == null) {
                        stateView = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_addition_image_item,
                                        null);
                    }
                    ((ImageView) stateView)
                            .setImageResource(R.drawable.message_tip_failure);
                } else {
                    stateView = takeCachedView(R.id.session_message_content_additionn_progress_pg_root);
                    if (stateView == null) {
                        stateView = LayoutInflater
                                .from(context)
                                .inflate(
                                        R.layout.session_message_content_addition_progress_item,
                                        null);
                        // The progress view is sized as a square from a dimension resource, only
                        // when newly inflated.
                        int size = (int) (context.getResources()
                                .getDimension(
                                        R.dimen.session_message_item_progresssize));
                        stateView.setLayoutParams(new FrameLayout.LayoutParams(
                                size, size));
                    }
                }
                extendedRoot.addView(stateView);
            }
            return null;
        }
    }
}
