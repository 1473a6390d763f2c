/*
 * This activity shows one homework's questions as ViewPager pages, with one QuestionFragment per
 * question, and lets the student move between them, save, submit, or read the overall comment on a
 * homework already handed in. onCreate reads intent extras, wires the title bar, pager and
 * buttons, then loads the questions either from the local database or from HomeWorkApi; network
 * replies return through unlockHandler into dispatchMessage, which routes them by code to the
 * handle methods. Each question is written to the database as JSON when its page is added.
 * Submitting rebuilds the answers from those database rows after asking the current fragment to
 * save. currentIndex, answerCards and contentData are shared by the pager listener, the buttons
 * and onDestroy.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.AppLog;
import com.hb.common.android.view.FragmentTabAdapter;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.account.timeout.HomeWorkAutoSaver;
import com.hb.weex.util.ToastUtil;
import com.hb.weex.net.interfaces.HomeWorkApi;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultHeader;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.ClassModel;
import com.hb.weex.net.model.homework.GetHomeWorkContentListResultData;
import com.hb.weex.net.model.homework.GetHomeWorkGeneralResultData;
import com.hb.weex.net.model.homework.HomeWorkAnswerCardModel;
import com.hb.weex.net.model.homework.HomeWorkContentModel;
import com.hb.weex.net.model.homework.HomeWorkSubmitDataModel;
import com.hb.weex.sqlite.dao.HomeWorkContentDao;
import com.hb.weex.sqlite.model.DBHomeWorkContent;
import com.hb.weex.ui.BaseActivity;
import com.hb.weex.ui.CustomTitleBar;
import com.hb.weex.ui.widget.ExceptionResultView;

import java.util.ArrayList;
import java.util.List;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;

/**
 * 看题页面
 */
public class HomeWorkQuestionActivity extends BaseActivity implements View.OnClickListener {

    private CustomTitleBar titleBar;
    private ViewPager viewPager;
    /**
     * The activity itself, used as the context for toasts, popups and the auto-saver.
     */
    private Context context = HomeWorkQuestionActivity.this;
    private FragmentTabAdapter pagerAdapter;

    /**
     * Holds -1 until questions load. While it does, submitAnswers does nothing and
     * checkAllAnswered skips the fragment save. handleContentResult sets it to 0, and
     * onPageSelected keeps it updated.
     */
    private int currentIndex = -1; // 当前Fragment位置
    /**
     * Page left on the last page change. This, not the new position, is what goes out on the
     * "homeWorkQuestion_pageSelected" EventBus tag.
     */
    private int previousIndex = 0;// 上一个Fragment的位置

    private Button previousButton;
    private Button commentButton;
    private Button nextButton;
    /**
     * Empty until initData replaces it with the intent extra. That extra can be null if absent,
     * which saveDataToDB maps back to "".
     */
    private String workId = "";
    private String classId = "";
    /**
     * 3 when the intent marks the homework as submitted, otherwise 0. Value 3 turns the comment
     * button into the overall-comment action and keeps the last page from submitting.
     */
    private int workType;

    /**
     * One card per question in question order, with 1-based indexes. Each card goes into its
     * fragment's arguments and into AnswerCardView, and checkAllAnswered reads isAnswer from these
     * same objects.
     */
    private List<HomeWorkAnswerCardModel> answerCards = new ArrayList<>();

    /**
     * Records whether the request in flight was the final submission, so handleSubmitResult can
     * decide, when the reply arrives, whether to close the screen.
     */
    private boolean submitDraft = false;
    /**
     * Read from the intent and handed to every fragment under the "workCorrectType" key.
     */
    private boolean isChecked;

    private HomeWorkAutoSaver homeWorkService; // 自动保存服务
    private ContentPopupWindow answerCardPopup; // 答题卡窗口
    private ContentPopupWindow generalPopup; // 作业总评窗口
    private ExceptionResultView exceptionView;// 异常提示界面
    private View maskView; // 遮罩
    /**
     * Set only by a successful, non-empty load; onDestroy takes the current question's model from
     * it to save.
     */
    private GetHomeWorkContentListResultData contentData; // 缓存的作业数据

    /**
     * Must run after setContentView and before initData, which uses the title bar, pager and
     * buttons found here.
     */
    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.view_titleBar);
        viewPager = (ViewPager) findViewById(R.id.homeworkquestion_tabs_content);

        previousButton = (Button) findViewById(R.id.bt_previous_question);
        commentButton = (Button) findViewById(R.id.bt_comment_question);
        nextButton = (Button) findViewById(R.id.bt_next_question);

        exceptionView = (ExceptionResultView) findViewById(R.id.homeworkquestion_exception);
        maskView = findViewById(R.id.ll_transparent);
    }

    /**
     * 处理获取作业结果
     */
    private void handleContentResult(ResultObject result) {
        // Both network replies and the synthetic result from getCacheData arrive here. A success
        // code with null data or an empty list shows exception state 3; any other code shows state
        // 2.
        int code = result.getHead().getCode();
        if (code == ResultCode.SUCCESS) {
            GetHomeWorkContentListResultData data = ResultObject.getData(result,
                    GetHomeWorkContentListResultData.class);
            if (data == null) {
                viewPager.setVisibility(View.GONE);
                exceptionView.setVisibility(View.VISIBLE);
                exceptionView.setExceptionState(3);
            } else if (data.getWorkContent().size() == 0) {
                viewPager.setVisibility(View.GONE);
                exceptionView.setVisibility(View.VISIBLE);
                exceptionView.setExceptionState(3);
            } else { // 成功
                contentData = data; // 缓存数据
                // If the auto-saver fails to start, the error is printed and the questions are
                // still shown.
                try {
                    homeWorkService.startService(context, contentData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counting starts at 1, so question numbers, card indexes and database questionNo
                // are 1-based; three questions get 1, 2 and 3 while their pager positions are 0, 1
                // and 2.
                int i = 0;
                // 添加题目Fragment
                for (HomeWorkContentModel content : data.getWorkContent()) {
                    i++;
                    // Writing each question before its page is made leaves rows behind, so a later
                    // answer-mode visit finds isStartCache true and loads from the database.
                    saveDataToDB(content, i);
                    HomeWorkAnswerCardModel card = new HomeWorkAnswerCardModel();
                    card.setIndex(i);
                    answerCards.add(card);
                    addQuestionTab(new QuestionFragment(), i, content, card);
                }
                // 设置第一题
                QuestionFragment fragment = (QuestionFragment) pagerAdapter.getItem(0);
                currentIndex = 0;
                fragment.onPageChange(currentIndex);

                // With a single question lastIndex is 0.
                int lastIndex = pagerAdapter.getCount() - 1;

                // 只有一题且不是查看模式时，下一题按钮显示为提交
                if (lastIndex == 0 && workType != 3) {
                    String text = getResources().getString(R.string.homework_commit);
                    nextButton.setText(text);
                }

            }
        } else {
            viewPager.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setExceptionState(2);
        }
    }

    /**
     * 添加题目Fragment
     */
    private void addQuestionTab(QuestionFragment fragment, int index, HomeWorkContentModel model,
            HomeWorkAnswerCardModel card) {
        // A null fragment or model adds no page.
        if (fragment == null || model == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", index); // 题目序号
        // The card's answered flag is set from the saved answer before the card goes into the
        // bundle, so the fragment receives it already marked.
        initAnswerCardStatus(model, card);
        bundle.putSerializable("model", model); // 题目model
        bundle.putSerializable("cardModel", card); // 题目状态model
        bundle.putString("workId", workId); // 作业id，用于答题缓存
        bundle.putInt("workType", workType); // 作业类型
        bundle.putBoolean("workCorrectType", isChecked);
        bundle.putString("classId", classId); // 班级id，用于答题缓存
        AppLog.e("work", "workType:" + workType);
        fragment.setArguments(bundle);
        // Tabs are appended in order, so the question numbered index sits at pager position index
        // - 1.
        pagerAdapter.addTab(fragment);
    }

    /**
     * 提交答案
     */
    private void submitAnswers(boolean isSubmitDraft) {

        // Nothing is sent before a question is loaded. This is called with true for the final
        // submission (after checkAllAnswered) and with false from the save button.
        if (currentIndex != -1) {
            submitDraft = isSubmitDraft;
            // lockLoadData is called before the request; the reply comes back through
            // unlockHandler as message 1283.
            lockLoadData();
            Fragment fragment = pagerAdapter.getItem(currentIndex);
            if (fragment instanceof QuestionFragment) {
                ((QuestionFragment) fragment).onSubmit();
            }

            // Answers are rebuilt from the database rows, not from contentData, after the current
            // fragment's onSubmit. A null list sends nothing.
            String userId = HbAppState.getInstance().getCurrentUser().getUserId();
            List<DBHomeWorkContent> dbList = getWorkData(classId, userId, workId);
            if (dbList != null) {
                List<HomeWorkContentModel> workContent = new ArrayList<HomeWorkContentModel>();
                for (DBHomeWorkContent db : dbList) {
                    // The formatter gets true here but false in getCacheData; what the flag
                    // changes lies inside DBHomeWorkContent.
                    HomeWorkContentModel model = db.formatHomeWorkContentModelWithString(true,
                            db.getQuestionContent());
                    workContent.add(model);
                }
                HomeWorkSubmitDataModel submitModel = new HomeWorkSubmitDataModel();
                submitModel.setUserId(userId);
                submitModel.setClassId(classId);
                submitModel.setWorkId(workId);
                submitModel.setWorkContent(workContent);
                submitModel.setIsSubmitDraft(isSubmitDraft);
                formatJson(submitModel);
                HomeWorkApi.submitHomeWorkAnswer(unlockHandler, submitModel);
            }
        }
    }

    private void initData() {
        // Publishes a ClassModel that carries only the class id as the app-wide current class.
        ClassModel model = new ClassModel();
        model.setId(getIntent().getStringExtra(".PARAM_HOMEWORK_CLASSID"));
        HbAppState.getInstance().setCurrentClass(model);

        String title = getIntent().getStringExtra(".PARAM_HOMEWORK_WORKTITLE");
        workId = getIntent().getStringExtra(".PARAM_HOMEWORK_WORKID");
        classId = getIntent().getStringExtra(".PARAM_HOMEWORK_CLASSID");

        // 已提交的作业以查看模式(3)打开，否则为答题模式(0)
        int isSubmited = getIntent().getIntExtra(".PARAM_HOMEWORK_ISSUBMITED", 0);
        // Any other value, including the default 0 when the extra is missing, opens answer mode.
        if (isSubmited == 1) {
            workType = 3;
        } else {
            workType = 0;
        }

        isChecked = getIntent().getBooleanExtra(".PARAM_HOMEWORK_ISCHECKED", false);

        // Without a title extra, the title bar's centre text is left as it was.
        if (title != null) {
            titleBar.setCenterText(title);
        }
        titleBar.setLeftButtonStyle(CustomTitleBar.STYLES_LEFT_BUTTON.TYPE_BACK);
        titleBar.setRightButtonStyle(CustomTitleBar.STYLES_RIGHT_BUTTON.TYPE_ANSWER);
        titleBar.setOnTitleClickListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onClick(View view, CustomTitleBar.TITLE_CHILDVIEW_FLAG flag) {
                if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_LEFT_BUTTON == flag) {
                    finish();
                }
                if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_RIGHT_BUTTON == flag) {
                    // The answer-card popup is built on the first tap and then reused. It is built
                    // around the shared answerCards list object.
                    if (answerCardPopup == null) {
                        AnswerCardView answerCard = new AnswerCardView(context, answerCards, workType);
                        answerCardPopup = new ContentPopupWindow(context, answerCard);
                        // The popup is sized to the window's visible display frame, the area not
                        // covered by system decorations.
                        Rect frame = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int frameHeight = frame.height();
                        int frameWidth = frame.width();
                        answerCardPopup.initParams(frameWidth, frameHeight, R.style.AnimationPopup);
                        answerCard.getAdapter().setOnSelectItemListener(new HomeWorkAnswerCardAdapter.OnAnswerCardSelectListener() {

                            @Override
                            public void onSelectItem(HomeWorkAnswerCardModel model) {
                                // Card indexes are 1-based and pager positions 0-based, so card 3
                                // selects page 2; the switch then runs through onPageSelected like
                                // a swipe.
                                viewPager.setCurrentItem(model.getIndex() - 1);
                                answerCardPopup.dismiss();
                            }
                        });
                    }
                    answerCardPopup.showPopupWindow(titleBar.getRightView());
                }
            }
        });

        // The adapter is created only once, so the tabs added by handleContentResult stay in this
        // one instance.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        }
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Moving from page 1 to page 2 sets previousIndex to 1 and currentIndex to 2
                // before anything else reads them.
                previousIndex = currentIndex;
                currentIndex = position;
                // In view mode the last page leaves the button text unchanged; any other page
                // resets it to "next".
                if (currentIndex == pagerAdapter.getCount() - 1) { // 最后一条
                    if (workType != 3) {
                        String text = getResources().getString(R.string.homework_commit);
                        nextButton.setText(text);
                    }
                } else {
                    String text = getResources().getString(R.string.homework_next_question);
                    nextButton.setText(text);
                }
                // 通过Fragment监听事件获取
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof QuestionFragment) {
                    ((QuestionFragment) fragment).onPageChange(position);
                }
                // 通过EventBus获取
                EventBus.getDefault().post(previousIndex, "homeWorkQuestion_pageSelected");
                // An external listener, if one was set, is told after the fragment and EventBus
                // have been told.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // One auto-saver per class id. handleContentResult starts it after a load and onDestroy
        // stops it.
        homeWorkService = HomeWorkAutoSaver.getInstance(classId);

        // onClick branches on the same workType, so this label matches what the button does.
        if (workType == 3) {
            String text = getResources().getString(R.string.homework_comment_question);
            commentButton.setText(text);
        } else {
            String text = getResources().getString(R.string.homework_save_question);
            commentButton.setText(text);
        }

    }

    /**
     * 处理总评结果
     */
    private void handleGeneralResult(ResultObject result) {
        // A failure code or null data shows nothing and leaves generalPopup null, so the next tap
        // asks the server again.
        int code = result.getHead().getCode();
        if (code == ResultCode.SUCCESS) {
            GetHomeWorkGeneralResultData data = ResultObject.getData(result,
                    GetHomeWorkGeneralResultData.class);
            if (data != null) {
                // Created once. Its height is measured from the comment view and its width is the
                // full display width.
                if (generalPopup == null) {
                    GeneralView generalView = new GeneralView(context, data);
                    generalPopup = new ContentPopupWindow(context, generalView);
                    int height = generalPopup.getViewHeight(generalView);
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    generalPopup.initParams(width, height, R.style.AnimationGeneralPopup);
                }
                // onShow shows the mask and recolours the three bottom buttons; onDimiss hides the
                // mask and restores their shared colour.
                generalPopup.setOnPopupWindowStatusChange(new ContentPopupWindow.PopupStatusListener() {

                    @Override
                    public void onShow() {
                        maskView.setVisibility(View.VISIBLE);
                        commentButton.setBackgroundColor(getResources().getColor(R.color.white_hk));
                        previousButton.setBackgroundColor(getResources().getColor(R.color.next_press_hk));
                        nextButton.setBackgroundColor(getResources().getColor(R.color.next_press_hk));
                    }

                    @Override
                    public void onDimiss() {
                        maskView.setVisibility(View.INVISIBLE);
                        commentButton.setBackgroundColor(getResources().getColor(R.color.next_hk));
                        previousButton.setBackgroundColor(getResources().getColor(R.color.next_hk));
                        nextButton.setBackgroundColor(getResources().getColor(R.color.next_hk));
                    }
                });
                // Only a load reaches this line; taps after that reshow the existing popup from
                // onClick without reloading.
                generalPopup.showAsDropDown(commentButton);
            }
        }
    }

    /**
     * 获取作业内容
     */
    private void loadContent() {
        // 答题模式下有缓存时用缓存的答案
        if (workType != 3 && isStartCache()) {
            // The cached path skips the network and the lock, so handleContentResult runs at once
            // inside onCreate. View mode always asks the server.
            handleContentResult(getCacheData());
            return;
        }
        // The reply arrives as message 1282 through unlockHandler.
        lockLoadData();
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        HomeWorkApi.getHomeWorkContent(unlockHandler, classId, userId, workId);
    }

    /**
     * 处理提交结果
     */
    private void handleSubmitResult(ResultObject result) {
        int code = result.getHead().getCode();
        if (code == ResultCode.SUCCESS) {
            String msg = getResources().getString(R.string.submit_success);
            ToastUtil.showToast(context, msg);
            // Only a final submission posts ".UPDATE_HOME_STUDY_INFO" with an empty payload and
            // closes. A save shows the same toast and stays open.
            if (submitDraft) {
                EventBus.getDefault().post("", ".UPDATE_HOME_STUDY_INFO");
                finish();
            }

        } else {
            // On failure, the server's own message is shown.
            ToastUtil.showToast(context, result.getHead().getMessage());
        }

    }

    /**
     * 获取总评
     */
    private void loadGeneral() {
        // The reply arrives as message 1285 and is handled by handleGeneralResult.
        lockLoadData();
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        HomeWorkApi.getHomeWorkGeneral(unlockHandler, classId, userId, workId);
    }

    /**
     * 检查是否所有题都做过了
     */
    private boolean checkAllAnswered() {
        // While no page is current, no fragment is asked to save before the check.
        Fragment current = currentIndex == -1 ? null : pagerAdapter.getItem(currentIndex);
        if (current instanceof QuestionFragment) {
            ((QuestionFragment) current).onSubmit(); // 先保存当前题的作答，字数按最新的答案检查
        }
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        List<DBHomeWorkContent> dbList = getWorkData(classId, userId, workId);
        // A null list returns false without a toast.
        if (dbList != null) {
            HomeWorkContentModel model = new HomeWorkContentModel();

            // Cards are checked first; the first unanswered card stops the check with a long
            // toast, before any word counts are checked.
            for (HomeWorkAnswerCardModel cardModel : answerCards) {
                if (!cardModel.isAnswer()) {
                    String text = "本次作业还有题目未作答,请先答题后提交";
                    ToastUtil.showToast(HomeWorkQuestionActivity.this, text, Toast.LENGTH_LONG);
                    return false;
                }
            }

            // Row position i is reported as question i + 1, so the numbering in the message
            // follows the order in which the DAO returns rows.
            for (int i = 0; i < dbList.size(); i++) {
                DBHomeWorkContent db = dbList.get(i);
                HomeWorkContentModel m = db.formatHomeWorkContentModelWithString(true, db.getQuestionContent());

                // 简答题(5)和作文题(6)需满足最少字数
                if (m.getWorkType() == 5 || m.getWorkType() == 6) {
                    // The count is String.length(). With a minimum of 200 and a 150-character
                    // answer on the first row, the toast reports question 1, needing 200, still 50
                    // short.
                    if (m.getAnswerContentString().length() < m.getMinWordCount()) {
                        int index = i + 1;
                        ToastUtil.showToast(HomeWorkQuestionActivity.this,
                                "第" + index + "道题答题字数要求" + m.getMinWordCount() + "字" + "，还差"
                                        + (m.getMinWordCount() - m.getAnswerContentString().length()) + "字"
                                        + "，请重新调整后提交！",
                                Toast.LENGTH_LONG);
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 提交作业
     */
    @Subcriber(tag = ".HOME_WORK_SUBMIT")
    private void submitHomeWork(String info) {
        if (checkAllAnswered()) {
            submitAnswers(true);
        }
    }

    @Override
    protected void dispatchMessage(int what, Object obj) {
        // Codes not listed are ignored. Each handler casts obj to ResultObject.
        switch (what) {
        case 1282: // 获取作业内容
            handleContentResult((ResultObject) obj);
            break;
        case 1283: // 提交答案
            handleSubmitResult((ResultObject) obj);
            break;
        case 1285: // 获取总评
            handleGeneralResult((ResultObject) obj);
            break;
        }

    }

    /**
     * fastjson格式化json
     */
    public String formatJson(Object object) {
        // A null object gives an empty string instead of fastjson output.
        if (object == null) {
            return "";
        }
        return JSON.toJSONString(object);
    }

    /**
     * 获取数据库内的数据，包装成ResultObject对象
     */
    public ResultObject getCacheData() {
        // Wraps the stored rows in a result with a SUCCESS header, so handleContentResult treats
        // cached and network data the same way. loadContent calls it only after isStartCache has
        // found rows.
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        List<DBHomeWorkContent> dbList = getWorkData(classId, userId, workId);
        List<HomeWorkContentModel> workContent = new ArrayList<HomeWorkContentModel>();
        for (DBHomeWorkContent db : dbList) {
            // Passes false to the formatter, unlike the submit path, which passes true.
            HomeWorkContentModel model = db.formatHomeWorkContentModelWithString(false, db.getQuestionContent());
            workContent.add(model);
        }
        GetHomeWorkContentListResultData data = new GetHomeWorkContentListResultData();
        data.setWorkId(workId);
        data.setWorkContent(workContent);

        ResultObject cacheObject = new ResultObject();
        ResultHeader head = new ResultHeader();
        head.setCode(ResultCode.SUCCESS);
        cacheObject.setHead(head);
        cacheObject.setData(data);
        return cacheObject;
    }

    /**
     * 获取缓存数据
     */
    public List<DBHomeWorkContent> getWorkData(String classId, String userId, String workId) {
        return HomeWorkContentDao.findDBHomeWorkContentList(classId, userId, workId);
    }

    /**
     * 初始化题目的作答状态
     */
    public void initAnswerCardStatus(HomeWorkContentModel model, HomeWorkAnswerCardModel card) {
        if (model != null && card != null) {
            // This only ever sets a card to answered. Unlisted types, and unanswered cases, leave
            // the card as it was created.
            switch (model.getWorkType()) {
            case 1: // 选择题
                card.setAnswer(model.isUserAnswer()); // 作答
                break;
            case 2: // 不定项选择题
                card.setAnswer(model.isUserAnswer()); // 作答
                break;
            case 3: // 判断题
                // -1 means no true/false choice has been made.
                if (model.getAnswerContentBool() != -1) {
                    card.setAnswer(true); // 作答
                }
                break;
            case 4: // 填空题
                List<String> fills = model.getAnswerContentFill();
                // Any blank that is neither empty nor the "＿＿＿" placeholder counts; ["＿＿＿", "x"]
                // is answered, ["＿＿＿", ""] is not.
                for (int i = 0; i < fills.size(); i++) {
                    String answer = fills.get(i);
                    if (!answer.equals("＿＿＿") && !answer.equals("")) {
                        card.setAnswer(true); // 作答
                    }
                }
                break;
            case 5: // 简答题
                if (model.getAnswerContentString() != null && !"".equals(model.getAnswerContentString())) {
                    card.setAnswer(true); // 作答
                }

                break;
            case 6: // 作文题
                if (model.getAnswerContentString() != null && !"".equals(model.getAnswerContentString())) {
                    card.setAnswer(true); // 作答
                }
                break;
            }
        }
    }

    /**
     * 判断是否开启缓存
     */
    public boolean isStartCache() {
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        List<DBHomeWorkContent> dbList = getWorkData(classId, userId, workId);
        // A null or empty row list means nothing is cached.
        return dbList == null || dbList.size() == 0 ? false : true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bt_previous_question: {
            // On the first page a toast appears instead of moving.
            if (currentIndex > 0) {
                viewPager.setCurrentItem(currentIndex - 1);
            } else {
                String text = getResources().getString(R.string.homework_first_question);
                ToastUtil.showToast(context, text);
            }
        }
            break;
        case R.id.bt_comment_question: {
            // Saving in answer mode skips checkAllAnswered, so partial answers can be sent as a
            // non-final save.
            if (workType != 3) {
                submitAnswers(false);
            } else {
                // The first tap in view mode loads the comment. Later taps only reshow the popup
                // when it is hidden.
                if (generalPopup == null) {
                    loadGeneral();
                } else {
                    if (!generalPopup.isShowing()) {
                        generalPopup.showAsDropDown(commentButton);
                    }
                }
            }
        }
            break;
        case R.id.bt_next_question: {
            int lastIndex = pagerAdapter.getCount() - 1;
            // With five questions lastIndex is 4: positions 0 to 3 move forward, and position 4
            // submits in answer mode after the checks or shows a toast in view mode.
            if (currentIndex < lastIndex) {
                viewPager.setCurrentItem(currentIndex + 1);
            } else {
                if (currentIndex == lastIndex) { // 最后一题
                    if (workType != 3) {
                        if (checkAllAnswered()) {
                            submitAnswers(true);
                        }
                    } else {
                        String text = getResources().getString(R.string.homework_last_question);
                        ToastUtil.showToast(context, text);
                    }
                }
            }
        }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Portrait is requested before super.onCreate. The steps after setContentView depend on
        // each other in order: views, then intent data and listeners, then content.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(arg0);
        setContentView(R.layout.activity_homework_question);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        loadContent();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops EventBus submit events from arriving while the screen is being
        // torn down.
        EventBus.getDefault().unregister(this);
        // Anything thrown in this block is printed, and super.onDestroy still runs below.
        try {
            Fragment fragment = pagerAdapter.getItem(currentIndex);
            if (fragment instanceof QuestionFragment) {
                ((QuestionFragment) fragment).onClose();
            }

            String userId = HbAppState.getInstance().getCurrentUser().getUserId();

            // With no loaded questions, nothing is saved and the auto-saver is left as it is.
            if (contentData == null || contentData.getWorkContent().size() == 0) {
                super.onDestroy();
                return;
            }

            // 拿到缓存的data
            HomeWorkContentModel cacheModel = contentData.getWorkContent().get(currentIndex);
            saveDataToDB(cacheModel, currentIndex + 1);

            // The auto-saver is stopped only if it reports that it is running.
            if (homeWorkService.isStart()) {
                homeWorkService.stopService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * 保存到缓存
     */
    public void saveDataToDB(HomeWorkContentModel model, int index) {
        // Stores one question row keyed by the current user, classId, workId and 1-based question
        // number, with the whole model as fastjson text.
        DBHomeWorkContent db = new DBHomeWorkContent();
        db.setQuestionNo(index);
        db.setUserId(HbAppState.getInstance().getCurrentUser().getUserId());
        db.setClassId(classId);
        db.setWorkId(workId == null ? "" : workId);
        db.setQuestionId(model.getQtId());
        db.setQuestionContent(formatJson(model));
        saveHomeWorkContentModel(db);
    }

    /**
     * 保存缓存数据
     */
    public void saveHomeWorkContentModel(DBHomeWorkContent dbHomeWork) {
        // A null row is ignored.
        if (dbHomeWork != null) {
            HomeWorkContentDao.saveDBHomeWorkContent(dbHomeWork);
        }
    }

    /**
     * 页面切换监听
     */
    public interface PageChangeListener {
        /**
         * 页面切换的监听
         */
        void onPageChange(int index);
    }

    /**
     * Only one listener is kept; it is called at the end of every onPageSelected.
     */
    private PageChangeListener pageChangeListener;

    public void setOnHomeWorkPageChangeListener(PageChangeListener pageChangeListener) {
        // A null argument keeps the earlier listener, so it cannot be cleared this way.
        if (pageChangeListener != null)
            this.pageChangeListener = pageChangeListener;
    }
}
