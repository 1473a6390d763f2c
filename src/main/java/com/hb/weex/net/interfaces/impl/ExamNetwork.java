/*
 * Fetches exam results for a training class through the shared account post helper, so it gets the
 * same null-on-failure behaviour.
 */
package com.hb.weex.net.interfaces.impl;

import com.hb.weex.net.model.ResultObject;

import java.util.HashMap;

/**
 * 考试网络请求, 失败时返回 null
 */
public class ExamNetwork {

    /**
     * 获取考试成绩
     * @param trainingClassId 培训班ID
     */
    public static ResultObject getExamPaperResult(String trainingClassId) {
        HashMap<String, Object> mapParas = new HashMap<String, Object>();
        mapParas.put("trainingClassId", trainingClassId);
        // Posts to the server host plus "GetExamPaperResult".
        return AccountNetwork.post("GetExamPaperResult", mapParas);
    }
}
