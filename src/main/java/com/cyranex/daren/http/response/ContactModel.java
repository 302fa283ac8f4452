/*
 * Name and phone of a contact, filled from JSON and read-only.
 */
package com.cyranex.daren.http.response;

/**
 * An emergency contact.
 */
public class ContactModel {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
