package com.hb.studycontrol.sqlite.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * the study records the player keeps, the courseware last played per user and course, held in memory.
 */
public class StudyRecordDao {
    private static final Map<String, Map<String, String>> records = new HashMap<String, Map<String, String>>();

    public static synchronized void saveStudyRecord(String userId, String courseId, String courseWareId) {
        if (!records.containsKey(userId)) {
            records.put(userId, new HashMap<String, String>());
        }
        records.get(userId).put(courseId, courseWareId);
    }

    /**
     * 该用户在该课程最后播放的课件ID，没有时返回null
     */
    public static synchronized String getStudyRecord(String userId, String courseId) {
        Map<String, String> courses = records.get(userId);
        return courses == null ? null : courses.get(courseId);
    }

    public static synchronized void deleteStudyRecord(String userId) {
        records.remove(userId);
    }
}
