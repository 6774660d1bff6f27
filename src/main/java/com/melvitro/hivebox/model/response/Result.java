package com.melvitro.hivebox.model.response;

/** The server's reply envelope: code "0" is success; msg is shown to the user; data is the payload. */
public class Result<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
