package com.hb.weex.account.timeout;

import android.os.Handler;
import android.os.Looper;

import com.hb.weex.HbAppState;
import com.hb.weex.net.interfaces.impl.CousreNetwork;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.GetCourseDetailResultData;

import org.android.eventbus.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离开课程后排队的任务，在后台逐个执行：
 * 向服务端重新取课程(学习模式 1)的学习进度，取到后以 ".UPDATE_HOME_STUDY_INFO" 通知首页刷新学习信息。
 * type 为任务类型，目前只有 0 (刷新学习进度)
 */
public class RunnableTaskManager {
    private static RunnableTaskManager instance;
    private ExecutorService taskQueue = Executors.newSingleThreadExecutor();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized RunnableTaskManager getInstance() {
        if (instance == null) {
            instance = new RunnableTaskManager();
        }
        return instance;
    }

    public void addRunnableToList(final String courseId, final int type, final String classId) {
        taskQueue.execute(new Runnable() {
            @Override
            public void run() {
                String userId = HbAppState.getInstance().getCurrentUser().getUserId();
                ResultObject result = CousreNetwork.getCourseDetail(userId, classId, courseId, 1);
                if (result != null && result.getHead().getCode() == 200) {
                    final GetCourseDetailResultData detail = ResultObject.getData(result, GetCourseDetailResultData.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(detail, ".UPDATE_HOME_STUDY_INFO");
                        }
                    });
                }
            }
        });
    }
}
