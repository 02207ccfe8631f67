package com.dornemex.eas.eclite.ui;

class TodoTitleRunnable implements Runnable {
	final ChatMsgTodoActivity activity;

	TodoTitleRunnable(ChatMsgTodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// group must be non-null here; its name is read before the checks below.
		activity.title = activity.group.groupName;
		if (activity.group != null && activity.group.groupType == 2) {
			// Type 2 titles show participants plus one, e.g. 4 participants gives "(5人)".
			activity.getTitleBar()
					.setTopTitle(activity.title + "("
							+ (activity.group.paticipant.size() + 1) + "人)");
		} else {
			activity.getTitleBar().setTopTitle(activity.title);
		}
		if (activity.group != null && !activity.group.isEnable()) {
			activity.eventHandler2.unregisterListeners();
		}
	}

}
