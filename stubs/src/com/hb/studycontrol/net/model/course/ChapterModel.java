package com.hb.studycontrol.net.model.course;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * a chapter and its coursewares, as the player takes them.
 */
public class ChapterModel {
    private String chapterId;
    private String chapterName;
    private List<CourseWareModel> coursewareList = new ArrayList<CourseWareModel>();

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public List<CourseWareModel> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<CourseWareModel> coursewareList) {
        this.coursewareList = coursewareList;
    }
}
