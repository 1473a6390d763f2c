/*
 * Starts course requests on background threads and reports each to the caller's Handler, using the
 * what codes 513, 514, 521 and 778 to tell the replies apart. Results always arrive, with head
 * code -1 when the request failed.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;

import com.hb.weex.net.interfaces.impl.CousreNetwork;
import com.hb.weex.net.model.ResultObject;

/**
 * 课程接口: 后台请求, 结果发给 handler
 */
public class CourseInterface {

    /** 课程详情, 结果 what = 513 */
    public static void getCourseDetail(Handler handler, final String userId, final String classId, final String courseId,
                                       final Integer playType) {
        // Used by RunnableTaskManager with playType 1.
        new NetworkTask(handler, 513) {
            protected ResultObject request() {
                return CousreNetwork.getCourseDetail(userId, classId, courseId, playType);
            }
        }.start();
    }

    /** 课程章节列表, 结果 what = 514 */
    public static void getCourseChapterList(Handler handler, final String courseId, final String examId) {
        new NetworkTask(handler, 514) {
            protected ResultObject request() {
                return CousreNetwork.getCourseChapterList(courseId, examId);
            }
        }.start();
    }

    /** 弹题配置, 结果 what = 521 */
    public static void getPopQuestionConfig(Handler handler, final String courseId, final String objectValue,
                                            final String playType) {
        // The play type is passed as a String here, unlike the Integer used by the other course
        // calls.
        new NetworkTask(handler, 521) {
            protected ResultObject request() {
                return CousreNetwork.getPopQuestionConfig(courseId, objectValue, playType);
            }
        }.start();
    }

    /** 课程资源信息, 结果 what = 778 */
    public static void getCourseResourceInfo(Handler handler, final String userId, final String courseId,
                                             final String classId, final Integer playModel) {
        // The reply to the resource info request comes as what 778.
        new NetworkTask(handler, 778) {
            protected ResultObject request() {
                return CousreNetwork.getCourseResourceInfo(userId, courseId, classId, playModel);
            }
        }.start();
    }
}
