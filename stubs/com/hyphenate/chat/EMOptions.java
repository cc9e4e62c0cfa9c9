// A plain stand-in for the Hyphenate IM SDK's EMOptions, not the real SDK: this in-memory client takes no options.
package com.hyphenate.chat;

public class EMOptions {
}
