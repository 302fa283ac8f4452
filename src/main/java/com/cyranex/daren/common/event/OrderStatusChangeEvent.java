/*
 * Carries one order id, set only in the constructor and read through its getter, nothing else.
 */
package com.cyranex.daren.common.event;

public class OrderStatusChangeEvent {
    private int orderId;

    public OrderStatusChangeEvent(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }
}
