/** Stand-in for the maker's exam library, which can't be had here: the event posted when an exam paper's answers were submitted. */
package com.hb.paper.net.model.exam;

public class EventSubmitQuestionAnswerResult {
    private String trainingClassId;
    private boolean success;

    public String getTrainingClassId() {
        return trainingClassId;
    }

    public void setTrainingClassId(String trainingClassId) {
        this.trainingClassId = trainingClassId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
