/*
 * Read-only credentials parsed by Gson, needing all three values together for an upload.
 */
package com.cyranex.daren.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Temporary Aliyun STS credentials for OSS uploads.
 */
public class TokenResponse {
    /**
     * JSON keys are capitalised, so each field is mapped explicitly to its camelCase name.
     */
    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("SecurityToken")
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
