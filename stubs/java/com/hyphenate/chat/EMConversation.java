// Stand-in for the Hyphenate (EaseMob) IM SDK's EMConversation: one chat (user, group or room) and its
// messages, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private String extField = "";

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public String getExtField() {
        return extField;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
