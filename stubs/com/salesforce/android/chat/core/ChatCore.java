/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.core;

public final class ChatCore {

    private ChatCore() {
    }

    public static AgentAvailabilityClient configureAgentAvailability(ChatConfiguration configuration) {
        return new AgentAvailabilityClient(configuration);
    }
}
