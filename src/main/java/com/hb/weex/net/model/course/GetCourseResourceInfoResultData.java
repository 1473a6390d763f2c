/*
 * Reuses the study-control library's resource-info model of the same name and adds one boolean,
 * test, which is false until set.
 */
package com.hb.weex.net.model.course;

/**
 * 课程资源信息, 多一个是否为测试(试听)的标记
 */
public class GetCourseResourceInfoResultData extends com.hb.studycontrol.net.model.course.GetCourseResourceInfoResultData {
    private boolean test;

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
