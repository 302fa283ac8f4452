/*
 * Models a login reply as two parts. The first is an authorization block with the access and flush
 * tokens and their expiry text. The second is a base block of four integer status and count
 * values. Gson fills both nested objects from the JSON keys named in each @SerializedName. A
 * missing key leaves an int at 0 and a string at null.
 */
package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {


    /**
     * Both parts bind to JSON keys spelled like the field names, authorization and base. Either
     * stays null if the reply lacks that object.
     */
    Authorization authorization;
    Base base;

    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    /**
     * The four ints each come from a snake_case key. An absent key reads as 0, so a 0 here cannot
     * be told apart from a missing value.
     */
    public class Base {
        @SerializedName("id_card_status")
        private int idCardStatus;
        @SerializedName("urgency_count")
        private int urgencyCount;
        @SerializedName("train_status")
        private int trainStatus;
        @SerializedName("test_status")
        private int testStatus;

        public int getIdCardStatus() {
            return idCardStatus;
        }

        public void setIdCardStatus(int idCardStatus) {
            this.idCardStatus = idCardStatus;
        }

        public int getUrgencyCount() {
            return urgencyCount;
        }

        public void setUrgencyCount(int urgencyCount) {
            this.urgencyCount = urgencyCount;
        }

        public int getTrainStatus() {
            return trainStatus;
        }

        public void setTrainStatus(int trainStatus) {
            this.trainStatus = trainStatus;
        }

        public int getTestStatus() {
            return testStatus;
        }

        public void setTestStatus(int testStatus) {
            this.testStatus = testStatus;
        }
    }

    public class Authorization {
        @SerializedName("access_token")
        private String accessToken;
        /**
         * flush_token is exposed as flushToken, next to the access token from access_token.
         */
        @SerializedName("flush_token")
        private String flushToken;
        private String expire;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getFlushToken() {
            return flushToken;
        }

        public void setFlushToken(String flushToken) {
            this.flushToken = flushToken;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }
    }

}
