/*
 * Abstract base of a pay plugin; EltatorPay passes the game's params to pay.
 */
package com.eltator.game.sdk;

/**
 * Base of a channel's pay plugin. A plugin has an (Activity) constructor.
 */
public abstract class TWPayAdapter {

    public abstract void pay(TWPayParams params);
}
