// A plain stand-in for the Hyphenate IM SDK's EMGroupManager, not the real SDK.
package com.hyphenate.chat;

public class EMGroupManager {
    /** The real SDK loads groups from its local store into memory; this stand-in keeps no groups. */
    public void loadAllGroups() {
    }
}
