/*
 * Outer wrapper of cut-out responses, holding a status code, an error text and a typed result, all
 * read through getters only.
 */
package com.elvelio.idphotomake.bean;

/**
 * 抠图接口的返回外层
 */
public class Base1Bean<T> {
    private int code;
    private String error;
    private T result;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public T getResult() {
        return result;
    }
}
