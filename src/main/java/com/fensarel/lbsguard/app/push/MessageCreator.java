package com.fensarel.lbsguard.app.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the push token a maker's push service issued, keyed by the vendor tag the caller passes.
 */
public class MessageCreator {
    private static final Map<String, String> TOKENS = new HashMap<>();

    public static synchronized void createMessage(String pushToken, String vendor) {
        TOKENS.put(vendor, pushToken);
    }

    /** The token last handed in for this vendor, or null. */
    public static synchronized String getToken(String vendor) {
        return TOKENS.get(vendor);
    }
}
