package com.belralio.mechatlibrary;

/**
 * Options for opening the customer-service chat; see {@link MechatManager.ChatOptions}.
 */
public class u_2 extends MechatManager.ChatOptions {
}
