/*
 * Carries the summary of one homework: names, times, status flags, score fields and a list of
 * correction records, each a CorrectRecordList. Fields are plain storage exposed through getters
 * and setters, and fastjson binds JSON keys to them by property name. Several values that look
 * numeric or boolean, such as obtainTotalScore, isAssessed and isRecommended, are kept as Strings,
 * so callers compare or parse them as text.
 */
package com.hb.weex.net.model.homework;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetHomeWorkGeneralResultData {

    private boolean isChecked;
    private String assessResult;
    private String closeTime;
    private String comment;
    private String correctPeople;
    private String correctTime;
    private String id;
    private String isAssessed;
    /**
     * The annotation pins the JSON key to isCorrect, because the accessors isCorrect() and
     * setCorrect on their own name the bean property correct.
     */
    @JSONField(name = "isCorrect")
    private boolean isCorrect;
    private String obtainTotalScore;
    private String relationCourseName;
    private String status;
    /**
     * submitTime and sumbitTime are separate fields with separate accessors, so each JSON key
     * fills only its own field, and code reading a submit time has to use the one the payload
     * actually fills.
     */
    private String submitTime;
    private String sumbitTime;
    /**
     * totalScore is an int, obtainTotalScore is a String and getScore is a double, so these score
     * values need conversion before they can be compared or combined.
     */
    private int totalScore;
    private String workGrade;
    private String workName;
    private String isRecommended;

    /**
     * Left null until set, because unlike the list in GetHomeWorkListResultData the getter does
     * not create an empty one.
     */
    private List<CorrectRecordList> correctRecordList;
    /**
     * Exposed through getGetScore and setGetScore, so the bean property name derived from the
     * accessors is getScore itself.
     */
    private double getScore;

    public String getAssessResult() {
        return assessResult;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getComment() {
        return comment;
    }

    public String getCorrectPeople() {
        return correctPeople;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public String getId() {
        return id;
    }

    public String getIsAssessed() {
        return isAssessed;
    }

    public String getObtainTotalScore() {
        return obtainTotalScore;
    }

    public String getRelationCourseName() {
        return relationCourseName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSumbitTime() {
        return sumbitTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getWorkGrade() {
        return workGrade;
    }

    public String getWorkName() {
        return workName;
    }

    public void setAssessResult(String assessResult) {
        this.assessResult = assessResult;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCorrectPeople(String correctPeople) {
        this.correctPeople = correctPeople;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAssessed(String isAssessed) {
        this.isAssessed = isAssessed;
    }

    public void setObtainTotalScore(String obtainTotalScore) {
        this.obtainTotalScore = obtainTotalScore;
    }

    public void setRelationCourseName(String relationCourseName) {
        this.relationCourseName = relationCourseName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSumbitTime(String sumbitTime) {
        this.sumbitTime = sumbitTime;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setWorkGrade(String workGrade) {
        this.workGrade = workGrade;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public List<CorrectRecordList> getCorrectRecordList() {
        return correctRecordList;
    }

    public void setCorrectRecordList(List<CorrectRecordList> correctRecordList) {
        this.correctRecordList = correctRecordList;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public double getGetScore() {

        return getScore;
    }

    public void setGetScore(double getScore) {

        this.getScore = getScore;
    }

    public String getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        this.isRecommended = isRecommended;
    }
}
