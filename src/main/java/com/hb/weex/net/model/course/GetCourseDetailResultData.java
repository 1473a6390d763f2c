/*
 * Course detail response: everything CourseCenterModel holds, plus one extra study-marker string
 * with plain accessors.
 */
package com.hb.weex.net.model.course;

/**
 * 课程详情: 课程信息加上学习标记
 */
public class GetCourseDetailResultData extends CourseCenterModel {
    private String marker;  //学习标记, 播放器和弹题用

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }
}
