/*
 * Holds one correction record: a text comment, the corrector, a result code, a time and a score.
 * JSON fills it through the setters and callers read it back through plain getters. Instances are
 * the elements of correctRecordList in GetHomeWorkGeneralResultData.
 */
package com.hb.weex.net.model.homework;

public class CorrectRecordList {

    private String comment;
    private String correctPeople;
    /**
     * The result is an int code, while score below stays a String, so any arithmetic on the score
     * needs parsing by the caller.
     */
    private int correctResult;
    private String correctTime;
    private String score;

    public String getComment() {
        return comment;
    }

    public String getCorrectPeople() {
        return correctPeople;
    }

    public int getCorrectResult() {
        return correctResult;
    }

    public String getCorrectTime() {
        return correctTime;
    }

    public String getScore() {
        return score;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCorrectPeople(String correctPeople) {
        this.correctPeople = correctPeople;
    }

    public void setCorrectResult(int correctResult) {
        this.correctResult = correctResult;
    }

    public void setCorrectTime(String correctTime) {
        this.correctTime = correctTime;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
