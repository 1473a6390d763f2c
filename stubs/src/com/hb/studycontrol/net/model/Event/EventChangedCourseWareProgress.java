package com.hb.studycontrol.net.model.Event;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * the study progress of a courseware (tag ".Event_ChangedCourseWareProgress").
 */
public class EventChangedCourseWareProgress {
    private String courseId;
    private String courseWareId;
    private double schedule;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public double getSchedule() {
        return schedule;
    }

    public void setSchedule(double schedule) {
        this.schedule = schedule;
    }
}
