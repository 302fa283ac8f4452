/*
 * Carries an access token plus either a file name or one side of an ID card image with the card
 * number, under the x: prefixed keys named in the @SerializedName annotations. Each constructor
 * fills only its own fields and leaves the rest null, and Gson by default omits null fields when
 * it writes JSON.
 */
package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

public class CallbackModel {

    @SerializedName("x:access_token")
    String token;
    @SerializedName("x:file_name")
    String fileName;

    @SerializedName("x:idcard_number")
    String number;
    @SerializedName("x:idcard_f")
    String front;
    @SerializedName("x:idcard_d")
    String back;

    public CallbackModel(String token, String fileName) {
        this.token = token;
        this.fileName = fileName;
    }

    /**
     * Argument order here is token, front, number, while the back-side overload takes token, back,
     * number.
     */
    public CallbackModel(String token, String front, String number) {
        this.token = token;
        this.number = number;
        this.front = front;
    }

    // The boolean only tells this overload apart from the front-side one
    public CallbackModel(String token, String back, String number, boolean isBack) {
        this.token = token;
        this.number = number;
        this.back = back;
    }
}
