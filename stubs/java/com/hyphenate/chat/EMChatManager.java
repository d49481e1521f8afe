// Stand-in for the Hyphenate (EaseMob) IM SDK's EMChatManager: keeps the message listeners and the
// conversations of the session in memory. A sent message is kept in its conversation; it is sent
// (SUCCESS) when a user is logged in and, for a group, is a member of it, and FAIL otherwise. No
// other member exists to deliver it to.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(EMMessage message) {
        boolean sent = client.isLoggedInBefore()
                && (message.getChatType() != EMMessage.ChatType.GroupChat || client.groupManager().getGroup(message.getTo()) != null);
        message.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        getConversation(message.getTo(), true).appendMessage(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** A snapshot of the conversations keyed by conversation id; the conversation objects are live. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** Returns the conversation with this id, creating it when asked to and it does not exist yet. */
    public synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    synchronized void deleteConversation(String id) {
        conversations.remove(id);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
