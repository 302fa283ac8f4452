/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.cyranex.daren.common.event;

public class AcceptOrderSuccessEvent {

    public AcceptOrderSuccessEvent() {

    }
}
