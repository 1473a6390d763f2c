/*
 * Reply header bean filled by fastjson. A code of 200 means success, and NetworkTask uses -1 for
 * local failure.
 */
package com.hb.weex.net.model;

/**
 * 应答头: 结果码和提示信息
 */
public class ResultHeader {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
