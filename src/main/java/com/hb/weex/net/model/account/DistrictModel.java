/*
 * Serializable district bean with only a code and a name, used as the items of a city's district
 * list. It has no logic beyond getters and setters.
 */
package com.hb.weex.net.model.account;

import java.io.Serializable;

/**
 * 区县模型
 */
public class DistrictModel implements Serializable {
    private String districtCode;    //区县编码
    private String districtName;    //区县名称

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
