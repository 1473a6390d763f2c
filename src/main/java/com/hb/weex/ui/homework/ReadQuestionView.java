/*
 * A reading-comprehension question with a title, the question, a passage, an answer box and a
 * teacher comment, all inflated from one layout. After the base-class fields are set, initControl
 * sets visibility and editability by workType and correctType, fills each field from contentModel
 * and watches the answer box. Each edit updates answerCardModel and copies the text into
 * contentModel one second later. The change button switches the answer box between the user's
 * answer and contentModel.getContent(), and showingStandardAnswer keeps the switched-in content
 * from being stored as the answer. saveDataToDB serializes contentModel into a DBHomeWorkContent
 * row.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.common.android.view.widget.QuestionTextView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

/**
 * <p/>
 * 阅读题
 */
public class ReadQuestionView extends BaseHomeWorkQuestion {

    private QuestionTextView titleView;
    private QuestionTextView contentView;
    private QuestionEditText answerEditText;
    private ImageView changeButton;
    private QuestionEditText commentEditText;
    private TextView contextText;
    /**
     * True while the answer box shows contentModel.getContent() instead of the user's answer.
     */
    private boolean showingStandardAnswer = false;

    public ReadQuestionView(Context context) {
        super(context);
        initView(context);
    }

    public ReadQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from initView during construction, so the widgets exist before initControl runs.
     */
    public void findControl(View view) {
        titleView = (QuestionTextView) view.findViewById(R.id.tv_read_question_title);
        contentView = (QuestionTextView) view.findViewById(R.id.tv_read_question_content);
        answerEditText = (QuestionEditText) view.findViewById(R.id.et_read_answer);
        changeButton = (ImageView) view.findViewById(R.id.iv_read_change);
        commentEditText = (QuestionEditText) view.findViewById(R.id.et_read_comment);
        contextText = (TextView) view.findViewById(R.id.et_read_context);
    }

    @Override
    public void initControl() {
        // Reads contentModel, workType, correctType and answerCardModel from the base class; with
        // no contentModel, nothing is set up.
        if (contentModel != null) {
            // 不是内容评阅
            if (workType != 3) {
                // 隐藏评语
                if(commentEditText.getVisibility()==VISIBLE){
                    commentEditText.setVisibility(GONE);
                }
                // 隐藏变换按钮
                if (workType!= 3) {
                    changeButton.setVisibility(GONE);
                }
            } else { // 内容评阅
                // On this branch workType is 3: the button appears only when correctType is set,
                // and the answer box becomes read-only.
                if(workType == 3||workType == 4) {
                    // 显示变换按钮
                    if(correctType){
                        changeButton.setVisibility(VISIBLE);
                    }
                    if (workType == 3) {
                        answerEditText.setEnabled(false);
                    }

                changeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the standard answer is showing, this restores the user's answer and
                        // re-enables editing; otherwise it shows getContent() read-only. Either
                        // way the button icon is swapped.
                        if (showingStandardAnswer) {
                            answerEditText.setText(contentModel.getAnswerContentString());
                            showingStandardAnswer = false;
                            changeButton.setBackgroundResource(R.drawable.answer_standard);
                            answerEditText.setEnabled(true);
                        } else {
                            answerEditText.setText(contentModel.getContent());
                            showingStandardAnswer = true;
                            answerEditText.setEnabled(false);
                            changeButton.setBackgroundResource(R.drawable.answer_my);
                        }
                    }
                });
                }
            }
            // The markup goes through QuestionEditText.setText, so the label and the comment
            // render in their colors.
            commentEditText.setText("<font color='#333333'><b>评语:</b></font>" +
                    "<font color='#777777'>" + contentModel.getComment() + "</font></font>");
            // 设置标题
            if (workType == 3&&correctType) {
                // Only workType 3 with correctType set shows the earned score in red after the
                // index, type and score.
                String html = getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "][" + contentModel.getScore() + "]" +
                        "&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">本题得分：" + contentModel.getGetScore() + "分</font>";
                // FROM_HTML_MODE_COMPACT needs API 24; older versions use the one-argument
                // fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    titleView.setText(Html.fromHtml(html));
                }
            } else {
                titleView.setText(getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "][" + contentModel.getScore() + "]");
            }
            // 设置题目
            contentView.setText(contentModel.getQtTitle());
            // 设置课文
            contextText.setText("　　" + contentModel.getReadContent());
            // 设置答案
            if (contentModel.getAnswerContentString() != null && !"".equals(contentModel.getAnswerContentString())) {
                answerEditText.setText(contentModel.getAnswerContentString());
               // 设置答题卡选中
                answerCardModel.setAnswer(true);
            }
            answerEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 实时更新答题卡
                    if (workType != 3) {
                        // Outside workType 3, the card follows the text: empty text clears the
                        // mark and anything else sets it.
                        if (!"".equals(s.toString())) {
                            answerCardModel.setAnswer(true);
                        } else {
                            answerCardModel.setAnswer(false);
                        }
                        // Each edit queues its own runnable, and all of them read pendingAnswer,
                        // so each stores the newest text; typing "a" then "ab" within a second
                        // stores "ab" twice.
                        pendingAnswer = s.toString();
                        answerEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The switch's setText fires this watcher before
                                // showingStandardAnswer becomes true, but this check runs a second
                                // later, so the shown content is not stored as the user's answer.
                                if (showingStandardAnswer) {
                                    return;
                                }
                                contentModel.setAnswerContentString(pendingAnswer);
                            }
                        }, 1000);
                    } else {
                        // In workType 3, any change to the box, including a switch, marks the card
                        // answered.
                        answerCardModel.setAnswer(true);
                    }
                }
            });
        }
    }

    /**
     * The latest answer text, shared by the delayed runnables.
     */
    private String pendingAnswer;

    public void initView(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views to this view.
        View view = mLayoutInflater.inflate(R.layout.read_question, this);
        findControl(view);
    }

    @Override
    public void saveDataToDB() {
        DBHomeWorkContent content = new DBHomeWorkContent();
        content.setQuestionNo(getHomeWorkIndex());
        // A null classId or workId is stored as an empty string; the other keys are taken as they
        // are.
        content.setClassId(classId == null ? "" : classId);
        content.setUserId(HbAppState.getInstance().getCurrentUser().getUserId());
        content.setWorkId(workId == null ? "" : workId);
        content.setQuestionId(contentModel.getQtId());
        // 序列化问题答案
        content.setQuestionContent(formatJson(contentModel));
        // 保存作业问题到数据库
        saveHomeWorkContentModel(content);
    }
}
