/*
 * A courseware entry that overrides the parent's id, name, length and type accessors with its own
 * fields. It reconciles two pairs of fields that may arrive under either name: coursewareName with
 * name, and progress with schedule. The reconciling getters write back into the fields, so reading
 * one value can change what its partner returns later.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;

/**
 * 视频资源模型
 */
public class CourseWareModel extends com.hb.studycontrol.net.model.course.CourseWareModel implements Serializable{
    private String coursewareId;
    private String coursewareName;
    private float schedule;
    private float progress;
    private String name;
    private int type;
    private int coursewareLength;

    @Override
    public String getCoursewareId() {
        // A null id reads as "" and that value is stored.
        if (null == coursewareId){
            coursewareId = "";
        }
        return coursewareId;
    }

    @Override
    public int getCoursewareLength() {
        return coursewareLength;
    }

    @Override
    public String getCoursewareName() {
        if (null == coursewareName) {
            coursewareName = "";
        }
        if(null == name){
            name = "";
        }
        // Whichever name is empty takes the other's value, leaving both equal, e.g. coursewareName
        // null and name "Intro" gives "Intro" from both getters; if both are empty, "" is
        // returned.
        if (coursewareName.equals("") && !name.equals("")){
            coursewareName = name;
        }
        if(name.equals("") && !coursewareName.equals("")){
            name = coursewareName;
        }
        return coursewareName;
    }

    /**
     * Delegates so that both name getters go through the same reconciliation.
     */
    public String getName() {
        return getCoursewareName();
    }

    public float getProgress() {
        //progress 为 0 时取 schedule 的值
        if (progress == 0){
            // The copy is stored, e.g. progress 0 and schedule 0.5 makes getProgress return 0.5
            // and keep returning 0.5 even if schedule changes later.
            progress = schedule;
        }
        return progress;
    }

    public float getSchedule() {
        //schedule 为 0 时取 progress 的值
        if (schedule == 0){
            // Mirrors getProgress: only a schedule of exactly 0 is replaced, and when both values
            // are 0 both stay 0.
            schedule = progress;
        }
        return schedule;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    @Override
    public void setCoursewareLength(int coursewareLength) {
        this.coursewareLength = coursewareLength;
    }

    @Override
    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSchedule(float schedule) {
        this.schedule = schedule;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
