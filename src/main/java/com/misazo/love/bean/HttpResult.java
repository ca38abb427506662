package com.misazo.love.bean;

/**
 * Envelope of every backend answer. A code of "0" means success; message is the server's text.
 */
public class HttpResult<T> {

    private String code;
    private String message;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
