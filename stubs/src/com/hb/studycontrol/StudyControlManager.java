package com.hb.studycontrol;

import com.hb.studycontrol.net.model.study.PlatformModel;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * keeps the player settings the app gives it.
 */
public class StudyControlManager {
    private static StudyControlManager instance;
    private int videoPlayerType;
    private boolean isForward;
    private int platformType;
    private String platformHost;
    private PlatformModel platformModel;

    public static synchronized StudyControlManager getInstance() {
        if (instance == null) {
            instance = new StudyControlManager();
        }
        return instance;
    }

    public void setVideoPlayerType(int videoPlayerType) {
        this.videoPlayerType = videoPlayerType;
    }

    /**
     * 是否允许拖动快进
     */
    public void setIsForward(boolean isForward) {
        this.isForward = isForward;
    }

    public void setStudyPlatform(int platformType, String platformHost) {
        this.platformType = platformType;
        this.platformHost = platformHost;
    }

    public void setBusinessPlatformModel(PlatformModel platformModel) {
        this.platformModel = platformModel;
    }
}
