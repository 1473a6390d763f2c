/*
 * Renders one true/false homework question. Construction inflates the judgment_question layout and
 * caches its child views. initControl then needs contentModel and the other inherited fields set;
 * it fills the title, stem and comment and builds two radio buttons whose ids 0 and 1 match the
 * model's answerContentBool values. When workType is not 3 the buttons stay editable, and each
 * change is written back to contentModel and flagged on answerCardModel. When it is 3 they are
 * disabled and, with correctType, relabelled to mark the answer; saveDataToDB serializes the
 * current model into a DBHomeWorkContent row.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hb.common.android.view.widget.QuestionTextView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

/**
 * 判断题型的样式
 */
public class JudgmentQuestionView extends BaseHomeWorkQuestion {
	/**
	 * Child views of the inflated layout, bound by findControl during construction so they exist
	 * before initControl uses them.
	 */
	private QuestionTextView titleView;
	private QuestionTextView contentView;
	private RadioGroup optionGroup;
	private QuestionEditText commentView;

	public JudgmentQuestionView(Context context) {
		super(context);
		initView(context);
	}

	public JudgmentQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public JudgmentQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void findControl(View rootView) {
		titleView = (QuestionTextView) rootView.findViewById(R.id.tv_judgment_question_title);
		this.contentView = (QuestionTextView) rootView.findViewById(R.id.tv_judgment_question_content);
		optionGroup = (RadioGroup) rootView.findViewById(R.id.rg_judgment_question_items);
		commentView = (QuestionEditText) rootView.findViewById(R.id.et_judgment_comment);
	}

	@Override
	public void initControl() {
		if (contentModel != null) {
			// The comment field stays visible only when workType is 3 or 4; its text below is set
			// in every case.
			if ((workType != 3 && workType != 4) && commentView.getVisibility() == VISIBLE) {
				commentView.setVisibility(GONE);
			}
			commentView.setText("<font color='#333333'><b>评语:</b></font>" + "<font color='#777777'>" + contentModel.getComment() + "</font></font>");
			// Only the workType 3 with correctType case builds an HTML title with the red
			// earned-score suffix, so only this branch parses HTML; the other sets plain text.
			if (workType == 3 && correctType) {
				String titleText = getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "]" + "[" + contentModel.getScore() + "]"
						+ "&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">本题得分：" + contentModel.getGetScore() + "分</font>";
				// Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
				// single-argument form.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
					titleView.setText(Html.fromHtml(titleText, Html.FROM_HTML_MODE_COMPACT));
				}
					else{
						titleView.setText(Html.fromHtml(titleText));
				}
			}
				else{
					titleView.setText(getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "][" + contentModel.getScore() + "]");
			}
			contentView.setText(contentModel.getQtTitle());

			// Ids are fixed to 0 and 1 so checkedId maps straight onto answerContentBool. The
			// later getChildAt(0) and getChildAt(1) casts rely on these two being the group's
			// first children, so the group must start empty and initControl must run once.
			RadioButton right = new RadioButton(context);
			RadioGroup.LayoutParams rightLayout = getRadioButtonParams(right);
			right.setId(0);
			right.setText(context.getResources().getString(R.string.question_true));
			optionGroup.addView(right, rightLayout);

			RadioButton wrong = new RadioButton(context);
			RadioGroup.LayoutParams wrongLayout = getRadioButtonParams(wrong);
			wrong.setId(1);
			wrong.setText(context.getResources().getString(R.string.question_false));
			optionGroup.addView(wrong, wrongLayout);
			// 默认选择状态
			switch (contentModel.getAnswerContentBool()) {
			// -1 leaves both unchecked; 0 or 1 restores the saved choice and marks the card
			// answered; any other value leaves the buttons as created.
			case -1:
				((RadioButton) optionGroup.getChildAt(0)).setChecked(false);
				((RadioButton) optionGroup.getChildAt(1)).setChecked(false);
				break;
			case 0:
				((RadioButton) optionGroup.getChildAt(0)).setChecked(true);
				answerCardModel.setAnswer(true);
				((RadioButton) optionGroup.getChildAt(1)).setChecked(false);
				break;
			case 1:
				((RadioButton) optionGroup.getChildAt(0)).setChecked(false);
				((RadioButton) optionGroup.getChildAt(1)).setChecked(true);
				answerCardModel.setAnswer(true);
				break;
			default:
				break;
			}
			// The listener is attached only after the saved state is restored above, so restoring
			// does not trigger it. It maps checkedId 0 to answerContentBool 0 and any other id to
			// 1.
			if (workType != 3) {
				optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (contentModel != null) {
							if (checkedId == 0) {
								contentModel.setAnswerContentBool(0);
							} else {
								contentModel.setAnswerContentBool(1);
							}
							answerCardModel.setAnswer(true);
						}
					}
				});
			} else {
				((RadioButton) optionGroup.getChildAt(0)).setEnabled(false);
				((RadioButton) optionGroup.getChildAt(1)).setEnabled(false);
				// In this branch the red （答案） marker goes on the first option when
				// contentModel.isCorrect() is true and on the second otherwise. A stored answer of
				// 1 (first case) or 0 (second case) also swaps in the radio_green and
				// radio_checked drawables.
				if (correctType) {
					if (contentModel.isCorrect()) {
						if (contentModel.getAnswerContentBool() == 1) {
							((RadioButton) optionGroup.getChildAt(0)).setButtonDrawable(R.drawable.radio_green);
							((RadioButton) optionGroup.getChildAt(0)).setChecked(true);
							((RadioButton) optionGroup.getChildAt(1)).setChecked(true);
						}
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							((RadioButton) optionGroup.getChildAt(0)).setText(Html.fromHtml("<font color=\"#333333\">正确</font><font color=\"#FF0000\">（答案）</font>",Html.FROM_HTML_MODE_COMPACT));
							((RadioButton) optionGroup.getChildAt(1)).setText(Html.fromHtml("<font color=\"#333333\">错误</font>",Html.FROM_HTML_MODE_COMPACT));
						}
						else {
							((RadioButton) optionGroup.getChildAt(0)).setText(Html.fromHtml("<font color=\"#333333\">正确</font><font color=\"#FF0000\">（答案）</font>"));
							((RadioButton) optionGroup.getChildAt(1)).setText(Html.fromHtml("<font color=\"#333333\">错误</font>"));
						}
					} else {
						if (contentModel.getAnswerContentBool() == 0) {
							((RadioButton) optionGroup.getChildAt(0)).setButtonDrawable(R.drawable.radio_checked);
							((RadioButton) optionGroup.getChildAt(0)).setChecked(true);
							((RadioButton) optionGroup.getChildAt(1)).setButtonDrawable(R.drawable.radio_green);
							((RadioButton) optionGroup.getChildAt(1)).setChecked(true);
						}
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							((RadioButton) optionGroup.getChildAt(0)).setText(Html.fromHtml("<font color=\"#333333\">正确</font>", Html.FROM_HTML_MODE_COMPACT));
							((RadioButton) optionGroup.getChildAt(1)).setText(Html.fromHtml("<font color=\"#333333\">错误</font><font color=\"#FF0000\">（答案）</font>",Html.FROM_HTML_MODE_COMPACT));
						}
						else {
							((RadioButton) optionGroup.getChildAt(0)).setText(Html.fromHtml("<font color=\"#333333\">正确</font>"));
							((RadioButton) optionGroup.getChildAt(1)).setText(Html.fromHtml("<font color=\"#333333\">错误</font><font color=\"#FF0000\">（答案）</font>"));
						}
					}
				}else {
					// Without correctType the string-resource labels are replaced by the same grey
					// labels with no answer marker.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
						((RadioButton) optionGroup.getChildAt(0)).setText(Html.fromHtml("<font color=\"#333333\">正确</font>", Html.FROM_HTML_MODE_COMPACT));
						((RadioButton) optionGroup.getChildAt(1)).setText(Html.fromHtml("<font color=\"#333333\">错误</font>", Html.FROM_HTML_MODE_COMPACT));
					}
					else {
						((RadioButton) optionGroup.getChildAt(0)).setText(Html.fromHtml("<font color=\"#333333\">正确</font>"));
						((RadioButton) optionGroup.getChildAt(1)).setText(Html.fromHtml("<font color=\"#333333\">错误</font>"));
					}
				}
				// Every workType 3 view is flagged answered whatever the stored choice, even -1.
				answerCardModel.setAnswer(true);
			}
		}
	}

	/**
	 * Inflating with this as root attaches the layout as this view's children before findControl
	 * looks them up.
	 */
	public void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.judgment_question, this);
		findControl(rootView);
	}

	/**
	 * Builds a fresh row from the inherited ids and the current model, storing a null classId or
	 * workId as an empty string. There is no null check here, so contentModel must be set first.
	 */
	@Override
	public void saveDataToDB() {
		DBHomeWorkContent homeWorkContent = new DBHomeWorkContent();
		homeWorkContent.setQuestionNo(getHomeWorkIndex());
		homeWorkContent.setClassId(classId == null ? "" : classId);
		homeWorkContent.setUserId(HbAppState.getInstance().getCurrentUser().getUserId());
		homeWorkContent.setWorkId(workId == null ? "" : workId);
		homeWorkContent.setQuestionId(contentModel.getQtId());
		homeWorkContent.setQuestionContent(formatJson(contentModel));
		saveHomeWorkContentModel(homeWorkContent);
	}
}
