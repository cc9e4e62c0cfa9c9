// A plain stand-in for the Hyphenate IM SDK's EMChatManager, not the real SDK.
package com.hyphenate.chat;

public class EMChatManager {
    /** The real SDK loads conversations from its local store into memory; here they only ever live in memory. */
    public void loadAllConversations() {
    }
}
