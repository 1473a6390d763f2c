/*
 * Describes one homework question as exchanged in JSON: ids, type, question text, the answer in
 * bool, string or fill-in form, scoring, word counts and options. @JSONField maps each capitalised
 * JSON key to a camel-case field. Four of the text setters pass the value through URLDecoder with
 * UTF-8, so percent-encoded text is stored decoded, and if decoding fails the raw text is kept.
 * Every field has a non-null default, so a key absent from the JSON leaves an empty string, zero,
 * -1, false or an empty list rather than null.
 */
package com.hb.weex.net.model.homework;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkContentModel implements Serializable {

    @JSONField(name = "QtId")
    private String qtId = "";
    @JSONField(name = "QtTitle")
    private String qtTitle = "";
    @JSONField(name = "WorkType")
    private int workType = 0;
    /**
     * Defaults to -1, not 0, so when the key is absent the field can be told apart from a sent
     * value of 0.
     */
    @JSONField(name = "AnswerContentBool")
    private int answerContentBool = -1;
    @JSONField(name = "IsCorrect")
    private boolean isCorrect = false;
    @JSONField(name = "AnswerContentString")
    private String answerContentString = "";
    /**
     * Initialised to an empty list, so getAnswerContentFill returns a list even when the key is
     * absent. setAnswerContentFill replaces it with whatever is passed.
     */
    @JSONField(name = "AnswerContentFill")
    private List<String> answerContentFill = new ArrayList<>();
    @JSONField(name = "ReadContent")
    private String readContent = "";
    @JSONField(name = "Content")
    private String content = "";
    @JSONField(name = "IsSubjective")
    private boolean isSubjective = false;
    @JSONField(name = "Score")
    private double score = 0.0;
    @JSONField(name = "GetScore")
    private double getScore = 0.0;
    @JSONField(name = "Comment")
    private String comment = "";
    @JSONField(name = "WordCount")
    private int wordCount = 0;
    @JSONField(name = "MinWordCount")
    private int minWordCount = 0;
    /**
     * Uses the same empty-list default, and isUserAnswer iterates this list directly.
     */
    @JSONField(name = "OptionsJson")
    private List<HomeWorkContentOptionModel> optionsJson = new ArrayList<>();

    public int getAnswerContentBool() {
        return answerContentBool;
    }

    public List<String> getAnswerContentFill() {
        return answerContentFill;
    }

    public String getAnswerContentString() {
        return answerContentString;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public double getGetScore() {
        return getScore;
    }

    public int getMinWordCount() {
        return minWordCount;
    }

    public List<HomeWorkContentOptionModel> getOptionsJson() {
        return optionsJson;
    }

    public String getQtId() {
        return qtId;
    }

    public String getQtTitle() {
        return qtTitle;
    }

    public String getReadContent() {
        return readContent;
    }

    public double getScore() {
        return score;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getWorkType() {
        return workType;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isSubjective() {
        return isSubjective;
    }

    /**
     * Scans the options in order and returns true at the first one marked selected. It returns
     * false when there are no options or none are selected. For example, options with selected
     * flags [false, true, false] return true at the second option.
     */
    public boolean isUserAnswer() {
        for (HomeWorkContentOptionModel optionModel : optionsJson) {
            if (optionModel.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void setAnswerContentBool(int answerContentBool) {
        this.answerContentBool = answerContentBool;
    }

    public void setAnswerContentFill(List<String> answerContentFill) {
        this.answerContentFill = answerContentFill;
    }

    public void setAnswerContentString(String answerContentString) {
        // Decoding turns percent-escapes into characters and '+' into a space, so "a%20b+c" is
        // stored as "a b c". A malformed escape such as a lone "%" throws
        // IllegalArgumentException, and the catch then prints the trace and stores the input
        // unchanged.
        try {
            this.answerContentString = URLDecoder.decode(answerContentString, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            this.answerContentString = answerContentString;
        }
    }

    public void setComment(String comment) {
        try {
            // Follows the same decode-or-keep-raw rule as setAnswerContentString, so a comment
            // containing a literal '+' is stored with a space in its place.
            this.comment = URLDecoder.decode(comment, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            this.comment = comment;
        }
    }

    public void setContent(String content) {
        try {
            // Follows the same decode-or-keep-raw rule as the other decoding setters.
            this.content = URLDecoder.decode(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            this.content = content;
        }
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setGetScore(double getScore) {
        this.getScore = getScore;
    }

    public void setMinWordCount(int minWordCount) {
        this.minWordCount = minWordCount;
    }

    public void setOptionsJson(List<HomeWorkContentOptionModel> optionsJson) {
        this.optionsJson = optionsJson;
    }

    public void setQtId(String qtId) {
        this.qtId = qtId;
    }

    public void setQtTitle(String qtTitle) {
        // Unlike the decoding setters, this stores the title exactly as given, with no URL
        // decoding.
        try {
            this.qtTitle = qtTitle;
        } catch (Exception e) {
            e.printStackTrace();
            this.qtTitle = qtTitle;
        }
    }

    public void setReadContent(String readContent) {
        try {
            // Follows the same decode-or-keep-raw rule as the other decoding setters.
            this.readContent = URLDecoder.decode(readContent, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            this.readContent = readContent;
        }
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSubjective(boolean subjective) {
        isSubjective = subjective;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
