/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.core;

import android.util.Log;

import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.BasicAsync;

import java.io.IOException;

/**
 * Asks whether agents are online. With no chat service here, the answer comes from the system
 * property "chat.agents" on this machine: "online", "none", "unknown", or "error" for a failed check.
 */
public class AgentAvailabilityClient {

    public static final String AGENTS_SETTING = "chat.agents";

    private final ChatConfiguration configuration;

    AgentAvailabilityClient(ChatConfiguration configuration) {
        this.configuration = configuration;
    }

    public Async<AvailabilityState> check() {
        // An unset or unrecognised value falls through to Unknown at once, whereas the library's
        // client asks the chat service for the status.
        String setting = System.getProperty(AGENTS_SETTING, "unknown");
        Log.i("AgentAvailability", "Checking agents for " + configuration + ": " + setting);
        switch (setting) {
            case "online":
                return BasicAsync.immediate(new AvailabilityState(AvailabilityState.Status.AgentsAvailable));
            case "none":
                return BasicAsync.immediate(new AvailabilityState(AvailabilityState.Status.NoAgentsAvailable));
            case "error":
                return BasicAsync.error(new IOException("The agent availability check failed"));
            default:
                return BasicAsync.immediate(new AvailabilityState(AvailabilityState.Status.Unknown));
        }
    }
}
