/*
 * Holds one bank name string, read and written through a plain getter and setter.
 */
package com.cyranex.daren.http.response;

public class BankInfoResponse {

    String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
