package com.hb.studycontrol.net.model.Event;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * the player's screen orientation (tag ".Event_OrientationChanged").
 */
public class EventOrientationChanged {
    private int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
