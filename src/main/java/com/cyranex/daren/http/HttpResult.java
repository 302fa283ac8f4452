/*
 * Response envelope holding a status code, a message and a typed payload; only code 200 counts as
 * success, and code is public because DarenObserver reads it directly.
 */
package com.cyranex.daren.http;

public class HttpResult<T> {
    private String msg;
    private T data;
    public int code;

    public void setErrorMsg(String error_msg) {
        this.msg = error_msg;
    }

    public T getData() {
        return data;
    }

    public String getErrorMsg() {
        return msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getErrorCode() {
        return code;
    }
}
