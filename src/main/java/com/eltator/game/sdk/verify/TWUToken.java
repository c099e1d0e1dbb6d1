/*
 * Holds the parsed answer to a login. suc starts false, and TWSDK sets it true only after every
 * required field has been read. A token with suc false has null strings and user id 0.
 */
package com.eltator.game.sdk.verify;

/**
 * The game server's answer to a login: the game's user and the channel account it belongs to.
 */
public class TWUToken {

    private boolean suc;
    /**
     * 0 when the server's answer was not used; TWOrderUtils also sends 0 when there is no token at
     * all.
     */
    private int userID;
    private String username;
    private String sdkUserID;
    private String sdkUsername;
    /**
     * The value the server returned in its token field, kept as received.
     */
    private String token;
    /**
     * "" rather than null when a successful answer had no extension.
     */
    private String extension;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
