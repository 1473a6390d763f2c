/*
 * Cookie name-to-value store. As a HashMap it can be saved with Activity state.
 */
package com.hb.weex.net.http;

import java.util.HashMap;

/**
 * 会话: 服务器登录时设置的 cookie(名称 -> 值), 可随 Activity 状态保存
 */
public class SessionMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
