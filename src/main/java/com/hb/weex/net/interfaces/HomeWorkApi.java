/*
 * Starts homework requests on background threads and reports them to the caller's Handler with
 * what codes 1281 to 1285. A failure still produces a message, with head code -1. The list call
 * takes int page and status and turns them into strings before the request.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;

import com.hb.weex.net.interfaces.impl.HomeWorkNetwork;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.homework.HomeWorkSubmitDataModel;

/**
 * 作业接口: 后台请求, 结果发给 handler
 */
public class HomeWorkApi {

    /** 作业列表, 结果 what = 1281 */
    public static void getHomeWorkList(Handler handler, final String userId, final String classId, final int page,
                                       final int status) {
        new NetworkTask(handler, 1281) {
            protected ResultObject request() {
                // For example, page 2 and status 0 are sent as "2" and "0".
                return HomeWorkNetwork.getHomeWorkList(userId, classId, String.valueOf(page), String.valueOf(status));
            }
        }.start();
    }

    /** 作业题目, 结果 what = 1282 */
    public static void getHomeWorkContent(Handler handler, final String classId, final String userId, final String workId) {
        new NetworkTask(handler, 1282) {
            protected ResultObject request() {
                return HomeWorkNetwork.getHomeWorkContent(classId, userId, workId);
            }
        }.start();
    }

    /** 提交答案(草稿或正式提交), 结果 what = 1283 */
    public static void submitHomeWorkAnswer(Handler handler, final HomeWorkSubmitDataModel model) {
        new NetworkTask(handler, 1283) {
            protected ResultObject request() {
                // The same call serves both draft saving and final submission. Which one it is
                // depends on the model passed in.
                return HomeWorkNetwork.submitHomeWorkAnswer(model);
            }
        }.start();
    }

    /** 作业是否可作答(是否过期), 结果 what = 1284 */
    public static void getHomeWorkPass(Handler handler, final String userId, final String classId, final String workId) {
        new NetworkTask(handler, 1284) {
            protected ResultObject request() {
                return HomeWorkNetwork.getHomeWorkPass(userId, classId, workId);
            }
        }.start();
    }

    /** 作业总评, 结果 what = 1285 */
    public static void getHomeWorkGeneral(Handler handler, final String classId, final String userId, final String workId) {
        new NetworkTask(handler, 1285) {
            protected ResultObject request() {
                return HomeWorkNetwork.getHomeWorkGeneral(classId, userId, workId);
            }
        }.start();
    }
}
