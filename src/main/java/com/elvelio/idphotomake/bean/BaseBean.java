/*
 * Outer wrapper of spec-service responses, holding a success flag, a status code, a message and a
 * typed payload; it has getters only, with no setters or constructor.
 */
package com.elvelio.idphotomake.bean;

/**
 * 规格服务的返回外层
 */
public class BaseBean<T> {
    private boolean success;
    private int statusCode;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
