/*
 * Serializable bean for the application context reply: unit, platform, platform version, project,
 * sub-project, organisation, exam service domain and training source id. All fields are plain
 * Strings with matching getters and setters and no checks. A missing field in the reply stays
 * null, so callers must handle null ids. With standard getters and setters it can be filled from a
 * reply's data through ResultObject.getData.
 */
package com.hb.weex.net.model.basicdata;

import java.io.Serializable;

/**
 * 应用上下文(业务平台信息)
 */
public class GetApplicationContextResultData implements Serializable {
    private String unitId;              //单位ID
    private String platformId;          //平台ID
    private String platformVersionId;   //平台版本ID
    private String projectId;           //项目ID
    private String subProjectId;        //子项目ID
    private String organizationId;      //组织ID
    private String examServeDomain;     //考试服务域名
    private String trainSourceId;       //培训来源ID

    public String getExamServeDomain() {
        return examServeDomain;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformVersionId() {
        return platformVersionId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSubProjectId() {
        return subProjectId;
    }

    public String getTrainSourceId() {
        return trainSourceId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setExamServeDomain(String examServeDomain) {
        this.examServeDomain = examServeDomain;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformVersionId(String platformVersionId) {
        this.platformVersionId = platformVersionId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSubProjectId(String subProjectId) {
        this.subProjectId = subProjectId;
    }

    public void setTrainSourceId(String trainSourceId) {
        this.trainSourceId = trainSourceId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
