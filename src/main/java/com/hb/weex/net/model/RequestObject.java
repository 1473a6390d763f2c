/*
 * Request body wrapper. It serialises to JSON with the payload under "data".
 */
package com.hb.weex.net.model;

import com.alibaba.fastjson.JSON;

/**
 * 请求正文: {"data": ...}
 */
public class RequestObject {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // fastjson serialises through the getter. For example, a map holding account "a" gives
        // {"data":{"account":"a"}}.
        return JSON.toJSONString(this);
    }
}
