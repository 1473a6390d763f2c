/*
 * Describes one class with its name, time range, state and a selection flag. equals and hashCode
 * rest on the id alone, so instances with the same id match in sets and maps even when their other
 * fields differ.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;

/**
 * 班级模型
 */
public class ClassModel implements Serializable{
    private String id;
    private String className;   //班级名称
    private String startTime;   //班级开始时间
    private String endTime;     //班级结束时间
    /**
     * A new instance starts with state 1 until setState changes it.
     */
    private int state = 1;      //班级状态
    private int timeState;      //时间状态
    /**
     * Left out of equals and hashCode, so toggling selection doesn't change how the object is
     * found in a set or map.
     */
    private boolean isSelect = false;

    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof ClassModel)
        {
            String objClassId = ((ClassModel)obj).getId();
            // getId() turns a null id into "" on both sides, so two models without ids compare
            // equal.
            return (getId().equals(objClassId));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses getId(), so a null id hashes like "", which keeps it consistent with equals.
        return getId().hashCode();
    }

    public String getClassName() {
        return className;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        if (null == id) {
            id = "";
        }
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getTimeState() {
        return timeState;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }
}
