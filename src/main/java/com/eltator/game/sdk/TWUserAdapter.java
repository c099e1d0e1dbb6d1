/*
 * Base class for a user plugin. Every operation does nothing by default, so a plugin only
 * overrides what it handles.
 */
package com.eltator.game.sdk;

/**
 * Base of a channel's user plugin. A plugin has an (Activity) constructor and overrides what its
 * channel supports.
 */
public abstract class TWUserAdapter {

    public void login() {
    }

    public void logout() {
    }

    public void submitExtraData(TWUserExtraData extraData) {
    }

    public void switchLogin() {
    }

    public void exit() {
    }

    /**
     * False unless overridden, so EltatorUser.isSupport reports false for any plugin that leaves
     * this alone.
     */
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
