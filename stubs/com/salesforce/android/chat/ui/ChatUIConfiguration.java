/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;

public class ChatUIConfiguration {

    private final ChatConfiguration chatConfiguration;
    private final boolean preChatViewDisabled;
    private final boolean queuePositionHidden;

    ChatUIConfiguration(Builder builder) {
        chatConfiguration = builder.chatConfiguration;
        preChatViewDisabled = builder.preChatViewDisabled;
        queuePositionHidden = builder.queuePositionHidden;
    }

    public ChatConfiguration getChatConfiguration() {
        return chatConfiguration;
    }

    public boolean isPreChatViewDisabled() {
        return preChatViewDisabled;
    }

    public boolean isQueuePositionHidden() {
        return queuePositionHidden;
    }

    public static class Builder {
        private ChatConfiguration chatConfiguration;
        private boolean preChatViewDisabled;
        private boolean queuePositionHidden;

        public Builder disablePreChatView(boolean disable) {
            preChatViewDisabled = disable;
            return this;
        }

        public Builder hideQueuePosition(boolean hide) {
            queuePositionHidden = hide;
            return this;
        }

        public Builder chatConfiguration(ChatConfiguration chatConfiguration) {
            this.chatConfiguration = chatConfiguration;
            return this;
        }

        public ChatUIConfiguration build() {
            return new ChatUIConfiguration(this);
        }
    }
}
