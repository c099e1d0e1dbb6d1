/*
 * Carries one purchase from the game to the pay plugin. The game sets the price, name and
 * description. The order id and extension stay null until something sets them.
 */
package com.eltator.game.sdk;

/**
 * What the game pays for; the order id and extension are written in once the game server has issued the order.
 */
public class TWPayParams {

    /**
     * A plain int with no unit fixed here; TWOrderUtils sends it to the server as a decimal
     * string.
     */
    private int price;
    private String productName;
    private String productDesc;
    /**
     * Null until set; TWOrderUtils returns the server's order id in a TWOrder rather than writing
     * it here.
     */
    private String orderID;
    private String extension;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
