/*
 * Holds the token type and access token. TokenManager stores the whole bean as JSON text and reads
 * it back the same way.
 */
package com.fensarel.lbsguard.app.net.bean;

public class TokenBean extends BaseBean {
    private String tokenType;
    private String accessToken;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
