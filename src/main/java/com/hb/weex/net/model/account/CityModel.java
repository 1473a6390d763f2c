/*
 * Serializable city bean that carries its province code and name and the districts under it.
 * getDistrictList never returns null: when nothing was set, an empty list is created and kept, so
 * items added to it persist. Setting null through the setter is undone on the next get.
 */
package com.hb.weex.net.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市模型(含所属省份和下属区县)
 */
public class CityModel implements Serializable {
    private String provinceCode;    //省份编码
    private String provinceName;    //省份名称
    private String cityCode;        //城市编码
    private String cityName;        //城市名称
    private List<DistrictModel> districtList;   //区县列表

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<DistrictModel> getDistrictList() {
        // The list is created once and stored, so callers can add to the returned list.
        if (districtList == null) {
            districtList = new ArrayList<>();
        }
        return districtList;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
