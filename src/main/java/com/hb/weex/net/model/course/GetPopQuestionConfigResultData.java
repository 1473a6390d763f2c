/*
 * Pop-question configuration for a course: an on/off switch, an interval in seconds and a list of
 * questions. Each question is tied to a courseware and to a second of that courseware's playback.
 * Both list getters create and store an empty list when none was set, so callers can iterate or
 * add without a null check. After that, every call returns the same list instance, so additions
 * made through it persist.
 */
package com.hb.weex.net.model.course;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程弹题配置
 */
public class GetPopQuestionConfigResultData {
    private boolean enable;             //是否开启弹题
    private int intervalSeconds;        //弹题间隔(秒)
    private List<PopQuestionModel> questionList;   //题目

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    /**
     * Never returns null: a missing list, for example from a response without questions, is
     * replaced by a new empty list that is kept, so later calls and edits share it.
     */
    public List<PopQuestionModel> getQuestionList() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        return questionList;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * Null is accepted here; the next getQuestionList call turns it into a stored empty list.
     */
    public void setQuestionList(List<PopQuestionModel> questionList) {
        this.questionList = questionList;
    }

    /**
     * 一道弹题
     */
    public static class PopQuestionModel {
        private String questionId;
        private String courseWareId;    //所在课件
        private int popTime;            //在课件播放到第几秒弹出
        private String title;           //题干
        private List<String> options;   //选项
        private String answer;          //正确选项的字母, 多选如 "AC"

        public String getAnswer() {
            return answer;
        }

        public String getCourseWareId() {
            return courseWareId;
        }

        /**
         * Same lazy rule as getQuestionList: a null options list becomes a stored empty list that
         * later calls return.
         */
        public List<String> getOptions() {
            if (options == null) {
                options = new ArrayList<>();
            }
            return options;
        }

        public int getPopTime() {
            return popTime;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCourseWareId(String courseWareId) {
            this.courseWareId = courseWareId;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setPopTime(int popTime) {
            this.popTime = popTime;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
