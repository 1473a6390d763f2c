/*
 * Reply envelope parsed by fastjson, with a head and an untyped data field. getData turns the data
 * into a model class afterwards. getHead never returns null, so callers may check the code without
 * a null check.
 */
package com.hb.weex.net.model;

import com.alibaba.fastjson.JSON;

/**
 * 应答: {"head":{"code":200,"message":"..."},"data":...}
 */
public class ResultObject {
    private ResultHeader head;
    private Object data;

    /**
     * 把 data 转成指定模型: 已是该类型时直接返回, JSON 文本或 JSON 对象/Map 经 fastjson 转换, 没有 data 时为 null
     */
    public static <T> T getData(ResultObject result, Class<T> clazz) {
        Object data = result.getData();
        if (data == null) {
            return null;
        }
        // A value that is already of the target type is returned as is.
        if (clazz.isInstance(data)) {
            return clazz.cast(data);
        }
        if (data instanceof String) {
            return JSON.parseObject((String) data, clazz);
        }
        // A nested JSON object is usually parsed as a map-like object. It is written back to JSON
        // text and then parsed into the target class.
        return JSON.parseObject(JSON.toJSONString(data), clazz);
    }

    public Object getData() {
        return data;
    }

    public ResultHeader getHead() {
        // Created lazily, so code set on a new ResultObject, as in NetworkTask, stays in place.
        if (head == null) {
            head = new ResultHeader();
        }
        return head;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setHead(ResultHeader head) {
        this.head = head;
    }
}
