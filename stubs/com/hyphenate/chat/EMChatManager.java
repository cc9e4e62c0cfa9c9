// A plain stand-in for the Hyphenate IM SDK's EMChatManager, not the real SDK: conversations live in memory only,
// and a sent message is stored in the conversation with its receiver (nothing goes over the network).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    /** The real SDK loads conversations from its local store into memory; here they only ever live in memory. */
    public void loadAllConversations() {
    }

    /**
     * The type is ignored here; the real SDK records it on a conversation it creates.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).insertMessage(message);
    }
}
