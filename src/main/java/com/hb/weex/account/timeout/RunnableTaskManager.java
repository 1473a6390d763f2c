/*
 * Requests fresh course study progress in the background and broadcasts it to the home screen.
 * Each call to addRunnableToList starts the request at once, with no queue kept. The result comes
 * back on the main thread through NetworkHandler. Only a successful reply is posted on
 * ".UPDATE_HOME_STUDY_INFO", converted to GetCourseDetailResultData.
 */
package com.hb.weex.account.timeout;

import android.os.Message;

import com.hb.weex.HbAppState;
import com.hb.weex.net.interfaces.CourseInterface;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.GetCourseDetailResultData;

import org.android.eventbus.eventbus.EventBus;

/**
 * 离开课程后排队的任务，经网络接口在后台执行：
 * 向服务端重新取课程(学习模式 1)的学习进度，取到后以 ".UPDATE_HOME_STUDY_INFO" 通知首页刷新学习信息。
 * type 为任务类型，目前只有 0 (刷新学习进度)
 */
public class RunnableTaskManager {
    private static RunnableTaskManager instance;

    public static synchronized RunnableTaskManager getInstance() {
        if (instance == null) {
            instance = new RunnableTaskManager();
        }
        return instance;
    }

    public void addRunnableToList(final String courseId, final int type, final String classId) {
        // The user id is read when the request starts. If no user is set, it comes from an empty
        // UserModel.
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        // The trailing 1 is the play type passed to getCourseDetail. The reply arrives with what
        // 513.
        CourseInterface.getCourseDetail(new NetworkHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ResultObject result = (ResultObject) msg.obj;
                // Failures, including the -1 code NetworkTask sets when a request throws or
                // returns nothing, are dropped silently.
                if (result.getHead().getCode() == ResultCode.SUCCESS) {
                    EventBus.getDefault().post(ResultObject.getData(result, GetCourseDetailResultData.class),
                            ".UPDATE_HOME_STUDY_INFO");
                }
            }
        }, userId, classId, courseId, 1);
    }
}
