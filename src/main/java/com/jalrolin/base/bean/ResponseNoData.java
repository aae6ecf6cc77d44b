package com.jalrolin.base.bean;

/**
 * Server reply without payload: {"code":1,"msg":"..."}. Gson fills the fields by name.
 * code 1 means success; other codes carry the reason in msg (9000 = session expired).
 */
public class ResponseNoData {

    protected int code;
    protected String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return code == 1;
    }

    @Override
    public String toString() {
        return "ResponseNoData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
