/*
 * Carries one course's listing and progress fields plus its courseware list. equals and hashCode
 * compare only courseId, so two copies of the same course with different progress or praise counts
 * are equal. The courseId and photo getters replace null with "". The teacher and courseware list
 * getters create and store an empty ArrayList when none is set, so those four getters never return
 * null.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程中心模型
 */
public class CourseCenterModel implements Serializable {
    /**
     * 课程基本信息
     */
    private String courseId;
    private String courseName;  //课程名称
    private String photo;       //课程海报
    private String intro;       //课程简介
    private List<String> teacherList; //讲师列表
    private String lastStudyTime;   //最后学习时间
    private String studyCompleteTime;   //学习完成时间
    private double progress;        //课程完成度
    private int students;       //学员数量
    private int courseCredit;   //获取积分
    private int mLocalType;     //本地课程类型
    private int praiseCount;    //点赞数量
    private int praiseStatus;   //点赞状态
    private String courseCreateTime; //课程创建时间
    private String courseType; //课程类型
    //视频资源
    private List<CourseWareModel> courseWareList;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj != null && obj instanceof CourseCenterModel)
        {
            CourseCenterModel objCourseCenterModel = (CourseCenterModel)obj;
            String strCourseId = objCourseCenterModel.getCourseId();
            // getCourseId() maps a null id to "" on both sides, so two courses without ids count
            // as equal.
            result = getCourseId().equals(strCourseId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes through getCourseId(), so a null id hashes like "" and stays consistent with
        // equals.
        return getCourseId().hashCode();
    }

    public String getCourseCreateTime() {
        return courseCreateTime;
    }

    public int getCourseCredit() {
        return courseCredit;
    }

    /**
     * The "" is stored, so after the first call the field is no longer null.
     */
    public String getCourseId() {
        if (null == courseId) {
            courseId = "";
        }
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    /**
     * Returns the stored list, so items a caller adds stay in this model.
     */
    public List<CourseWareModel> getCourseWareList() {
        if (null == courseWareList) {
            courseWareList = new ArrayList<>();
        }
        return courseWareList;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public String getPhoto() {
        // Null becomes "" and is stored, so image code reading the poster gets a string rather
        // than null.
        if (null == photo){
            photo = "";
        }
        return photo;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public double getProgress() {
        return progress;
    }

    public int getStudents() {
        return students;
    }

    public String getStudyCompleteTime() {
        return studyCompleteTime;
    }

    public List<String> getTeacherList() {
         // Same lazy creation as the courseware list; additions to the returned list persist.
         if(null == teacherList){
             teacherList = new ArrayList<>();
         }
        return teacherList;
    }

    public int getmLocalType() {
        return mLocalType;
    }

    public void setCourseCreateTime(String courseCreateTime) {
        this.courseCreateTime = courseCreateTime;
    }

    public void setCourseCredit(int courseCredit) {
        this.courseCredit = courseCredit;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * Passing null is allowed; the next getCourseWareList call replaces it with a new empty list.
     */
    public void setCourseWareList(List<CourseWareModel> courseWareList) {
        this.courseWareList = courseWareList;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public void setStudyCompleteTime(String studyCompleteTime) {
        this.studyCompleteTime = studyCompleteTime;
    }

    /**
     * Takes an ArrayList although the field and getter use List, so a caller holding another List
     * type must copy it first; null resets the list to empty on the next read.
     */
    public void setTeacherList(ArrayList<String> teacherList) {
        this.teacherList = teacherList;
    }

    public void setmLocalType(int mLocalType) {
        this.mLocalType = mLocalType;
    }
}
