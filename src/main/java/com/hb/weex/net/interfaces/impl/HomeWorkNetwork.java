/*
 * Static request helpers for homework. Each one collects ids into a parameter map, or takes a
 * submit model, and wraps it in a RequestObject. It posts that to a named path on the HbAppState
 * server host through HttpClient.postRequestPortal_hb and parses the reply into a ResultObject
 * with fastjson. The methods share no state and may be called in any order. An exception is
 * printed with printStackTrace, and the method returns whatever had been parsed by then, or null
 * if nothing had.
 */
package com.hb.weex.net.interfaces.impl;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.AppLog;
import com.hb.weex.HbAppState;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.RequestObject;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.homework.GetHomeWorkListResultData;
import com.hb.weex.net.model.homework.HomeWorkSubmitDataModel;

import java.util.HashMap;

/**
 * 作业网络请求
 */
public class HomeWorkNetwork {

    /**
     * 获取作业列表
     * @param strUserId     用户ID
     * @param strClassId    班级ID
     * @param strPageNumber 跳转到第几页
     * @param strStatus     作业状态
     * @return 数据
     */
    public static ResultObject getHomeWorkList(String strUserId, String strClassId, String strPageNumber,
                                               String strStatus){
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId",strUserId);
        hashMap.put("classId",strClassId);
        // Page and status are sent as the caller's strings; the page string is turned into an int
        // only after a successful reply.
        hashMap.put("page",strPageNumber);
        hashMap.put("status",strStatus);
        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);
        ResultObject resultObj = null;
        try{
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(), "GetMyHmWork",requestObj.toString());
            resultObj = JSON.parseObject(strResult,ResultObject.class);
            // A null parse result makes getHead() throw NullPointerException here; the catch
            // absorbs it and null is returned. On SUCCESS the data becomes
            // GetHomeWorkListResultData carrying the requested page, e.g. strPageNumber "3" sets
            // pageNumber 3.
            if (resultObj.getHead().getCode() == ResultCode.SUCCESS){
                //转换data为具体模型
                GetHomeWorkListResultData data = ResultObject.getData(resultObj,GetHomeWorkListResultData.class);
                //设置跳转到第几页
                data.setPageNumber(Integer.valueOf(strPageNumber));
                //把data模型重新设置
                resultObj.setData(data);
            }
            // Reached only when nothing above threw. A non-numeric strPageNumber throws inside the
            // SUCCESS branch and skips this log, and the reply comes back with its data still
            // untyped.
            AppLog.e("getHomeWorkList","strHttpResult:"+strResult);

        }catch (Exception ex){
            ex.printStackTrace();
        }

        return resultObj;
    }

    /**
     * 获取作业全局答题信息
     * @param strClassId
     * @param strUserId
     * @param strWorkId
     * @return
     */
    public static ResultObject getHomeWorkGeneral(String strClassId, String strUserId, String strWorkId){
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("classId",strClassId);
        hashMap.put("userId",strUserId);
        hashMap.put("workId",strWorkId);
        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);
        ResultObject resultObj = null;
        // The three ids are logged at error level before the request is sent.
        AppLog.e("getHomeWorkGeneral", "classId:"+strClassId);
        AppLog.e("getHomeWorkGeneral", "userId:"+strUserId);
        AppLog.e("getHomeWorkGeneral", "workId:"+strWorkId);
        try{
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(), "GetHomeWorkGeneral",requestObj.toString());
            resultObj = JSON.parseObject(strResult,ResultObject.class);
            AppLog.e("getHomeWorkGeneral", "resultObj:"+strResult);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return resultObj;
    }

    /**
     * Posts classId, userId and workId to GetQuestions and returns the parsed reply without typing
     * its data. The request is logged before sending and the raw body before parsing, so a parse
     * failure still leaves the body in the log.
     */
    public static ResultObject getHomeWorkContent(String strClassId, String strUserId, String strWorkId){
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("classId",strClassId);
        hashMap.put("userId",strUserId);
        hashMap.put("workId",strWorkId);
        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);
        AppLog.e("getHomeWorkContent", "requestObj:" + requestObj.toString());
        ResultObject resultObj = null;
        try {
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(),"GetQuestions",requestObj.toString());
            AppLog.e("getHomeWorkContent", "resultObj:" + strResult);
            resultObj = JSON.parseObject(strResult,ResultObject.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return resultObj;
    }


    /**
     * 获取作业批阅内容
     * @param strUserId     用户
     * @param strClassId    班级Id
     * @param strWorkId     作业id
     * @return
     */
    public static ResultObject getHomeWorkPass(String strUserId, String strClassId, String strWorkId){
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId",strUserId);
        hashMap.put("classId",strClassId);
        hashMap.put("workId",strWorkId);
        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);
        ResultObject resultObj = null;
        try{
            // Takes the same three ids as getHomeWorkGeneral but posts them to GetHomeWorkPass;
            // the data stays generic for the caller to convert.
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(),"GetHomeWorkPass",requestObj.toString());
            resultObj = JSON.parseObject(strResult,ResultObject.class);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return resultObj;
    }

    /**
     * 提交作业答案
     *
     * @param model     提交模型
     * @return
     */
    public static ResultObject submitHomeWorkAnswer(HomeWorkSubmitDataModel model){
        RequestObject requestObj = new RequestObject();
        // The whole submit model becomes the request data, in place of a parameter map.
        requestObj.setData(model);
        // Serialized with JSON.toJSONString rather than RequestObject.toString(); this one string
        // is both logged and posted as the body.
        String json = JSON.toJSONString(requestObj);
        AppLog.e("json","json:"+json);
        ResultObject resultObj = null;
        try{
            // The reply is parsed without checking its head code, so callers must inspect it
            // themselves.
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(),"GetAnswerList",json);
            resultObj = JSON.parseObject(strResult,ResultObject.class);
            AppLog.e("strHttpResult","submitHomeWorkAnswer:"+strResult);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return resultObj;
    }


}
