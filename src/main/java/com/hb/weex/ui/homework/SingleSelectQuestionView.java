/*
 * Renders one single-choice question: construction inflates the layout, and initControl fills the
 * title, question text, comment and one radio button per option from contentModel, using workType
 * and correctType to choose between an answerable form and a read-only review. While answerable,
 * checking a button rewrites every option's selected flag and marks the answer card as answered.
 * saveDataToDB stores the serialized contentModel keyed by question number, class, user, work and
 * question ids. initControl adds buttons without removing earlier ones, so each call adds another
 * set.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hb.common.android.view.widget.QuestionTextView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkContentOptionModel;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

import java.util.List;

/**
 * 单选
 */
public class SingleSelectQuestionView extends BaseHomeWorkQuestion {
	private QuestionTextView titleView;                  // 标题
	private QuestionTextView contentView;                // 题目内容
	private RadioGroup optionGroup;                      // 选项
	private QuestionEditText commentView;                // 评语

	public SingleSelectQuestionView(Context context) {
		super(context);
		initView(context);
	}

	public SingleSelectQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SingleSelectQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * initView calls this right after inflation, and initControl relies on these four fields being
	 * set.
	 */
	public void findControl(View view) {
		titleView = (QuestionTextView) view
				.findViewById(R.id.tv_single_question_title);
		contentView = (QuestionTextView) view
				.findViewById(R.id.tv_single_question_content);
		optionGroup = (RadioGroup) view.findViewById(R.id.rg_single_question_items);
		commentView = (QuestionEditText) view.findViewById(R.id.et_single_comment);
	}

	@Override
	public void initControl() {
		// Returns before touching any view when no model is bound.
		if (contentModel == null) return;
		// The comment box is hidden for every work type except 3 and 4, though its text is still
		// set below.
		if (workType != 3 && workType != 4) {
			if (commentView.getVisibility() == View.VISIBLE) {
				commentView.setVisibility(GONE);
			}
		}

		// A null comment is concatenated as the text "null".
		commentView.setText("<font color='#333333'><b>评语:</b></font>" + "<font color='#777777'>" + contentModel.getComment() + "</font>" + "</font>");
		// In graded view (type 3 with correctType) the title adds the earned score (getGetScore)
		// in red after the full score.
		if (workType == 3 && correctType) {
			String titleText = getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "][" + contentModel.getScore() + "]" + "&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">" + "本题得分：" + contentModel.getGetScore() + "分</font>";
			// The flags overload of Html.fromHtml exists only from API 24 (N); older releases use
			// the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				titleView.setText(Html.fromHtml(titleText, Html.FROM_HTML_MODE_COMPACT));
			} else {
				titleView.setText(Html.fromHtml(titleText));
			}
		} else {
			titleView.setText(getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "][" + contentModel.getScore() + "]");
		}
		contentView.setText(contentModel.getQtTitle());
		// The options list must be non-null; its order fixes both the button ids and the letter
		// labels.
		final List<HomeWorkContentOptionModel> options = contentModel.getOptionsJson();
		// 添加控件
		for (int i = 0; i < options.size(); i++) {
			final HomeWorkContentOptionModel model = options.get(i);
			QuestionRadioButton button = new QuestionRadioButton(context);
			RadioGroup.LayoutParams params = getRadioButtonParams(button);
			// The id is the option's index, which the change listener compares with checkedId to
			// find the chosen option.
			button.setId(i);
			optionGroup.addView(button, params);
			String optionText = "";
			if (workType == 3 && correctType) {
				// In graded review each option gets one of four looks: selected and correct
				// (checked icon, answer tag), selected only (checked icon), correct only (green
				// icon, answer tag), or neither (default icon).
				if (contentModel.getOptionsJson().get(i).isCorrect() && contentModel.getOptionsJson().get(i).isSelected()) {
					button.setButtonDrawable(R.drawable.radio_checked);
					button.setChecked(contentModel.getOptionsJson().get(i).isCorrect());
					optionText = "<font color=\"#333333\">" + options.get(i).getOptionsName() + "</font><font color=\"#FF0000\">（答案）</font>";
				} else if (contentModel.getOptionsJson().get(i).isSelected()) {
					button.setButtonDrawable(R.drawable.radio_checked);
					button.setChecked(contentModel.getOptionsJson().get(i).isSelected());
					optionText = "<font color=\"#333333\">" + options.get(i).getOptionsName() + "</font>";
				} else {
					if (contentModel.getOptionsJson().get(i).isCorrect()) {
						button.setButtonDrawable(R.drawable.radio_green);
						button.setChecked(contentModel.getOptionsJson().get(i).isCorrect());
						optionText = "<font color=\"#333333\">" + options.get(i).getOptionsName() + "</font><font color=\"#FF0000\">（答案）</font>";
					} else {
						button.setButtonDrawable(R.drawable.home_work_radio_my_selcect);
						optionText = "<font color=\"#333333\">" + options.get(i).getOptionsName() + "</font>";
					}
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					button.setText(Html.fromHtml(optionText, Html.FROM_HTML_MODE_COMPACT));
				} else {
					button.setText(Html.fromHtml(optionText));
				}
			} else {
				button.setChecked(contentModel.getOptionsJson().get(i).isSelected());
			}
			// Any option already selected in the stored model marks the card as answered before
			// the user touches the group.
			if (contentModel.getOptionsJson().get(i).isSelected()) {
				answerCardModel.setAnswer(true);
			}
		}

		// Outside type 3 the options can be answered and are labeled by index, for example index 2
		// becomes "(C)".
		if (workType != 3) {
			for (int i = 0; i < options.size(); i++) {
				RadioButton button = (RadioButton) optionGroup.getChildAt(i);
				button.setText("(" + (char) ('A' + i) + ")" + options.get(i).getOptionsName());
			}

			optionGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							// Sets the flag only on the option whose index equals checkedId and
							// clears all others, so the model keeps a single selection.
							for (int i = 0; i < options.size(); i++) {
								if (checkedId == i) {
									if (contentModel == null) return;
									contentModel.getOptionsJson().get(i).setSelected(true);
								} else {
									contentModel.getOptionsJson().get(i).setSelected(false);
								}
							}
							answerCardModel.setAnswer(true);
						}
					});
		} else {
			// Type 3 is read-only: the card counts as answered and every button is disabled;
			// without correctType the labels become plain option names, with no letter or answer
			// tag.
			answerCardModel.setAnswer(true);
			for (int i = 0; i < options.size(); i++) {
				RadioButton button = (RadioButton) optionGroup.getChildAt(i);
				button.setEnabled(false);
				if (!correctType) {
					String optionText = "<font color=\"#333333\">" + options.get(i).getOptionsName() + "</font>";
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						((RadioButton) optionGroup.getChildAt(i))
								.setText(Html.fromHtml(optionText, Html.FROM_HTML_MODE_COMPACT));
					} else {
						((RadioButton) optionGroup.getChildAt(i)).setText(Html.fromHtml(optionText));
					}
				}
			}
		}
	}

	public void initView(Context c) {
		View view = LayoutInflater.from(c).inflate(R.layout.single_select_question, this);
		findControl(view);
	}

	@Override
	public void saveDataToDB() {
		// The user id comes from the app's current user, so a user must be signed in; null class
		// or work ids are stored as empty strings.
		DBHomeWorkContent data = new DBHomeWorkContent();
		data.setQuestionNo(getHomeWorkIndex());
		data.setClassId(classId == null ? "" : classId);
		data.setUserId(HbAppState.getInstance().getCurrentUser().getUserId());
		data.setWorkId(workId == null ? "" : workId);
		data.setQuestionId(contentModel.getQtId());
		data.setQuestionContent(formatJson(contentModel));
		saveHomeWorkContentModel(data);
	}
}
