package com.hb.studycontrol.net.model.course;

import java.io.Serializable;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * a courseware of the player (type 1 video; length in seconds; test-listen time in seconds).
 */
public class CourseWareModel implements Serializable {
    private String coursewareId;
    private String coursewareName;
    private String multimediaId;
    private int coursewareLength;
    private int type;
    private int canTestListenTime;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getMultimediaId() {
        return multimediaId;
    }

    public void setMultimediaId(String multimediaId) {
        this.multimediaId = multimediaId;
    }

    public int getCoursewareLength() {
        return coursewareLength;
    }

    public void setCoursewareLength(int coursewareLength) {
        this.coursewareLength = coursewareLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCanTestListenTime() {
        return canTestListenTime;
    }

    public void setCanTestListenTime(int canTestListenTime) {
        this.canTestListenTime = canTestListenTime;
    }
}
