/*
 * Builds the account requests as a map of parameters and sends them through a shared post helper.
 * The helper wraps the map as {"data":{...}}, posts it to the server host plus a path name, and
 * parses the reply into a ResultObject. Any failure is logged and gives null. NetworkTask then
 * turns that null into code -1.
 */
package com.hb.weex.net.interfaces.impl;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.AppLog;
import com.hb.weex.HbAppState;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.model.RequestObject;
import com.hb.weex.net.model.ResultObject;

import java.util.HashMap;

/**
 * 账号网络请求, 失败时返回 null
 */
public class AccountNetwork {

    /**
     * Package-private so that other request classes in this package, such as ExamNetwork, reuse
     * it.
     */
    static ResultObject post(String path, HashMap<String, Object> mapParas) {
        RequestObject requestObj = new RequestObject();
        requestObj.setData(mapParas);
        ResultObject resultObj = null;
        try {
            // The path is appended directly to the host, which ends with "/". For example, the
            // host plus "Login" gives ".../Login".
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(), path, requestObj.toString());
            // Non-200 replies throw inside HttpClient, so only a successful HTTP reply reaches
            // this parse.
            resultObj = JSON.parseObject(strResult, ResultObject.class);
        } catch (Exception ex) {
            // Network errors, HTTP errors and parse errors all end here and give null.
            AppLog.e("network", path + " error:", ex);
        }
        return resultObj;
    }

    /**
     * 登录
     */
    public static ResultObject accountLogin(String account, String password) {
        HashMap<String, Object> mapParas = new HashMap<String, Object>();
        mapParas.put("account", account);
        mapParas.put("password", password);
        return post("Login", mapParas);
    }

    /**
     * 获取用户信息
     */
    public static ResultObject getUserInfo(String account, String password, String userId) {
        HashMap<String, Object> mapParas = new HashMap<String, Object>();
        mapParas.put("account", account);
        mapParas.put("password", password);
        mapParas.put("userId", userId);
        return post("GetUserInfo", mapParas);
    }

    /**
     * 退出登录
     */
    public static ResultObject outLogin(String userId) {
        HashMap<String, Object> mapParas = new HashMap<String, Object>();
        mapParas.put("userId", userId);
        return post("Logout", mapParas);
    }

    /**
     * 获取应用上下文(业务平台信息)
     */
    public static ResultObject getApplicationContext() {
        // Sends an empty parameter map, so the body is {"data":{}}.
        return post("GetApplicationContext", new HashMap<String, Object>());
    }
}
