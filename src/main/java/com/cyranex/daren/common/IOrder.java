package com.cyranex.daren.common;

/**
 * Marker type of the order held by MyApplication.
 */
public interface IOrder {
}
