/*
 * Card details parsed from JSON by Gson. Read-only, so every field comes from the response.
 */
package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * The bound bank card.
 */
public class CardModel {
    private String name;
    /**
     * Maps the lowercase JSON key cardnum.
     */
    @SerializedName("cardnum")
    private String cardNum;
    private String bankName;

    public String getName() {
        return name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getBankName() {
        return bankName;
    }
}
