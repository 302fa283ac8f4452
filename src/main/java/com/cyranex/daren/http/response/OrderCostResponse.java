package com.cyranex.daren.http.response;

/**
 * The platform bill of an order: result = amount * rate%. All three are decimal strings.
 */
public class OrderCostResponse {
    private String amount;
    private String rate;
    /**
     * Computed by the server. For example, amount "100.00" at rate "5" gives "5.00".
     */
    private String result;

    public String getAmount() {
        return amount;
    }

    public String getRate() {
        return rate;
    }

    public String getResult() {
        return result;
    }
}
