/*
 * Copies the channel name from AppConfig once. getChannel returns null until init has run, and it
 * does not see later changes to AppConfig.
 */
package com.fensarel.lbsguard.app.net;

import com.fensarel.lbsguard.app.utils.AppConfig;

/**
 * The distribution channel, the same value that requests send as "c" (AppConfig.ChannelName).
 */
public class ChannelHelper {
    private static String channel;

    public static void init() {
        channel = AppConfig.getInstance().ChannelName;
    }

    public static String getChannel() {
        return channel;
    }
}
