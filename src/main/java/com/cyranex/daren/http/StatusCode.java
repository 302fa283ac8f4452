/*
 * Values compared against the code field of JSON response bodies, such as TOKEN_EXPIRE.
 */
package com.cyranex.daren.http;

public class StatusCode {
    public static final int NETWORK_ERROR = 102;// 网络出错
    public static final int BAD_REQUEST = 103;// 请求参数错误
    public static final int USER_NOT_LOGIN = 104;// 未登录
    public static final int TOKEN_EXPIRE = 4123; // token已过期
}
