package com.hb.studycontrol.net.model.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * the play data of a course: its coursewares and the one played last.
 */
public class GetCourseResourceInfoResultData implements Serializable {
    private String courseId;
    private String lastPlayCoursewareId;
    private String originalAbilityId;
    private List<CourseWareModel> coursewarePlayList = new ArrayList<CourseWareModel>();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLastPlayCoursewareId() {
        return lastPlayCoursewareId;
    }

    public void setLastPlayCoursewareId(String lastPlayCoursewareId) {
        this.lastPlayCoursewareId = lastPlayCoursewareId;
    }

    public String getOriginalAbilityId() {
        return originalAbilityId;
    }

    public void setOriginalAbilityId(String originalAbilityId) {
        this.originalAbilityId = originalAbilityId;
    }

    public List<CourseWareModel> getCoursewarePlayList() {
        return coursewarePlayList;
    }

    public void setCoursewarePlayList(List<CourseWareModel> coursewarePlayList) {
        this.coursewarePlayList = coursewarePlayList;
    }

    /**
     * 播放列表中该ID的课件，没有时返回null
     */
    public CourseWareModel getCourseWareModelById(String courseWareId) {
        for (CourseWareModel item : coursewarePlayList) {
            if (item.getCoursewareId() != null && item.getCoursewareId().equals(courseWareId)) {
                return item;
            }
        }
        return null;
    }
}
