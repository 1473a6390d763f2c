/*
 * Static request helpers for course data. Most methods build a HashMap of parameters, wrap it in a
 * RequestObject and post its string form to a path on the HbAppState server host through
 * HttpClient.postRequestPortal_hb. They then parse the reply into a ResultObject with fastjson.
 * The calls share no state. An exception in the request or parse step is logged and leaves the
 * returned result null. The three-argument getCourseChapterList never contacts the server and
 * returns a result built locally.
 */
package com.hb.weex.net.interfaces.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.AppLog;
import com.hb.weex.HbAppState;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.RequestObject;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.ChapterModel;
import com.hb.weex.net.model.course.GetCourseChapterListResultData;
import com.hb.weex.net.model.course.GetCourseResourceInfoResultData;

import java.util.HashMap;

/**
 * 课程和考试网络请求
 */
public class CousreNetwork {

    /**
     * 获取课程章节列表
     * @param strCourseId   课程ID
     * @return 数据
     */
    public static ResultObject getCourseChapterList(String strCourseId, String strExamId) {
        //Map参数
        HashMap<String, Object> mapParas = new HashMap<String, Object>();
        mapParas.put("courseId", strCourseId);
        //构造请求参数
        RequestObject requestObj = new RequestObject();
        requestObj.setData(mapParas);

        //请求服务器
        ResultObject resultObj = null;
        try {
            // postRequestPortal_hb returns the reply body as a String, so this call blocks the
            // calling thread until the server answers or an exception is thrown.
            String strHttpResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(), "user/course/getChapterList", requestObj.toString());
            // A reply that fastjson can't parse throws here; the catch logs it and the method
            // returns null, so callers must null-check the result.
            resultObj = JSON.parseObject(strHttpResult, ResultObject.class);
        }
        catch(Exception ex) {
            AppLog.e("network", "getCourseChapterList error:", ex);
        }
        return resultObj;
    }

    /**
     * 获取课程章节列表(本地构造, 只含一个章节ID为"0"的章节)
     * @param strCourseId   课程ID
     * @return 数据
     */
    public static ResultObject getCourseChapterList(String strCourseId, String strObjectValue, String strPlayType) {
        //Map参数
        HashMap<String, Object> mapParas = new HashMap<String, Object>();
        mapParas.put("courseId", strCourseId);
        //构造请求参数
        RequestObject requestObj = new RequestObject();
        requestObj.setData(mapParas);
        // No server call is made: the result is assembled in memory with its head code set to
        // ResultCode.SUCCESS, so callers handle it like a successful reply.
        ResultObject resultObj = new ResultObject();
        resultObj.getHead().setCode(ResultCode.SUCCESS);
        GetCourseChapterListResultData data = new GetCourseChapterListResultData();
        ChapterModel model = new ChapterModel();
        // The chapter gets id "0" and no name; ChapterModel.getChapterName then returns "" and
        // getCoursewareList starts empty.
        model.setChapterId("0");
        data.getChapterList().add(model);
        resultObj.setData(data);
        return resultObj;

    }

    /**
     * Posts userId, classId and courseId to GetCourseDetail and returns the parsed reply with its
     * data untyped; isAudition is true only for playType 0, e.g. playType 1 or 2 sends false.
     */
    public static ResultObject getCourseDetail(String userId, String strClassId, String strCourseId, Integer playType){
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId",userId);
        hashMap.put("classId",strClassId);
        hashMap.put("courseId",strCourseId);
        // playType is unboxed here, outside the try, so a null playType throws
        // NullPointerException to the caller instead of returning null.
        if (playType == 0){
            hashMap.put("isAudition",true);
        }else {
            hashMap.put("isAudition",false);
        }
        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);
        ResultObject resultObj = null;
        try{
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(),"GetCourseDetail",requestObj.toString());
            resultObj = JSON.parseObject(strResult,ResultObject.class);
        }catch (Exception ex){
            AppLog.e("network", "getCourseDetail error:", ex);
        }
        return resultObj;

    }

    /**
     * 获取课程资源信息
     * @param userId
     * @param strCourseId
     * @param strClassId
     * @param playType
     * @return
     */
    public static ResultObject getCourseResourceInfo(String userId, String strCourseId, String strClassId, Integer playType){
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId",userId);
        hashMap.put("classId",strClassId);
        hashMap.put("courseId",strCourseId);
        // Unlike getCourseDetail, the raw playType is sent too, next to the derived isAudition
        // flag.
        hashMap.put("playType",playType);
        // Unboxed outside the try, so a null playType throws NullPointerException before any
        // request is made.
        if (playType == 0){
            hashMap.put("isAudition",true);
        }else {
            hashMap.put("isAudition",false);
        }

        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);

        ResultObject resultObj = null;
        try{
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(), "GetSchoolItems", requestObj.toString());
            resultObj = JSON.parseObject(strResult ,ResultObject.class);
            // If parsing yields null, the data rewrite is skipped and null is returned.
            if (resultObj != null){
                // Converts the reply's generic data into GetCourseResourceInfoResultData so the
                // test flag can be set; storing it back below means later readers of this
                // ResultObject get the typed model.
                GetCourseResourceInfoResultData data = ResultObject.getData(resultObj , GetCourseResourceInfoResultData.class);
                if (data != null){
                    // playType 为 2 时不是测试, 其余都标为测试
                    if (playType == 2){
                        data.setTest(false);
                    }else {
                        data.setTest(true);
                    }
                    resultObj.setData(data);
                }
            }
        }catch(Exception ex){
            // Logged through android.util.Log, not AppLog. If the failure comes after parsing, the
            // parsed result is still returned, with its data left in generic form.
            Log.e("network" , "getCourseResourceInfo  error:" , ex);
        }
        return resultObj;
    }

    /**
     * 获取弹出问题配置
     * @param coursId
     * @param objectValue
     * @param playType
     * @return
     */
    public static ResultObject getPopQuestionConfig(String coursId, String objectValue, String playType){

        // Parsed before the try, so a null or non-numeric playType throws NumberFormatException to
        // the caller.
        int type = Integer.valueOf(playType);
        //构造请求参数
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        hashMap.put("courseId",coursId);
        // An empty objectValue sends "-1" for both objectType and objectValue whatever the
        // playType; a null objectValue is not equal to "" and so takes the else branch, where it
        // is sent as null.
        if("".equals(objectValue)) {
            hashMap.put("objectType", "-1");
            hashMap.put("objectValue", "-1");
        }else{
            // objectType is "-1" for playType 1 and "1" for any other type, e.g. playType "2" with
            // objectValue "abc" sends objectType "1" and objectValue "abc".
            if (type == 1){
                hashMap.put("objectType", "" + -1);
            }else {
                hashMap.put("objectType", "" + 1);
            }
            hashMap.put("objectValue", objectValue);
        }
        // Sent as the parsed int, not as the caller's original string.
        hashMap.put("playType",type);
        RequestObject requestObj = new RequestObject();
        requestObj.setData(hashMap);
        ResultObject resultObj = null;
        try{
            String strResult = HttpClient.postRequestPortal_hb(HbAppState.getInstance().getServerHost(),"user/course/getPopConfig",requestObj.toString());
            resultObj = JSON.parseObject(strResult ,ResultObject.class);
        }catch(Exception ex){
            AppLog.e("network" , "getPopQuestionConfig  error:" , ex);
        }
        return resultObj;
    }
}
