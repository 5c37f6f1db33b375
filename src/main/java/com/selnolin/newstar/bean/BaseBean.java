package com.selnolin.newstar.bean;

/**
 * An answer read only for its message.
 */
public class BaseBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
