/*
 * Holds a single int id from the reply, which is 0 when absent.
 */
package com.cyranex.daren.http.response;

public class StringResponse {

    int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
