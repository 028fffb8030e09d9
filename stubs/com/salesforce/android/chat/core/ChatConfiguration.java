/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatConfiguration {

    private final String organizationId;
    private final String buttonId;
    private final String deploymentId;
    private final String liveAgentPod;
    private final List<ChatUserData> chatUserData;
    private final List<ChatEntity> chatEntities;
    private final String visitorName;

    ChatConfiguration(Builder builder) {
        organizationId = builder.organizationId;
        buttonId = builder.buttonId;
        deploymentId = builder.deploymentId;
        liveAgentPod = builder.liveAgentPod;
        chatUserData = builder.chatUserData;
        chatEntities = builder.chatEntities;
        visitorName = builder.visitorName;
    }

    public List<ChatUserData> getChatUserData() {
        return chatUserData;
    }

    public List<ChatEntity> getChatEntities() {
        return chatEntities;
    }

    public String getVisitorName() {
        return visitorName;
    }

    @Override
    public String toString() {
        return "org " + organizationId + ", button " + buttonId + ", deployment " + deploymentId + ", pod " + liveAgentPod;
    }

    public static class Builder {
        private final String organizationId;
        private final String buttonId;
        private final String deploymentId;
        private final String liveAgentPod;
        private List<ChatUserData> chatUserData = new ArrayList<>();
        private List<ChatEntity> chatEntities = new ArrayList<>();
        private String visitorName;

        public Builder(String organizationId, String buttonId, String deploymentId, String liveAgentPod) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.liveAgentPod = liveAgentPod;
        }

        public Builder chatUserData(List<ChatUserData> chatUserData) {
            this.chatUserData = new ArrayList<>(chatUserData);
            return this;
        }

        public Builder chatEntities(ChatEntity... chatEntities) {
            this.chatEntities = Arrays.asList(chatEntities);
            return this;
        }

        public Builder visitorName(String visitorName) {
            this.visitorName = visitorName;
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
