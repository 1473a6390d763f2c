/*
 * Chapter list reply. getChapterList never returns null, giving an empty list when the reply had
 * none.
 */
package com.hb.weex.net.model.course;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程章节列表
 */
public class GetCourseChapterListResultData {
    private List<ChapterModel> chapterList;

    public List<ChapterModel> getChapterList() {
        // The new list is stored, so later gets return the same list.
        if (chapterList == null) {
            chapterList = new ArrayList<>();
        }
        return chapterList;
    }

    public void setChapterList(List<ChapterModel> chapterList) {
        this.chapterList = chapterList;
    }
}
