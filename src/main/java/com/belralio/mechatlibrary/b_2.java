package com.belralio.mechatlibrary;

/**
 * Opens the customer-service chat with the context the visitor details were set with; see
 * {@link MechatManager#startChat}.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 axl() {
        return INSTANCE;
    }

    /**
     * Does nothing before the chat was set up with a context (see {@link w}).
     */
    public void a(u_2 options) {
        MechatManager manager = MechatManager.getInstance();
        if (manager.isInitialized()) {
            manager.startChat(manager.getContext(), options);
        }
    }
}
