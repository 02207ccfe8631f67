package com.belralio.mechatlibrary;

/**
 * Options for opening the customer-service chat; see {@link MechatManager.ChatOptions}.
 */
public class MechatChatOptions extends MechatManager.ChatOptions {
}
