/*
 * Gathers the data sent when homework is submitted: class, user and work ids, a draft flag and the
 * answered questions. It reuses HomeWorkContentModel, the same type
 * GetHomeWorkContentListResultData returns, so questions that were fetched can be filled in and
 * placed here.
 */
package com.hb.weex.net.model.homework;

import java.util.List;

public class HomeWorkSubmitDataModel {

    private String classId;
    /**
     * A boxed Boolean, so it stays null until set, and unboxing it before then throws
     * NullPointerException.
     */
    private Boolean isSubmitDraft;
    private String userId;
    private List<HomeWorkContentModel> workContent;
    private String workId;

    public String getClassId() {
        return classId;
    }

    public Boolean getIsSubmitDraft() {
        return isSubmitDraft;
    }

    public String getUserId() {
        return userId;
    }

    public List<HomeWorkContentModel> getWorkContent() {
        return workContent;
    }

    public String getWorkId() {
        return workId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setIsSubmitDraft(Boolean isSubmitDraft) {
        this.isSubmitDraft = isSubmitDraft;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkContent(List<HomeWorkContentModel> workContent) {
        this.workContent = workContent;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
