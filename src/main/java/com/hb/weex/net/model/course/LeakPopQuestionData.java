/*
 * Adds a courseId to every PopQuestionModel field, so a single question carries the course it
 * belongs to.
 */
package com.hb.weex.net.model.course;

/**
 * JS 端补交的漏答弹题: 所在课程加上题目本身
 */
public class LeakPopQuestionData extends GetPopQuestionConfigResultData.PopQuestionModel {
    private String courseId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
