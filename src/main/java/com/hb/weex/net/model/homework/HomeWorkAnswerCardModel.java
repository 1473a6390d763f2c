/*
 * Marks one answer-card slot by its index and whether it has an answer, starting at 0 and false.
 * The class is Serializable so that instances can be passed whole.
 */
package com.hb.weex.net.model.homework;

import java.io.Serializable;

public class HomeWorkAnswerCardModel implements Serializable {

    private int index = 0;
    private boolean isAnswer = false;

    public int getIndex() {
        return index;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
