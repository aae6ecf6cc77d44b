package com.jalrolin.base.bean;

/**
 * Server reply with payload: {"code":1,"msg":"...","data":...}. Gson fills the fields by name.
 */
public class BaseResponse<T> extends ResponseNoData {

    protected T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
