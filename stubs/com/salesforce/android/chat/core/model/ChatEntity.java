/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A record, such as a Case, that the chat finds or creates from its fields.
 */
public class ChatEntity {

    private final String salesforceObjectType;
    private final String linkedTranscriptField;
    private final boolean showOnCreate;
    private final List<ChatEntityField> chatEntityFields;

    ChatEntity(Builder builder, String salesforceObjectType) {
        this.salesforceObjectType = salesforceObjectType;
        linkedTranscriptField = builder.linkedTranscriptField;
        showOnCreate = builder.showOnCreate;
        chatEntityFields = new ArrayList<>(builder.chatEntityFields);
    }

    public String getSalesforceObjectType() {
        return salesforceObjectType;
    }

    public String getLinkedTranscriptField() {
        return linkedTranscriptField;
    }

    public boolean showOnCreate() {
        return showOnCreate;
    }

    public List<ChatEntityField> getChatEntityFields() {
        return chatEntityFields;
    }

    public static class Builder {
        private String linkedTranscriptField;
        private boolean showOnCreate;
        private final List<ChatEntityField> chatEntityFields = new ArrayList<>();

        public Builder linkToTranscriptField(String linkedTranscriptField) {
            this.linkedTranscriptField = linkedTranscriptField;
            return this;
        }

        public Builder addChatEntityField(ChatEntityField field) {
            chatEntityFields.add(field);
            return this;
        }

        public Builder showOnCreate(boolean showOnCreate) {
            this.showOnCreate = showOnCreate;
            return this;
        }

        public ChatEntity build(String salesforceObjectType) {
            return new ChatEntity(this, salesforceObjectType);
        }
    }
}
