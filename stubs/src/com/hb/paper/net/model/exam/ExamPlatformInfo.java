/** Stand-in for the maker's exam library, which can't be had here: who sits the exam and on which platform. */
package com.hb.paper.net.model.exam;

public class ExamPlatformInfo {
    private String userId;
    private String unitId;
    private String platformId;
    private String platformVersionId;
    private String projectId;
    private String subProjectId;
    private String organizationId;
    private String examServeDomain;
    private boolean asyncExaminePaper;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformVersionId() {
        return platformVersionId;
    }

    public void setPlatformVersionId(String platformVersionId) {
        this.platformVersionId = platformVersionId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSubProjectId() {
        return subProjectId;
    }

    public void setSubProjectId(String subProjectId) {
        this.subProjectId = subProjectId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getExamServeDomain() {
        return examServeDomain;
    }

    public void setExamServeDomain(String examServeDomain) {
        this.examServeDomain = examServeDomain;
    }

    public boolean isAsyncExaminePaper() {
        return asyncExaminePaper;
    }

    public void setAsyncExaminePaper(boolean asyncExaminePaper) {
        this.asyncExaminePaper = asyncExaminePaper;
    }
}
