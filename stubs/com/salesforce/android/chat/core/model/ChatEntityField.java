/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.core.model;

/**
 * A field of an entity, filled from a user datum, that the chat finds or creates.
 */
public class ChatEntityField {

    private final String fieldName;
    private final ChatUserData chatUserData;
    private final boolean doFind;
    private final boolean doCreate;

    ChatEntityField(Builder builder, String fieldName, ChatUserData chatUserData) {
        this.fieldName = fieldName;
        this.chatUserData = chatUserData;
        doFind = builder.doFind;
        doCreate = builder.doCreate;
    }

    public String getFieldName() {
        return fieldName;
    }

    public ChatUserData getChatUserData() {
        return chatUserData;
    }

    public boolean doFind() {
        return doFind;
    }

    public boolean doCreate() {
        return doCreate;
    }

    public static class Builder {
        private boolean doFind;
        private boolean doCreate;

        public Builder doFind(boolean doFind) {
            this.doFind = doFind;
            return this;
        }

        public Builder doCreate(boolean doCreate) {
            this.doCreate = doCreate;
            return this;
        }

        public ChatEntityField build(String fieldName, ChatUserData chatUserData) {
            return new ChatEntityField(this, fieldName, chatUserData);
        }
    }
}
