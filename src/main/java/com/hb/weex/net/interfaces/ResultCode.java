/*
 * Reply code constants. Only 200 (success) is defined here.
 */
package com.hb.weex.net.interfaces;

/**
 * 应答结果码
 */
public class ResultCode {
    public static final int SUCCESS = 200;
}
