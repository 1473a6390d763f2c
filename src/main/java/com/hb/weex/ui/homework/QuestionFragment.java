/*
 * A fragment that hosts one homework question view, chosen by the question type in its arguments
 * and kept for the fragment's life. It saves that question through saveDataToDB when a
 * page-selected event arrives for the index last given to onPageChange, and also on onClose or
 * onSubmit.
 */
package com.hb.weex.ui.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hb.weex.net.model.homework.HomeWorkAnswerCardModel;
import com.hb.weex.net.model.homework.HomeWorkContentModel;
import com.hb.weex.ui.BaseFragment;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;

public class QuestionFragment extends BaseFragment {

    /**
     * The index passed to onPageChange; it is -1 until the first call.
     */
    private int pageIndex = -1;
    private View questionView;
    /**
     * Set by onPageChange and cleared after the matching event saves, so one page change leads to
     * at most one save.
     */
    private boolean pageChanged = false;
    private BaseHomeWorkQuestion currentQuestion;

    @Override
    public void onSelectedFragment(boolean visible) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again.
        if (questionView != null) {
            ViewGroup viewgroup = (ViewGroup) questionView.getParent();
            if (viewgroup != null) {
                viewgroup.removeView(questionView);
            }
        } else {

            Bundle bundle = getArguments();
            HomeWorkContentModel contentModel = (HomeWorkContentModel) bundle.getSerializable("model");
            // Types 1 to 6 pick the view class, and the argument bundle must hold a "model" entry.
            switch (contentModel.getWorkType()) {
                // 单选
                case 1:
                    currentQuestion = new SingleSelectQuestionView(getActivity());
                    break;
                // 多选
                case 2:
                    currentQuestion = new MultipleSelectQuestionView(getActivity());
                    break;
                // 判断
                case 3:
                    currentQuestion = new JudgmentQuestionView(getActivity());
                    break;
                // 填空
                case 4:
                    currentQuestion = new FillQuestionView(getActivity());
                    break;
                // 问答
                case 5:
                    currentQuestion = new AskAndAnswerQuestionView(getActivity());
                    break;
                // 阅读
                case 6:
                    currentQuestion = new ReadQuestionView(getActivity());
                    break;
            }
            // Runs before registering, so the view is fully set up before any page event can reach
            // it.
            bindArguments(bundle, currentQuestion);
            // Registration happens only on first creation; later calls reuse the view without
            // registering again.
            EventBus.getDefault().register(this);
            questionView = currentQuestion;
        }
        return questionView;
    }

    public void onPageChange(int index) {
        this.pageIndex = index;
        this.pageChanged = true;
    }

    /**
     * Copies every argument into the question first, because initControl reads those values.
     */
    private void bindArguments(Bundle bundle, BaseHomeWorkQuestion baseQuestion) {
        baseQuestion.setHomeWorkContentModel((HomeWorkContentModel) bundle.getSerializable("model"));
        baseQuestion.setHomeWorkIndex(bundle.getInt("index"));
        baseQuestion.setWorkId(bundle.getString("workId"));
        baseQuestion.setWorkType(bundle.getInt("workType"));
        baseQuestion.setClassId(bundle.getString("classId"));
        baseQuestion.setWorkCorrectType(bundle.getBoolean("workCorrectType"));
        baseQuestion.setHomeWorkAnswerCardModel((HomeWorkAnswerCardModel) bundle.getSerializable("cardModel"));
        baseQuestion.initControl();
    }


    /**
     * For example, after onPageChange(2), an event with 1 does nothing, an event with 2 saves and
     * clears the flag, and a second event with 2 does nothing.
     */
    @Subcriber(tag = "homeWorkQuestion_pageSelected")
    private void onEventUpdatePageIndex(Integer index) {
        int position = index;
        // 页面选中
        if (pageChanged) {
            // 是当前页
            if (position == pageIndex) {
                // 保存数据
                currentQuestion.saveDataToDB();
                pageChanged = false;
            }
        }
    }

    public BaseHomeWorkQuestion getHomeWorkQuestion() {
        return currentQuestion;
    }

    /**
     * 保存数据
     */
    public void onClose() {
        if (currentQuestion != null) {
            currentQuestion.saveDataToDB();
        }
    }

    /**
     * 点击提交作业
     */
    public void onSubmit() {
        if (currentQuestion != null) {
            currentQuestion.saveDataToDB();
        }
    }

    @Override
    protected void dispatchMessage(int what, Object obj) {

    }

    /**
     * 设置HomeWorkQuestion对象
     */
    public void setHomeWorkQuestion(BaseHomeWorkQuestion baseQuestion) {
        // Changes which question a later save targets; the view returned by onCreateView stays the
        // same.
        this.currentQuestion = baseQuestion;
    }

}
