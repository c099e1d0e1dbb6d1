/*
 * An immutable pair of the order id and extension read from the server's order answer.
 */
package com.eltator.game.sdk.order;

/**
 * An order the game server issued.
 */
public class TWOrder {

    private final String order;
    private final String extension;

    public TWOrder(String order, String extension) {
        this.order = order;
        this.extension = extension;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }
}
