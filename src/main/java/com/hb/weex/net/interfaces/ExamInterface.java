/*
 * Fetches exam results for a training class in the background and sends them to the Handler as
 * what 1553.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;

import com.hb.weex.net.interfaces.impl.ExamNetwork;
import com.hb.weex.net.model.ResultObject;

/**
 * 考试接口: 后台请求, 结果发给 handler
 */
public class ExamInterface {

    /** 获取考试成绩, 结果 what = 1553 */
    public static void getExamPaperReSult(Handler handler, final String trainingClassId) {
        new NetworkTask(handler, 1553) {
            protected ResultObject request() {
                return ExamNetwork.getExamPaperResult(trainingClassId);
            }
        }.start();
    }
}
