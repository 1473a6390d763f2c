/*
 * Holds one chapter's id, name and courseware list; the name and list getters replace null with ""
 * and with a new stored ArrayList, so neither returns null.
 */
package com.hb.weex.net.model.course;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节模型
 */
public class ChapterModel {
    private String chapterId;
    private String chapterName;
    private List<CourseWareModel> coursewareList;

    public ChapterModel(){
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        if (null == chapterName){
           chapterName = "";
        }
        return chapterName;
    }

    /**
     * The created list is kept in the field, so items a caller adds to the returned list stay in
     * the chapter.
     */
    public List<CourseWareModel> getCoursewareList() {
        if (null == coursewareList) {
            coursewareList = new ArrayList<CourseWareModel>();
        }
        return coursewareList;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCoursewareList(List<CourseWareModel> coursewareList) {
        this.coursewareList = coursewareList;
    }
}
