/*
 * Shows the result of one exam paper for a training class. onCreate sets the layout, binds the
 * views, reads the "trainingClassId" extra and then calls loadExamResult, which sets up the title
 * bar and starts the ExamInterface request. A reply arriving in dispatchMessage with request id
 * 1553 goes to showExamResult. On a SUCCESS code it fills the score, total, answer time, exam
 * length and remaining attempts; on any other code it toasts the server message. The confirm
 * button and the title bar's back button both close the page.
 */
package com.hb.weex.ui.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hb.weex.R;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.util.NumberFormatUtil;
import com.hb.weex.util.ToastUtil;
import com.hb.weex.net.interfaces.ExamInterface;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.exam.GetExamPaperResultModel;
import com.hb.weex.ui.BaseActivity;
import com.hb.weex.ui.CustomTitleBar;

/**
 * 描述: 考试结果页面
 */
public class ExamPaperResultctivity extends BaseActivity implements View.OnClickListener {

    private TextView      examScoreView;

    private TextView      totalScoreView;

    private TextView      answerTimeView;

    private TextView      examHourView;

    private TextView      remainderView;

    private Button        confirmButton;

    private CustomTitleBar titleBar;
    private String         trainingClassId;
    private String         title = "";
    private TextView       totalScoreTextView;

    /**
     * An allowed count of -1 means unlimited and shows the fixed unlimited label; any other
     * allowed count shows the rest count instead, e.g. allowed 3 with 1 left shows "1".
     */
    private String formatExamCount(GetExamPaperResultModel resultModel) {
        if(resultModel.getAllowExamCount() == -1){
            return "不限次数";
        } else {
            return resultModel.getRestExamCount() + "";
        }
    }

    private void loadExamResult() {
        // title is still its initial "" here; showExamResult replaces it with the paper name once
        // a successful reply arrives.
        titleBar.setCenterText(title);
        titleBar.setLeftButtonStyle(CustomTitleBar.STYLES_LEFT_BUTTON.TYPE_BACK);
        titleBar.setOnTitleClickListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onClick(View v, CustomTitleBar.TITLE_CHILDVIEW_FLAG flag) {
                if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_LEFT_BUTTON == flag) {
                    finish();
                } else if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_RIGHT_BUTTON == flag) {

                }
            }
        });

        // Loading is locked before the request starts, and the reply is handed to unlockHandler.
        lockLoadData();
        ExamInterface.getExamPaperReSult(unlockHandler, trainingClassId);
    }

    private void showExamResult(ResultObject responseObject) {
        // Only a SUCCESS head code is parsed. If parsing gives a null model, the views keep their
        // layout defaults and no message is shown.
        if (responseObject.getHead().getCode() == ResultCode.SUCCESS) {
            GetExamPaperResultModel resultModel = ResultObject.getData(responseObject,
                                                                       GetExamPaperResultModel.class);
            if (resultModel != null) {
                titleBar.setCenterText(resultModel.getName());

                // Scores pass through NumberFormatUtil.transOnePoint before display, both here and
                // for the total.
                examScoreView.setText(NumberFormatUtil.transOnePoint(resultModel.getScore()));

                totalScoreView.setText(getResources().getString(R.string.exam_total,
                                                                NumberFormatUtil.transOnePoint(resultModel.getTotalScore())));

                answerTimeView.setText(resultModel.getAnswerPaperUseTime());

                examHourView.setText(getResources().getString(R.string.exam_length,
                                                              resultModel.getExamTimeLength() + ""));

                remainderView.setText(formatExamCount(resultModel));

                // The total score appears twice: inside the exam_total string above, and here as a
                // bare number with a "分" suffix.
                double totalScore = resultModel.getTotalScore();

                totalScoreTextView.setText(NumberFormatUtil.transOnePoint(totalScore) + "分");
            }
        } else{
            ToastUtil.showToast(this, responseObject.getHead().getMessage());
        }
    }

    /**
     * Must run before loadExamResult, which uses titleBar, and before any reply reaches
     * showExamResult, which writes into these views.
     */
    private void bindViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.view_titleBar);

        examScoreView = (TextView) findViewById(R.id.exam_score);

        totalScoreView = (TextView) findViewById(R.id.exam_total_score);

        answerTimeView = (TextView) findViewById(R.id.answer_time);

        examHourView = (TextView) findViewById(R.id.exam_hour);

        remainderView = (TextView) findViewById(R.id.exam_remainder);

        totalScoreTextView = (TextView) findViewById(R.id.exam_totalscore);

        confirmButton = (Button) findViewById(R.id.btn_sure);
        confirmButton.setOnClickListener(this);
    }

    private void readArguments() {
        // Null when the extra is missing; it is passed to the request unchanged.
        trainingClassId = getIntent().getStringExtra("trainingClassId");
    }

    @Override
    protected void dispatchMessage(int requestId, Object objResult) {
        // Null results are dropped. Every other result is cast to ResultObject, and only request
        // id 1553 is handled.
        if (objResult == null) {
            return;
        }
        ResultObject result = (ResultObject) objResult;

        switch (requestId) {

            case 1553:
                showExamResult(result);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirming only closes the page; nothing is sent.
            case R.id.btn_sure:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Views are bound first, then the class id is read, then the request is sent, because the
        // request needs the id and its reply needs the views.
        bindViews();
        readArguments();
        loadExamResult();
    }
}
