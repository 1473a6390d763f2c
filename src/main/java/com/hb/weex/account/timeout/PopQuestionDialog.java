/*
 * Shows quiz questions as a modal dialog during playback and reports its lifecycle to a listener.
 * setParams gives the courseware id and the question config. showPopQuestionDialog picks a due
 * question, marks it as shown, and builds the dialog. The first button tap checks the answer and
 * locks the options. The second tap closes the dialog. One instance is kept per Activity, and
 * clean() drops it.
 */
package com.hb.weex.account.timeout;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hb.studycontrol.net.model.Event.EventShowPopQuestion;
import com.hb.weex.R;
import com.hb.weex.net.model.course.GetPopQuestionConfigResultData;
import com.hb.weex.net.model.course.GetPopQuestionConfigResultData.PopQuestionModel;
import com.hb.weex.net.model.course.LeakPopQuestionData;
import com.hb.weex.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 播放中弹题：显示题目，判断答案，关闭后继续播放
 */
public class PopQuestionDialog {
    /**
     * Replaced whenever a different Activity asks, which also resets shownQuestions and the
     * config.
     */
    private static PopQuestionDialog instance;

    private Activity activity;
    private Dialog dialog;
    private OnPopQuestionListener listener;
    private String courseWareId;
    /**
     * Nothing pops until this is set and isEnable() is true.
     */
    private GetPopQuestionConfigResultData config;
    // 已弹过的题，同一题只弹一次
    private Set<String> shownQuestions = new HashSet<String>();

    public interface OnPopQuestionListener {
        void onOpen();

        void onClose();

        void onDismiss();
    }

    public PopQuestionDialog(Activity activity) {
        this.activity = activity;
    }

    public static PopQuestionDialog getInstance(Activity activity) {
        // Matched by Activity identity, so a recreated Activity gets a fresh dialog state.
        if (instance == null || instance.activity != activity) {
            instance = new PopQuestionDialog(activity);
        }
        return instance;
    }

    /**
     * Only courseWareId and config are stored. The other arguments have no effect here.
     */
    public void setParams(String courseId, String courseWareId, String multimediaId, GetPopQuestionConfigResultData config, String marker) {
        this.courseWareId = courseWareId;
        this.config = config;
    }

    public void setOnPopQuestionListener(OnPopQuestionListener listener) {
        this.listener = listener;
    }

    /**
     * 取当前课件中已到弹出时间、还没弹过的最晚一题
     */
    public void showPopQuestionDialog(EventShowPopQuestion event) {
        // Skips the call while a question is already on screen, so timed events are not queued.
        if (config == null || !config.isEnable() || (dialog != null && dialog.isShowing())) {
            return;
        }
        PopQuestionModel question = null;
        for (PopQuestionModel item : config.getQuestionList()) {
            // Example: questions due at 30, 60 and 90 with event time 75 and none shown yet gives
            // 60. A later call at 80 then gives 30, which is still due and not yet shown.
            if (item.getCourseWareId() != null && item.getCourseWareId().equals(courseWareId)
                    && item.getPopTime() <= event.getTime() && !shownQuestions.contains(item.getQuestionId())
                    && (question == null || item.getPopTime() > question.getPopTime())) {
                question = item;
            }
        }
        if (question != null) {
            // Marked before the dialog shows, so the question is never offered again by this
            // instance.
            shownQuestions.add(question.getQuestionId());
            showQuestion(question);
        }
    }

    public void showLeakPopQuestionDialog(LeakPopQuestionData data) {
        // No shown-question check and no open-dialog check are made on this path.
        showQuestion(data);
    }

    private void showQuestion(final PopQuestionModel question) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_pop_question);
        // Not cancelable, so the only way to close the dialog is the button or clean().
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_question_title)).setText(question.getTitle());
        final RadioGroup options = (RadioGroup) dialog.findViewById(R.id.rdg_options);
        final TextView resultText = (TextView) dialog.findViewById(R.id.tv_question_result);
        final Button button = (Button) dialog.findViewById(R.id.btn_question_submit);
        // A null answer becomes "". With length 0 it gives single-choice radio buttons, and no
        // selection can ever match it.
        final String answer = question.getAnswer() == null ? "" : question.getAnswer();
        // 单选题用单选按钮，多选题用复选框
        for (int i = 0; i < question.getOptions().size(); i++) {
            // An answer longer than one letter, such as "AC", means multi-choice. The options
            // inside the RadioGroup then become checkboxes, so more than one can be checked.
            CompoundButton option = answer.length() > 1 ? new CheckBox(activity) : new RadioButton(activity);
            // Option labels are letters by position: index 0 is "A. ", index 1 is "B. ", and so
            // on.
            option.setText((char) ('A' + i) + ". " + question.getOptions().get(i));
            options.addView(option);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible result text means the answer was already checked, so this tap closes
                // the dialog.
                if (resultText.getVisibility() == View.VISIBLE) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                    return;
                }
                String chosen = "";
                for (int i = 0; i < options.getChildCount(); i++) {
                    if (((CompoundButton) options.getChildAt(i)).isChecked()) {
                        // Letters are built in option order. For example, ticking the first and
                        // third options gives "AC".
                        chosen += (char) ('A' + i);
                    }
                }
                if ("".equals(chosen)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.pop_question_choose));
                    return;
                }
                // Exact string match ignoring case, so "ac" matches "AC". The order of letters
                // matters.
                boolean right = chosen.equalsIgnoreCase(answer);
                resultText.setText(right ? activity.getString(R.string.pop_question_right)
                        : activity.getString(R.string.pop_question_wrong, answer));
                resultText.setTextColor(activity.getResources().getColor(right ? R.color.pop_question_right : R.color.pop_question_wrong));
                resultText.setVisibility(View.VISIBLE);
                // Options are locked after checking so the result shown cannot be changed.
                for (int i = 0; i < options.getChildCount(); i++) {
                    options.getChildAt(i).setEnabled(false);
                }
                button.setText(R.string.pop_question_continue);
            }
        });
        // Fires on every dismissal, including the button close (after onClose) and clean(), which
        // does not call onClose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
        // Called after show(), so the listener sees the dialog already on screen.
        if (listener != null) {
            listener.onOpen();
        }
    }

    public void clean() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The next getInstance builds a new object, forgetting which questions were shown.
        instance = null;
    }
}
