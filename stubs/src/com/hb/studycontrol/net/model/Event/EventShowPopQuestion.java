package com.hb.studycontrol.net.model.Event;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * a pop question is due in the courseware at this play time in seconds (tag ".Event_SHOW_POP_QUESTION").
 */
public class EventShowPopQuestion {
    private String courseWareId;
    private int time;

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
