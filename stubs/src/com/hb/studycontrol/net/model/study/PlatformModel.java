package com.hb.studycontrol.net.model.study;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * the business platform ids (organisation, platform, project, platform version, sub project, unit).
 */
public class PlatformModel {
    private String orgId;
    private String plmId;
    private String prmId;
    private String pvmId;
    private String subPrmId;
    private String unitId;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPlmId(String plmId) {
        this.plmId = plmId;
    }

    public void setPrmId(String prmId) {
        this.prmId = prmId;
    }

    public void setPvmId(String pvmId) {
        this.pvmId = pvmId;
    }

    public void setSubPrmId(String subPrmId) {
        this.subPrmId = subPrmId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
