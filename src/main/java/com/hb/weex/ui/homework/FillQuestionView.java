/*
 * Renders a fill-in-the-blank homework question whose text marks each blank with a placeholder,
 * turning every blank into a clickable link that shows the stored answer or the placeholder.
 * initControl sets the title and comment, prepares the split text and answer list through
 * iniAnswerContentFill, then calls showContent. showContent builds the HTML and calls
 * onFillContentClick, which attaches the link listener. A click opens showInputDialog, and its
 * callback writes the answer into the model's list at the blank's index, updates the answer card's
 * answered flag and renders again. saveDataToDB writes the model to the database.
 */
package com.hb.weex.ui.homework;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.hb.common.android.util.AppLog;
import com.hb.common.android.util.ScreenUtils;
import com.hb.common.android.view.widget.QuestionTextView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.sqlite.model.DBHomeWorkContent;
import com.hb.weex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 填空题题型
 */
public class FillQuestionView extends BaseHomeWorkQuestion {
	/**
	 * Confirmed answers have this character swapped for a full-width comma, so it never appears
	 * inside an answer.
	 */
	private final String separator = ",";

	private QuestionTextView titleView;

	private QuestionTextView contentView;
	private QuestionEditText commentEdit;
	/**
	 * Marker that splits the question text into blanks and stands in for an unanswered blank.
	 */
	private String blankPlaceholder = "＿＿＿";

	/**
	 * Set when the text split yields as many parts as there are placeholders, meaning a blank
	 * follows the last part.
	 */
	boolean endsWithBlank = false;
	/**
	 * Computed once from the first text passed to iniAnswerContentFill and reused for every later
	 * render.
	 */
	private String[] splitParts;
	private int selectedIndex = -1;
	private List answerList = new ArrayList<>();
	private boolean firstLoad = true;

	private boolean hasLeadingBlank=false;



	/**
	 * The value is shown as HTML, and the cursor goes to the end unless the value is empty or a
	 * single space. On confirm the text is trimmed and its commas replaced before the callback
	 * runs. Outside touches cancel without calling the callback.
	 */
	private void showInputDialog(String value, final AnswerCallback callback) {

		View view = LayoutInflater.from(context).inflate(R.layout.dlg_blank_input, null);

		final EditText editText = (EditText) view.findViewById(R.id.et_value);
		editText.setText(Html.fromHtml(value));
		if (value.length() > 0 && !value.equals(" ")) {
			editText.setSelection(editText.getText().toString().length());
		}

		final Dialog dialog = new Dialog(context, R.style.style_dialog_info);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_sure:

					String newValue = editText.getText().toString().trim().replace(separator, "，");

					callback.onClick(newValue);

					if (null != dialog && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				}

			}

		};
		view.findViewById(R.id.btn_sure).setOnClickListener(clickListener);

		dialog.setContentView(view);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// Window attributes are changed after show(); the width is 75% of the screen width, so
		// 1080 px gives 810.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int w = (int) (ScreenUtils.getScreenPixels(context)[0] * 0.75);
		int h = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = w;
		params.height = h;
		window.setAttributes(params);
	}

	public interface AnswerCallback {
		void onClick(String value);
	}

	public FillQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public FillQuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FillQuestionView(Context context) {
		super(context);
		initView(context);
	}

	public void findControl(View rootView) {
		this.titleView = (QuestionTextView) rootView.findViewById(R.id.tv_fill_question_title);
		this.contentView = (QuestionTextView) rootView.findViewById(R.id.tv_fill_question_content);
		this.commentEdit = (QuestionEditText) rootView.findViewById(R.id.et_fill_comment);

	}

	/**
	 * Example: "A＿＿＿B＿＿＿" splits to ["A","B"] because Pattern.split drops trailing empty strings;
	 * the count is 2, so endsWithBlank becomes true. "A＿＿＿B" gives two parts and count 1, so it
	 * stays false.
	 */
	public void iniAnswerContentFill(String value) {
		List<String> listString = new ArrayList<>();
		if (splitParts == null) {
			splitParts = Pattern.compile(blankPlaceholder).split(value);

		}
		int count = StringUtil.getRepeatCount(value, blankPlaceholder);
		hasLeadingBlank=StringUtil.getFristLine(value, blankPlaceholder);

		if (splitParts.length == count) {

			endsWithBlank = true;
		}
		// Only the first call reads the model's answer list and stores it back; later calls leave
		// the list unchanged.
		if (!firstLoad) {

			firstLoad = false;
		} else {
			if (firstLoad) {
				listString = contentModel.getAnswerContentFill();
			} else {
				for (int i = 0; i < count; i++) {
					listString.add(blankPlaceholder);
				}
			}
			contentModel.setAnswerContentFill(listString);
			firstLoad = false;
		}
	}

	@Override
	public void initControl() {
		if (null == contentModel) {
			return;
		}

		// The comment field is hidden unless workType is 3 or 4.
		if (workType != 3
				&& workType != 4) {

			if (commentEdit.getVisibility() == View.VISIBLE) {
				commentEdit.setVisibility(View.GONE);
			}
		}
		String comment = "<font color='#333333'><b>评语:</b></font>" + "<font color='#777777'>"
				+ contentModel.getComment() + "</font>";
		commentEdit.setText(comment + "</font>");

		// With workType 3 and correctType set, the title adds the score earned in red HTML;
		// otherwise it is plain text.
		if (workType == 3 && correctType) {

			String title =
					getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType())
							+ "][" + contentModel.getScore() + "]"
							+ "&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">本题得分："
							+ contentModel.getGetScore() + "分</font>";

			// The one-argument Html.fromHtml is deprecated from Android N, so the flagged form is
			// used there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				this.titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
			} else {
				this.titleView.setText(Html.fromHtml(title));
			}

		} else {

			String title =
					getHomeWorkIndex() + "、[" + getQuestionTypeName(contentModel.getWorkType())
							+ "][" + contentModel.getScore() + "]";
			this.titleView.setText(title);
		}
		String questionTitle = contentModel.getReadContent();
		AppLog.e("content11111", "questionTitle:" + questionTitle);

		// Empty read content falls back to the question title, which is also saved back into the
		// model.
		if (!questionTitle.equals("")) {
			iniAnswerContentFill(questionTitle);
		} else {
			contentModel.setReadContent(contentModel.getQtTitle());
			iniAnswerContentFill(contentModel.getQtTitle());
		}

		showContent(contentModel.getQtTitle());
	}

	public void initView(Context context) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View rootView = layoutInflater.inflate(R.layout.fill_question, this);

		findControl(rootView);
	}

	public void onFillContentClick(final String contents) {

		// With workType 3 no click listener is attached, so the blanks cannot be edited.
		if (this.workType == 3) {
			return;
		}

		final List answers = this.contentModel.getAnswerContentFill();

		// An empty answer list is seeded with one empty string per placeholder found in contents.
		if (this.contentModel.getAnswerContentFill().size() <= 0) {
			int count = StringUtil.getRepeatCount(contents, blankPlaceholder);
			for (int i = 0; i < count; i++) {
				answers.add("");
			}
		}

		for (int i = 0; i < answers.size(); i++) {

			AppLog.e("answerList", "value1:" + i + "_" + answers.get(i));

		}

		final CharSequence text = this.contentView.getText();

		QuestionTextView.OnClickHrefListener clickListener = new QuestionTextView.OnClickHrefListener() {
			@Override
			public void onClickHref(String href, final int index) {

				String value = "";
				// An index beyond the list, or an entry that is not a String, gives an empty
				// starting value. A stored placeholder is shown as empty too.
				try {
					value = (String) answers.get(index);
					AppLog.e("answerList", "value2:" + index + "_" + value);

					if (value.equals(blankPlaceholder)) {
						value = "";
					}

				} catch (Exception ex) {
					value = "";
				}

				showInputDialog(value.trim(), new AnswerCallback() {

					@Override
					public void onClick(String value) {

						for (int i = 0; i < answers.size(); i++) {

							AppLog.e("answerList", "value3:" + i + "_" + answers.get(i));

						}

						answers.set(index, value);

						for (int i = 0; i < answers.size(); i++) {

							AppLog.e("answerList", "value4:" + i + "_" + answers.get(i));

						}

						contentModel.setAnswerContentFill(answers);

						List<String> list = contentModel.getAnswerContentFill();

						// The answer card counts as answered if at least one entry is neither the
						// placeholder nor empty.
						answerCardModel.setAnswer(false);
						for (int i = 0; i < list.size(); i++) {
							String newValue = list.get(i);
							if (!newValue.equals(blankPlaceholder)) {
								if (!newValue.equals("")) {
									answerCardModel.setAnswer(true);
								}

							}
						}

						showContent(text.toString().trim());

					}

				});

			}

		};

		this.contentView.setOnClickListener(clickListener);

		// The current text is set again after the listener is attached.
		this.contentView.setText(text);

	}

	/**
	 * 保存
	 */
	@Override
	public void saveDataToDB() {

		// A null classId or workId is stored as an empty string.
		DBHomeWorkContent dbModel = new DBHomeWorkContent();
		dbModel.setQuestionNo(getHomeWorkIndex());
		dbModel.setClassId(classId == null ? "" : classId);
		dbModel.setUserId(HbAppState.getInstance().getCurrentUser().getUserId());
		dbModel.setWorkId(workId == null ? "" : workId);
		dbModel.setQuestionId(contentModel.getQtId());
		dbModel.setQuestionContent(formatJson(contentModel));
		AppLog.e("content11111","content:"+formatJson(contentModel));
		saveHomeWorkContentModel(dbModel);
	}

	public void showContent(String text) {

		this.contentView.setText("");
		StringBuffer sbr = new StringBuffer();

		//解析判断第一个划线是否填空，true填，false写
		if(hasLeadingBlank){
			// When getFristLine reported true, an empty link is placed before the first part.
			sbr.append("<a href= >" + "" + "</a>");
		}

		for (int i = 0; i < splitParts.length; i++) {

			String value = "";

			// A missing answer at index i gives an empty value, which is drawn as the placeholder.
			try {

				value = contentModel.getAnswerContentFill().get(i);

			} catch (Exception ex) {
				value = "";
			}

			sbr.append(splitParts[i]);
			// Without a trailing blank, the last part gets no link after it, and rendering ends
			// here.
			if (!endsWithBlank && i == splitParts.length - 1) {

				this.contentView.setText(sbr.toString());
				onFillContentClick(text);
				return;
			}
			if (value == null || "".equals(value)) {
				value = blankPlaceholder;
			}
			sbr.append("<a href= >" + value + "</a>");

		}

		this.contentView.setText(sbr.toString());
		onFillContentClick(text);
	}

}
