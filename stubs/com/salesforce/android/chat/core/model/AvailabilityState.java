/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.core.model;

public class AvailabilityState {

    public enum Status {
        AgentsAvailable, NoAgentsAvailable, Unknown
    }

    private final Status status;

    public AvailabilityState(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
