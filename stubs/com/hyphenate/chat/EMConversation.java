// A plain stand-in for the Hyphenate IM SDK's EMConversation, not the real SDK: one conversation's messages, kept in
// memory in the order they were sent.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    /** A copy of the messages, as the SDK hands out. */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    void insertMessage(EMMessage message) {
        messages.add(message);
    }
}
