/*
 * Groups several small enums under one Serializable marker type, so a value from any of them can
 * be held or passed where a FeedType is expected. Enums nested in an interface are implicitly
 * public and static.
 */
package com.melvenix.android.model;

import java.io.Serializable;

public interface FeedType extends Serializable {
    enum FeedScope implements FeedType {
        PUBLIC, FIRENDS, HOTS, BULLETIN;
    }

    enum MentionFilter implements FeedType {
        ALL, METION, DM;
    }

    enum MentionType implements FeedType {
        ALL, COMMENT, METION, DM;
    }

    enum ActionState implements FeedType {
        UNDO, DONE, IGNORE;
    }

    enum MessageType implements FeedType {
        STATUS, COMMENT, FORWARD;
    }
}
