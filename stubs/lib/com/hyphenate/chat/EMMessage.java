// Stand-in for Hyphenate's com.hyphenate.chat.EMMessage: a chat message kept in memory (type, body,
// sender, receiver, time, direction, read flag).
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private static long nextId = 1;

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private EMMessageBody body;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(Type type, Direct direct) {
        synchronized (EMMessage.class) {
            this.msgId = String.valueOf(nextId++);
        }
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        // EMClient never sets a current user in this stub, so the sender is always null here. In
        // the SDK it is the signed-in user.
        message.setFrom(EMClient.getInstance().getCurrentUser());
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The other party of a one-to-one chat. */
    public String conversationId() {
        // chatType is not consulted, so a received message always files under its sender. In
        // Hyphenate, a received group or chat-room message belongs to the group's conversation,
        // which is its to.
        return direct == Direct.SEND ? to : from;
    }
}
