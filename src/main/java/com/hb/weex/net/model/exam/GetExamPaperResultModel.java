/*
 * Plain holder for one exam result: paper name, score out of a total, time spent as text, exam
 * length in minutes, and the allowed and remaining attempt counts. It has no logic; until set,
 * numbers read as 0 and strings as null.
 */
package com.hb.weex.net.model.exam;

/**
 * 考试成绩
 */
public class GetExamPaperResultModel {
    private String name;                //试卷名称
    private double score;               //得分
    private double totalScore;          //总分
    /**
     * Already formatted text, not a number, so it cannot be summed or compared numerically.
     */
    private String answerPaperUseTime;  //答卷用时
    private int examTimeLength;         //考试时长(分钟)
    /**
     * Check for -1 before treating this as an upper bound on attempts.
     */
    private int allowExamCount;         //允许考试次数, -1 为不限
    private int restExamCount;          //剩余考试次数

    public int getAllowExamCount() {
        return allowExamCount;
    }

    public String getAnswerPaperUseTime() {
        return answerPaperUseTime;
    }

    public int getExamTimeLength() {
        return examTimeLength;
    }

    public String getName() {
        return name;
    }

    public int getRestExamCount() {
        return restExamCount;
    }

    public double getScore() {
        return score;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setAllowExamCount(int allowExamCount) {
        this.allowExamCount = allowExamCount;
    }

    public void setAnswerPaperUseTime(String answerPaperUseTime) {
        this.answerPaperUseTime = answerPaperUseTime;
    }

    public void setExamTimeLength(int examTimeLength) {
        this.examTimeLength = examTimeLength;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRestExamCount(int restExamCount) {
        this.restExamCount = restExamCount;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }
}
