// Stand-in for the Hyphenate (EaseMob) IM SDK's EMMessage: one chat message with its type, chat type,
// sender, recipient, body, custom string attributes and the status of its sending.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private ChatType chatType;
    private Status status = Status.CREATE;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();

    EMMessage(Type type, ChatType chatType, String from, String to, EMMessageBody body) {
        this.type = type;
        this.chatType = chatType;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the logged-in user to a user (or, after setChatType, a group or room). */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(Type.TXT, ChatType.Chat, EMClient.getInstance().getCurrentUser(), toChatUsername,
                new EMTextMessageBody(content));
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value != null ? value : defaultValue;
    }
}
