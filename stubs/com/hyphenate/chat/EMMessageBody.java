// A plain stand-in for the Hyphenate IM SDK's EMMessageBody, not the real SDK.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
