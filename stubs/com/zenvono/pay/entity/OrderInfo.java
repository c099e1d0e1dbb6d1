/*
 * Stand-in for the ZenvoNo channel SDK (sign-in and billing service), which can't be had here:
 * the order a game hands to ZenvoNo's pay.
 */
package com.zenvono.pay.entity;

public class OrderInfo {

    private final String orderId;
    private final String amount;
    private final String productName;
    private final String productDesc;

    public OrderInfo(String orderId, String amount, String productName, String productDesc) {
        this.orderId = orderId;
        this.amount = amount;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return orderId + " " + amount + " " + productName + " (" + productDesc + ")";
    }
}
