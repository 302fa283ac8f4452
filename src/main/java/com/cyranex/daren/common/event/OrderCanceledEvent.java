/*
 * Carries one order id, set only in the constructor and read through its getter.
 */
package com.cyranex.daren.common.event;

public class OrderCanceledEvent {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public OrderCanceledEvent(int orderId) {
        this.orderId = orderId;
    }
}
