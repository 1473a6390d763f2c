/*
 * Provides the base LinearLayout for one homework question view. It holds the question's content
 * model, its answer card entry, class and work ids, work type, display index and correcting flag.
 * Callers set these through setters before a subclass's initControl reads them. Most question
 * setters write into contentModel and do nothing while it is null; getHomeWorkContentModel creates
 * an empty one on demand. Helpers style radio and check buttons in dp, map type codes to labels,
 * serialise the model with fastjson and pass rows to HomeWorkContentDao.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkAnswerCardModel;
import com.hb.weex.net.model.homework.HomeWorkContentModel;
import com.hb.weex.sqlite.dao.HomeWorkContentDao;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

/**
 * @class 描述 作业抽象类
 */
public abstract class BaseHomeWorkQuestion extends LinearLayout {
    /**
     * 题干信息
     */
    protected HomeWorkContentModel contentModel;
    /**
     * 答题卡信息
     */
    protected HomeWorkAnswerCardModel answerCardModel;
    /**
     * 班级id
     */
    protected String classId;
    /**
     * 作业的id
     */
    protected String workId;

    /**
     * Subclasses branch on this; AskAndAnswerQuestionView treats 3 specially.
     */
    protected int workType;
    /**
     * Used as the number in front of a question's title, e.g. "2、".
     */
    protected int homeWorkIndex = 0;


    /**
     * 是否批改段,true->批改段
     */
    protected boolean correctType;

    protected Context context;

    /**
     * Each constructor calls init, so context is set before a subclass constructor body runs.
     */
    public BaseHomeWorkQuestion(Context context) {
        super(context);
        init(context);
    }

    public BaseHomeWorkQuestion(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseHomeWorkQuestion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 格式化JSON数据
     */
    public String formatJson(HomeWorkContentModel model) {
        // A null model gives "". Any other model gives its fastjson string, which saveDataToDB
        // stores as the question content.
        return model == null ? "" : JSON.toJSONString(model);
    }

    /**
     * Margins and padding are in dp, scaled by density and truncated to ints, e.g. density 1.5
     * gives an 18 px top margin and a 9 px left padding.
     */
    public RadioGroup.LayoutParams getCheckBoxParams(CheckBox checkBox) {
        checkBox.setButtonDrawable(R.drawable.home_work_check_box_my_selcect);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        float scale = getResources().getDisplayMetrics().density;
        layoutParams.setMargins(0, (int) (12 * scale), 0, 0);
        checkBox.setPadding((int) (6 * scale), 0, 0, 0);
        return layoutParams;
    }

    public String getClassId() {
        return classId;
    }

    public HomeWorkAnswerCardModel getHomeWorkAnswerCardModel() {
        return answerCardModel;
    }

    public HomeWorkContentModel getHomeWorkContentModel() {
        // Creates an empty model when none is set, so the null-guarded setters below take effect
        // after this is called.
        if (contentModel == null) {
            contentModel = new HomeWorkContentModel();
        }
        return contentModel;
    }

    public int getHomeWorkIndex() {
        return homeWorkIndex;
    }

    /**
     * Codes 1 to 7 map to fixed labels, e.g. 5 gives "问答"; any other code gives "未知".
     */
    public String getQuestionTypeName(int type) {
        String typeName = "未知";
        switch (type) {
            case 1:
                typeName = "单选";
                break;
            case 2:
                typeName = "多选";
                break;
            case 3:
                typeName = "判断";
                break;
            case 4:
                typeName = "填空";
                break;
            case 5:
                typeName = "问答";
                break;
            case 6:
                typeName = "阅读";
                break;
            case 7:
                typeName = "父子";
                break;
        }
        return typeName;
    }

    /**
     * Same sizing as getCheckBoxParams, but with the radio drawable.
     */
    public RadioGroup.LayoutParams getRadioButtonParams(RadioButton radioButton) {
        radioButton.setButtonDrawable(R.drawable.home_work_radio_my_selcect);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        float scale = getResources().getDisplayMetrics().density;
        layoutParams.setMargins(0, (int) (12 * scale), 0, 0);
        radioButton.setPadding((int) (6 * scale), 0, 0, 0);
        return layoutParams;
    }

    public String getWorkId() {
        return workId;
    }

    public int getWorkType() {
        return workType;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 初始化控件
     */
    public void initControl() {

    }

    public boolean isWorkCorrectType() {
        return correctType;
    }

    /**
     * Each question type builds and stores its own database row.
     */
    public abstract void saveDataToDB();

    public void saveHomeWorkContentModel(DBHomeWorkContent model) {
        // A null row is ignored; the same holds for updateHomeWorkContentModel.
        if (model != null) {
            HomeWorkContentDao.saveDBHomeWorkContent(model);
        }
    }

    /**
     * 设置答案
     */
    public void setAnswerByUser(Object answer) {

    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * 设置得分
     */
    public void setGetScoreByUser(int getScore) {
        // Ignored until a content model exists, as with every setter below that writes into
        // contentModel.
        if (contentModel != null) {
            contentModel.setGetScore(getScore);
        }
    }

    public void setHomeWorkAnswerCardModel(HomeWorkAnswerCardModel answerCardModel) {
        this.answerCardModel = answerCardModel;
    }

    public void setHomeWorkContentModel(HomeWorkContentModel contentModel) {
        // A null argument keeps the current model rather than clearing it.
        if (contentModel != null) {
            this.contentModel = contentModel;
        }
    }

    public void setHomeWorkIndex(int homeWorkIndex) {
        this.homeWorkIndex = homeWorkIndex;
    }

    /**
     * 设置题干
     */
    public void setQuestion(String question) {
        if (contentModel != null) {
            contentModel.setQtTitle(question);
        }
    }

    /**
     * 设置问题id
     */
    public void setQuestionId(String questionId) {
        if (contentModel != null) {
            contentModel.setQtId(questionId);
        }
    }

    /**
     * 设置问题所占的分数
     */
    public void setQuestionScore(int score) {
        if (contentModel != null) {
            contentModel.setScore(score);
        }
    }

    /**
     * 设置问题的类型
     */
    public void setQuestionType(int questionType) {
        if (contentModel != null) {
            contentModel.setWorkType(questionType);
        }
    }

    /**
     * 设置标准答案
     */
    public void setStandardAnswer(Object answer) {

    }

    /**
     * 设置是否为主观题
     */
    public void setSubjective(boolean isSubjective) {
        if (contentModel != null) {
            contentModel.setSubjective(isSubjective);
        }
    }

    public void setWorkCorrectType(boolean correctType) {
        this.correctType = correctType;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * 更新数据库
     */
    public void updateHomeWorkContentModel(DBHomeWorkContent model) {
        if (model != null) {
            HomeWorkContentDao.updateDBHomeWorkContent(model);
        }
    }

}
