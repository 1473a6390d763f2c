/*
 * Renders one multiple-choice homework question. Construction inflates the
 * multiple_select_question layout and caches its views. Once contentModel is set, initControl
 * fills the title, stem and comment and adds one QuestionCheckBox per entry of
 * contentModel.getOptionsJson(), lettered from A by position. Each box's id is its option's index,
 * which the change listener uses to write the selected flag back and update answerCardModel. When
 * workType is 3 the boxes are disabled and, with correctType, drawn to show both the user's picks
 * and the marked answers; saveDataToDB serializes the model into a DBHomeWorkContent row.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.hb.common.android.view.widget.QuestionTextView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkContentOptionModel;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

import java.util.List;

/**
 * 多选题型的样式
 */
public class MultipleSelectQuestionView extends BaseHomeWorkQuestion
{
	private QuestionTextView titleView;
	private QuestionTextView contentView;
	private RadioGroup optionGroup;
	private QuestionEditText commentView;

	private int optionIndex = 0;

	public MultipleSelectQuestionView(Context context)
	{
		super(context);
		initView(context);
	}

	public MultipleSelectQuestionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public MultipleSelectQuestionView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public void findControl(View rootView)
	{
		titleView = (QuestionTextView) rootView.findViewById(R.id.tv_multiple_question_title);
		this.contentView = (QuestionTextView) rootView.findViewById(R.id.tv_multiple_question_content);
		optionGroup = (RadioGroup) rootView.findViewById(R.id.rg_multiple_question_items);
		commentView = (QuestionEditText) rootView.findViewById(R.id.et_multiple_comment);

	}

	@Override
	public void initControl()
	{
		if (contentModel != null)
		{
			// The comment field stays visible only for workType 3 or 4.
			if ( (workType != 3 && workType != 4) && commentView.getVisibility() == VISIBLE)
				commentView.setVisibility(GONE);
			commentView.setText("<font color='#333333'><b>评语:</b></font>" + "<font color='#777777'>" + contentModel.getComment() + "</font></font>");

			// Only this branch builds an HTML title with the red earned-score suffix, so only it
			// parses HTML, using the mode flag from API 24 (N) on.
			if (workType == 3 && correctType)
			{
				String titleText = getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "]" + "[" + contentModel.getScore() + "]"
						+ "&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">本题得分：" + contentModel.getGetScore() + "分</font>";
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
				{
					titleView.setText(Html.fromHtml(titleText, Html.FROM_HTML_MODE_COMPACT));
				}
				else
				{
					titleView.setText(Html.fromHtml(titleText));
				}
			}
			else
			{
				titleView.setText(getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType()) + "][" + contentModel.getScore() + "]");
			}
			contentView.setText(contentModel.getQtTitle());
			List<HomeWorkContentOptionModel> optionList = contentModel.getOptionsJson();
			int size = optionList.size();
			// Labels take their letter from 65 + i: option 0 is shown as (A), option 2 as (C).
			for (int i = 0; i < size; i++)
			{
				HomeWorkContentOptionModel optionModel = optionList.get(i);
				QuestionCheckBox checkBox = new QuestionCheckBox(context);
				// The id is the option's position in optionsJson, and the listener looks the
				// option up by it, so the list order must stay fixed while the view is shown.
				checkBox.setId(i);
				RadioGroup.LayoutParams checkLayout = getCheckBoxParams(checkBox);
				// Four review styles. Selected and correct gets the checked icon plus the red （答案）
				// marker; selected only gets the checked icon; correct only is checked with the
				// radio_chick_box drawable and the marker. Neither stays unchecked in the plain
				// style.
				if (workType == 3 && correctType)
				{
					String checkBoxText = "";
					if (contentModel.getOptionsJson().get(i).isCorrect() && contentModel.getOptionsJson().get(i).isSelected())
					{
						checkBox.setButtonDrawable(R.drawable.ic_multiple_checked);
						checkBox.setChecked(contentModel.getOptionsJson().get(i).isCorrect());
						checkBoxText = "<font color=\"#333333\">(" + (char) (65 + i) + ")" + optionModel.getOptionsName() + "</font><font color=\"#FF0000\">（答案）</font>";

					}
					else if (contentModel.getOptionsJson().get(i).isSelected())
					{
						checkBox.setButtonDrawable(R.drawable.ic_multiple_checked);
						checkBox.setChecked(contentModel.getOptionsJson().get(i).isSelected());
						checkBoxText = "<font color=\"#333333\">(" + (char) (65 + i) + ")" + optionModel.getOptionsName() + "</font>";
					}
					else if (contentModel.getOptionsJson().get(i).isCorrect())
					{
						checkBox.setButtonDrawable(R.drawable.radio_chick_box);
						checkBox.setChecked(contentModel.getOptionsJson().get(i).isCorrect());
						checkBoxText = "<font color=\"#333333\">(" + (char) (65 + i) + ")" + optionModel.getOptionsName() + "</font><font color=\"#FF0000\">（答案）</font>";

					}
					else{
						checkBox.setButtonDrawable(R.drawable.home_work_radio_my_selcect);
						checkBoxText = "<font color=\"#333333\">(" + (char) (65 + i) + ")" + optionModel.getOptionsName() + "</font>";
					}

					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
					{
						checkBox.setText(Html.fromHtml(checkBoxText, Html.FROM_HTML_MODE_COMPACT));
					}
					else
					{
						checkBox.setText(Html.fromHtml(checkBoxText));
					}
				}
				else
				{
					// Restores the saved pick before the listener is attached below, so restoring
					// does not write back to the model.
					checkBox.setChecked(contentModel.getOptionsJson().get(i).isSelected());
				}

				// Any selected option marks the card answered; an unselected option never clears
				// the flag here.
				if (contentModel.getOptionsJson().get(i).isSelected())
					answerCardModel.setAnswer(contentModel.getOptionsJson().get(i).isSelected());
				if (workType != 3)
				{
					// The argument is a String, so this calls QuestionCheckBox.setText(String),
					// which parses the option name as HTML and loads its images. The Spanned
					// labels in the review branch go through the inherited CharSequence overload
					// instead.
					checkBox.setText("(" + (char) (65 + i) + ")" + optionModel.getOptionsName());
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
						{
							int id = checkBox.getId();
							if (contentModel != null)
							{

								// Checking always marks the card answered. Unchecking clears this
								// option's flag first, then takes the card flag from
								// contentModel.isUserAnswer().
								if (isChecked)
								{
									contentModel.getOptionsJson().get(id).setSelected(true);
									answerCardModel.setAnswer(true);

								}
								else
								{
									contentModel.getOptionsJson().get(id).setSelected(false);
									answerCardModel.setAnswer(contentModel.isUserAnswer());
								}
							}
						}
					});
				}
				else
				{
					// Review mode flags the card answered and locks every box; labels are set here
					// only without correctType, because the branch above already set them
					// otherwise.
					answerCardModel.setAnswer(true);
					checkBox.setEnabled(false);
					if (!correctType)
					{
						String checkBoxText = "<font color=\"#333333\">(" + (char) (65 + i) + ")" + optionModel.getOptionsName() + "</font>";
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
						{
							checkBox.setText(Html.fromHtml(checkBoxText, Html.FROM_HTML_MODE_COMPACT));
						}
						else
						{
							checkBox.setText(Html.fromHtml(checkBoxText));
						}
					}

				}
				// RadioGroup links only RadioButton children, so these check boxes toggle
				// independently; adding in loop order keeps child order equal to option order.
				optionGroup.addView(checkBox, checkLayout);

			}
		}
	}

	public void initView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.multiple_select_question, this);
		findControl(rootView);
	}

	/**
	 * Builds the row as the judgment view does: a null classId or workId becomes an empty string,
	 * and contentModel must be non-null. The options' selected flags are saved through formatJson.
	 */
	@Override
	public void saveDataToDB()
	{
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
