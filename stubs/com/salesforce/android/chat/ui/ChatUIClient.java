/*
 * Stand-in for the live-chat service's client (com.salesforce.android.chat, not served). A whole chat
 * service and chat screen are not rebuilt: this lets the project's code run, and reports what it
 * is given.
 */
package com.salesforce.android.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.Arrays;

/**
 * Starts a chat session. With no chat screen here, it reports through Android's log (tag "ChatSession")
 * what the session would send: the visitor, each user datum, and each field that it would create.
 */
public class ChatUIClient {

    static final String TAG = "ChatSession";

    private final Context context;
    private final ChatUIConfiguration configuration;

    ChatUIClient(Context context, ChatUIConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void startChatSession(Activity activity) {
        ChatConfiguration chat = configuration.getChatConfiguration();
        Log.i(TAG, "Session started in " + activity.getClass().getName() + " of " + context.getPackageName()
                + " for visitor " + chat.getVisitorName() + " (pre-chat view disabled: "
                + configuration.isPreChatViewDisabled() + ", queue position hidden: "
                + configuration.isQueuePositionHidden() + ")");
        for (ChatUserData data : chat.getChatUserData()) {
            Log.i(TAG, "User data " + data.getAgentLabel() + " = " + data.getValue() + " (shown to agent: "
                    + data.isDisplayedToAgent() + ", pushed to " + Arrays.toString(data.getTranscriptFields()) + ")");
        }
        for (ChatEntity entity : chat.getChatEntities()) {
            Log.i(TAG, "Entity " + entity.getSalesforceObjectType() + " linked to transcript field "
                    + entity.getLinkedTranscriptField() + ", shown on create: " + entity.showOnCreate());
            for (ChatEntityField field : entity.getChatEntityFields()) {
                if (field.doCreate()) {
                    Log.i(TAG, entity.getSalesforceObjectType() + "." + field.getFieldName() + " = "
                            + field.getChatUserData().getValue() + (field.doFind() ? " (found first)" : ""));
                }
            }
        }
    }
}
