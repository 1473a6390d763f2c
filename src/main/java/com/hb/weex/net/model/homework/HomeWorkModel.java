/*
 * Holds one entry of the homework list: id, name, course, times, score text, a numeric status and
 * two flags. It is the element type of the list in GetHomeWorkListResultData. Several fields share
 * names with GetHomeWorkGeneralResultData but differ in type: status is an int here and a String
 * there, and isAssessed is a boolean here and a String there.
 */
package com.hb.weex.net.model.homework;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeWorkModel {

    private String closeTime;
    private String id;
    private String obtainTotalScore;
    private String relationCourseName;
    private int status;
    private String submitTime;
    private String workName;
    /**
     * The annotations pin the JSON keys isChecked and isAssessed, because the boolean accessors
     * isChecked()/setChecked and isAssessed()/setAssessed on their own name the properties checked
     * and assessed.
     */
    @JSONField(name = "isChecked")
    private boolean isChecked;
    @JSONField(name = "isAssessed")
    private boolean isAssessed;

    public String getCloseTime() {
        return closeTime;
    }

    public String getId() {
        return id;
    }

    public String getObtainTotalScore() {
        return obtainTotalScore;
    }

    public String getRelationCourseName() {
        return relationCourseName;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getWorkName() {
        return workName;
    }

    public boolean isAssessed() {
        return isAssessed;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAssessed(boolean assessed) {
        isAssessed = assessed;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObtainTotalScore(String obtainTotalScore) {
        this.obtainTotalScore = obtainTotalScore;
    }

    public void setRelationCourseName(String relationCourseName) {
        this.relationCourseName = relationCourseName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }
}
