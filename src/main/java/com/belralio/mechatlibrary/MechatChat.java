package com.belralio.mechatlibrary;

/**
 * Opens the customer-service chat with the context the visitor details were set with; see
 * {@link MechatManager#startChat}.
 */
public class MechatChat {

    private static final MechatChat INSTANCE = new MechatChat();

    public static MechatChat getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing before the chat was set up with a context (see {@link MechatVisitorInfo}).
     */
    public void startChat(MechatChatOptions options) {
        MechatManager manager = MechatManager.getInstance();
        if (manager.isInitialized()) {
            manager.startChat(manager.getContext(), options);
        }
    }
}
