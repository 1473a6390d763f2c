/*
 * Shows one question-and-answer homework question. Each constructor inflates askandanswer_question
 * and finds its controls. initControl then needs contentModel and answerCardModel to be set. It
 * uses workType and correctType to choose visibilities, fills the title, question text and saved
 * answer, and attaches a watcher. The watcher marks the answer card and, in types other than 3,
 * writes the typed text into contentModel after a one-second delay. saveDataToDB turns the current
 * state into a DBHomeWorkContent row.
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

import com.hb.common.android.util.AppLog;
import com.hb.common.android.view.widget.QuestionTextView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

/**
 * @class 描述 问答题
 */
public class AskAndAnswerQuestionView extends BaseHomeWorkQuestion {
	private QuestionTextView titleView;
	private QuestionTextView contentView;
	private QuestionEditText answerEdit;
	private ImageView changeImage;
	private QuestionEditText commentEdit;

	private String answerText;

	/**
	 * True while the question content, not the stored answer, is on screen in the answer box.
	 */
	private boolean showingStandardAnswer = false;

	public AskAndAnswerQuestionView(Context context) {
		super(context);
		initView(context);
	}

	public AskAndAnswerQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AskAndAnswerQuestionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void findControl(View rootView) {
		titleView = (QuestionTextView) rootView
				.findViewById(R.id.tv_askandanswer_question_title);
		contentView = (QuestionTextView) rootView
				.findViewById(R.id.tv_askandanswer_question_content);
		answerEdit = (QuestionEditText) rootView
				.findViewById(R.id.et_askandanswer_answer);
		changeImage = (ImageView) rootView
				.findViewById(R.id.iv_askandanswer_change);
		commentEdit = (QuestionEditText) rootView
				.findViewById(R.id.et_askandanswer_comment);
	}

	@Override
	public void initControl() {

		// Every type but 3 hides the comment box and the toggle image, so the else branch runs
		// only for type 3.
		if (workType != 3) {
			if (commentEdit.getVisibility() == View.VISIBLE) {
				commentEdit.setVisibility(View.GONE);
			}
			if (workType != 3) {
				changeImage.setVisibility(View.GONE);
			}
		} else if (workType == 3
				|| workType == 4) {
			// The toggle image is shown only on the correcting side; its click listener is
			// attached whether or not it is shown.
			if (correctType) {
				changeImage.setVisibility(View.VISIBLE);
			}

			if (workType == 3) {
				// In type 3 the answer is read-only.
				answerEdit.setEnabled(false);
			}

			// Each tap flips between the stored answer, which is editable except in type 3, and the
			// question content, which is locked. The flag records which one is on screen.
			changeImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(showingStandardAnswer){
						AppLog.e("mHomeWorkContentModel.getAnswerContentString()", "mHomeWorkContentModel.getAnswerContentString():"+contentModel.getAnswerContentString());
						answerEdit.setText(contentModel
								.getAnswerContentString());
						changeImage.setBackgroundResource(R.drawable.answer_standard);
						answerEdit.setEnabled(workType != 3);
						showingStandardAnswer = false;
					}else{
						answerEdit.setText(contentModel.getContent());
						changeImage.setBackgroundResource(R.drawable.answer_my);
						answerEdit.setEnabled(false);
						showingStandardAnswer = true;
					}
				}
			});
		}

		// The comment is wrapped in font markup and set for every type, even when the box is
		// hidden.
		commentEdit.setText("<font color='#333333'><b>评语:</b></font><font color='#777777'>"+contentModel.getComment()+"</font></font>");

		if (workType == 3 && correctType) {

			// For example, index 2, type 5, a score of 10 and a got score of 8 give "2、[问答][10]"
			// followed by a red "本题得分：8分".
			String htmlTitle = getHomeWorkIndex()
					+ "、[" + getQuestionTypeName(contentModel.getWorkType())
					+ "][" + contentModel.getScore() + "]&nbsp;&nbsp;&nbsp;"
					+ "<font color=\"#FF0000\">本题得分："
					+ contentModel.getGetScore() + "分</font>";
			// From Android N on, the flags overload is used; older versions fall back to the
			// single-argument fromHtml.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				titleView.setText(Html.fromHtml(htmlTitle, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
			} else{
				titleView.setText(Html.fromHtml(htmlTitle));
			}
		} else {
			// Plain text with no markup, e.g. index 2, type 5, score 10 gives "2、[问答][10]".
			String htmlTitle = getHomeWorkIndex() + "、["
					+ getQuestionTypeName(contentModel.getWorkType()) + "]["
					+ contentModel.getScore() + "]";
            titleView.setText(htmlTitle);
		}
		contentView.setText(contentModel.getQtTitle());
		// A non-empty stored answer is shown and marks the card as answered; a null or "" answer
		// leaves the card flag as it was.
		if (contentModel.getAnswerContentString() != null
				&& !"".equals(contentModel.getAnswerContentString())) {
			answerEdit.setText(contentModel.getAnswerContentString());
			answerCardModel.setAnswer(true);
		}
		// The watcher is attached after the stored answer is set, so that setText does not trigger
		// a save.
		answerEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Outside type 3, clearing the text also clears the card's answered flag.
				if (workType != 3) {
					if (!"".equals(s.toString())) {
						answerCardModel.setAnswer(true);
					} else {
						answerCardModel.setAnswer(false);
					}

					// Each change posts its own delayed save, but every save reads this field when
					// it runs, so quick edits all end up saving the latest text.
					answerText = s.toString();
					// 延迟保存输入内容,显示标准答案时不保存
					answerEdit.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// Skipped while the question content is on screen, so that text is not
							// stored as the answer.
							if(!showingStandardAnswer){
								contentModel.setAnswerContentString(answerText);
							}
						}
					}, 1000);
				} else {
					// In type 3 any change marks the card as answered.
					answerCardModel.setAnswer(true);
				}
			}
		});

	}

	public void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.askandanswer_question, this);
		findControl(rootView);
	}

    /**
     * Null class and work ids are stored as "". The current user must be present, because its id
     * is read without a null check.
     */
    @Override
    public void saveDataToDB() {
        DBHomeWorkContent dbHomeWorkContent = new DBHomeWorkContent();

        dbHomeWorkContent.setQuestionNo(getHomeWorkIndex());

        dbHomeWorkContent.setClassId(classId == null ? "" : classId);

        dbHomeWorkContent.setUserId(HbAppState.getInstance().getCurrentUser().getUserId());

        dbHomeWorkContent.setWorkId(workId == null ? "" : workId);

        dbHomeWorkContent.setQuestionId(contentModel.getQtId());

        // The whole content model is stored as JSON; formatJson gives "" for a null model.
        dbHomeWorkContent.setQuestionContent(formatJson(contentModel));

        saveHomeWorkContentModel(dbHomeWorkContent);
    }

}
