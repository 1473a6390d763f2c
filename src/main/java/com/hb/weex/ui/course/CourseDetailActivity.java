/*
 * Shows one course's detail screen: a header with cover and name, a catalog tab and an
 * introduction tab in a pager, and an embedded study player fragment. Loading runs as a chain of
 * requests whose replies come back through dispatchMessage: the course detail first, then the
 * pop-question config and the chapter list, then the resource info once the chapter list has been
 * posted on the event bus and stored. handleResourceInfo picks the courseware to show, and
 * playCourseWare hands the shared resourceInfo, chapterList and marker to the player, sometimes
 * only after a prompt about mobile data. Event-bus subscribers keep catalog progress, pop
 * questions and layout in step with the player, and finish returns the course and an added flag to
 * the caller.
 */
package com.hb.weex.ui.course;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.ImageOptions;
import com.hb.common.android.view.FragmentTabAdapter;
import com.hb.studycontrol.StudyControlManager;
import com.hb.studycontrol.net.model.Event.EventChangedCourseWareProgress;
import com.hb.studycontrol.net.model.Event.EventOrientationChanged;
import com.hb.studycontrol.net.model.Event.EventPdfReaderSizeChanged;
import com.hb.studycontrol.net.model.Event.EventShowPopQuestion;
import com.hb.studycontrol.net.model.course.ChapterModel;
import com.hb.studycontrol.net.model.course.CourseWareModel;
import com.hb.studycontrol.net.model.course.GetCourseResourceInfoResultData;
import com.hb.studycontrol.ui.StudyViewFactoryFragment;
import com.hb.common.android.util.ScreenUtils;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.account.timeout.PopQuestionDialog;
import com.hb.weex.account.timeout.RunnableTaskManager;
import com.hb.weex.net.interfaces.CourseInterface;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.CourseCenterModel;
import com.hb.weex.net.model.course.GetCourseChapterListResultData;
import com.hb.weex.net.model.course.GetCourseDetailResultData;
import com.hb.weex.net.model.course.GetPopQuestionConfigResultData;
import com.hb.weex.ui.BaseFragment;
import com.hb.weex.ui.BaseActivity;
import com.hb.weex.ui.CustomTitleBar;
import com.hb.weex.ui.widget.PromptDialog;
import com.hb.weex.ui.widget.cornerprogressbar.RoundCornerProgressBar;
import com.hb.weex.util.NetWorkUtil;
import com.hb.weex.util.ToastUtil;

import java.util.List;

import kr.co.namee.permissiongen.GrantPermissionActivity;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;

/**
 * 课程信息页面，显示课程目录和简介等信息
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, PopQuestionDialog.OnPopQuestionListener, PromptDialog.PromptDialogListener, GrantPermissionActivity.GrantedListener {
    private RadioGroup tabGroup;
    private CourseInfoCatalogFragment catalogFragment;
    private CourseInfoIntroduceFragment introduceFragment;
    private CustomTitleBar titleBar;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Course type from the intent, default 1. A value of 0 sets addedFlag in
     * setupTabsAndListeners, and values 0 and 2 change autoStart in onButtonClick.
     */
    private int courseType = 1;
    private StudyViewFactoryFragment studyPlayer;
    private GetCourseResourceInfoResultData resourceInfo;
    private ImageView backButton;
    private RelativeLayout centerContent;
    /**
     * Toast text used instead of playback when playModel is -1. readIntentParams never leaves it
     * null.
     */
    private String noticeContent = "";
    private String classId = "";
    /**
     * Currently selected courseware. It is updated by handleResourceInfo, the player callback,
     * clicks and play events, and it is read by updateMultimediaId and getCurrentCourseWare.
     */
    private String courseId;
    private String courseWareId;
    /**
     * Set only by updateMultimediaId and passed on to the pop-question dialog.
     */
    private String multimediaId;
    /**
     * When true, handleResourceInfo starts playback as soon as the courseware is resolved.
     */
    private boolean playDirect = false;
    private String fromFlag = "";
    private ImageView coursePic;
    private RelativeLayout courseInfoLayout;
    private TextView courseTypeText;
    private TextView coursePeriodText;
    private TextView courseNameText;
    private String courseName = "";
    private PromptDialog promptDialog;
    /**
     * Chapters in the player library's model type. onGetCourseResourceInfo fills it from a JSON
     * copy of chapterListResult.
     */
    private List<ChapterModel> chapterList;
    private GetCourseDetailResultData courseDetail;
    private CourseCenterModel courseCenter;
    /**
     * The same chapters in the network model type, kept for the first-courseware fallback in
     * handleResourceInfo.
     */
    private GetCourseChapterListResultData chapterListResult;
    /**
     * Returned to the caller as ".RETURN_ISADD". In this class it is set true only when courseType
     * is 0.
     */
    private boolean addedFlag = false;
    /**
     * Play mode from the intent, default 0. With -1 neither resource info nor playback is allowed.
     * With 0 playback auto-starts and pop questions are suppressed. With 1 the last-play bar
     * appears on first load and a task is queued on destroy.
     */
    private int playModel;
    /**
     * Cleared by showLastPlayRecord, so the last-play bar is built at most once.
     */
    private boolean firstLoad = true;
    private LinearLayout lastRecordLayout;
    /**
     * Null until a config reply succeeds; showPopQuestion does nothing while it is null.
     */
    private GetPopQuestionConfigResultData popQuestionConfig;
    private RunnableTaskManager taskManager;
    ///////////////////////////////////////////   应用权限   //////////////////////////////////////////
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The reply arrives as message 778 and is handled by handleResourceInfo. With playModel -1 no
     * request is made, so the screen keeps only detail and catalog data. This request is preceded
     * by lockLoadData_Block and answered through unlockBlockHandler, unlike the others, which use
     * unlockHandler.
     */
    private void loadCourseResourceInfo() {
        if (playModel != -1) {
            lockLoadData_Block();
            String userId = HbAppState.getInstance().getCurrentUser().getUserId();
            CourseInterface.getCourseResourceInfo(unlockBlockHandler, userId, courseId, classId, playModel);
        }
    }

    /**
     * classId and noticeContent are turned from null into "", courseType defaults to 1 and
     * playModel to 0. playDirect keeps its field value of false when the extra is missing.
     * courseId, courseWareId, courseName and fromFlag stay null if absent.
     */
    private void readIntentParams(Intent intent) {
        courseId = intent.getStringExtra("courseId");
        courseWareId = intent.getStringExtra(".PARAM_COURSEWARE_ID");
        courseName = intent.getStringExtra("courseName");
        playModel = intent.getIntExtra("playModel", 0);
        courseType = intent.getIntExtra(".mParamCourseType", 1);
        classId = intent.getStringExtra("classId");
        if (classId == null) {
            classId = "";
        }
        noticeContent = intent.getStringExtra(".PARAM_NOTICE_CONTENT");
        if (noticeContent == null) {
            noticeContent = "";
        }
        fromFlag = intent.getStringExtra(".FROM_FLAG");
        playDirect = intent.getBooleanExtra(".PARAM_PLAY_DIRECT", playDirect);
    }


    /**
     * The dialog comes from PopQuestionDialog.getInstance for this activity. It receives the
     * current course, courseware and multimedia ids plus the detail's marker, and it reports back
     * to this activity's listener methods.
     */
    private void showPopQuestion(EventShowPopQuestion event) {
        if (popQuestionConfig != null) {
            PopQuestionDialog dialog = PopQuestionDialog.getInstance(CourseDetailActivity.this);
            dialog.setParams(courseId, courseWareId, multimediaId, popQuestionConfig, courseDetail.getMarker());
            dialog.setOnPopQuestionListener(CourseDetailActivity.this);
            dialog.showPopQuestionDialog(event);
        }
    }

    /**
     * The bar shows the courseware name. Its continue button stores the courseware id in its tag,
     * and onClick reads that tag back to start the same courseware.
     */
    private void showLastPlayRecord(CourseWareModel courseWare) {
        firstLoad = false;
        LayoutInflater inflater = LayoutInflater.from(this);
        View recordLayout = inflater.inflate(R.layout.last_play_course, null);
        TextView courseWareTitle = (TextView) recordLayout.findViewById(R.id.tv_title);
        TextView playButton = (TextView) recordLayout.findViewById(R.id.btn_continue_play);
        courseWareTitle.setText(courseWare.getCoursewareName());
        playButton.setOnClickListener(this);
        playButton.setTag(courseWare.getCoursewareId());
        // Clearing first keeps exactly one record view in the container.
        lastRecordLayout.removeAllViews();
        lastRecordLayout.addView(recordLayout);
    }

    /**
     * Replies are routed by message id: 513 is the detail, 521 the pop-question config, 514 the
     * chapter list and 778 the resource info. A null result is dropped, so that reply starts no
     * further step of the loading chain.
     */
    @Override
    protected void dispatchMessage(int msg_id, Object result_obj) {
        if (result_obj != null) {
            switch (msg_id) {
                case 513:
                    handleCourseDetail((ResultObject) result_obj);
                    break;
                case 521:
                    handlePopQuestionConfig((ResultObject) result_obj);
                    break;
                case 514:
                    // The chapter list goes out before resource info is requested, as handleResourceInfo needs it.
                    if (((ResultObject) result_obj).getHead().getCode() == ResultCode.SUCCESS) {
                        EventBus.getDefault().post(ResultObject.getData((ResultObject) result_obj, GetCourseChapterListResultData.class), ".GET_COURSE_RESOURCE_INFO");
                    }
                    // Resource info is requested even when the chapter list failed. In that case
                    // chapterList keeps its previous value, and handleResourceInfo skips its
                    // chapter merge while it is null.
                    loadCourseResourceInfo();
                    break;
                case 778:
                    handleResourceInfo((ResultObject) result_obj);
                    break;
            }
        }
    }

    /**
     * The config is stored only on success. On failure popQuestionConfig keeps its prior value,
     * which is null on first load, so pop questions stay off.
     */
    private void handlePopQuestionConfig(ResultObject result_obj) {
        if (result_obj.getHead().getCode() == ResultCode.SUCCESS) {
            popQuestionConfig = ResultObject.getData(result_obj, GetPopQuestionConfigResultData.class);
            if (popQuestionConfig != null) {
            } else {
            }
        }
    }

    /**
     * Keeps the field and the catalog fragment's courseware id in step. Before
     * setupTabsAndListeners creates the catalog, only the field changes.
     */
    private void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
        if (catalogFragment != null) {
            catalogFragment.setCourseWareId(courseWareId);
        }
    }

    /**
     * The null check covers calls made before initViews has found the layout.
     */
    private void setLastRecordVisible(boolean visible) {
        if (lastRecordLayout != null) {
            lastRecordLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the header and tab views and places a new StudyViewFactoryFragment in the player
     * container. setupTabsAndListeners relies on studyPlayer existing when it attaches its
     * listener.
     */
    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.view_titleBar);
        tabGroup = (RadioGroup) findViewById(R.id.rdg_tab);
        backButton = (ImageView) findViewById(R.id.btn_back);
        viewPager = (ViewPager) findViewById(R.id.vp_tabs_content);
        lastRecordLayout = (LinearLayout) findViewById(R.id.layout_last_record);
        centerContent = (RelativeLayout) findViewById(R.id.layout_center_content);
        coursePic = (ImageView) findViewById(R.id.iv_course_pic);
        courseInfoLayout = (RelativeLayout) findViewById(R.id.layout_course_info);
        courseTypeText = (TextView) findViewById(R.id.tv_course_type);
        coursePeriodText = (TextView) findViewById(R.id.tv_course_period);
        courseNameText = (TextView) findViewById(R.id.tv_course_name);
        studyPlayer = new StudyViewFactoryFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_player, studyPlayer, "");
        ft.commit();
    }

    /**
     * On success the detail is stored twice: once as courseDetail and once as courseCenter, which
     * finish returns and the introduction tab displays. The header is filled, then the config and
     * chapter-list requests are issued one after the other without waiting. On failure the server
     * message is shown and the screen closes.
     */
    private void handleCourseDetail(ResultObject result_obj) {
        if (result_obj.getHead().getCode() == ResultCode.SUCCESS) {
            courseDetail = ResultObject.getData(result_obj, GetCourseDetailResultData.class);
            courseCenter = courseDetail;
            refreshCourseHeader();
            CourseInterface.getPopQuestionConfig(unlockHandler, courseId, classId, String.valueOf(playModel));
            CourseInterface.getCourseChapterList(unlockHandler, courseId, "");
        } else {
            ToastUtil.showToast(CourseDetailActivity.this, result_obj.getHead().getMessage());
            finish();
        }
    }

    /**
     * A null id is ignored. With playModel -1 only a notice toast appears. Otherwise, given a
     * player and a network, it either asks about mobile data or hides the cover and header and
     * hands the loaded data to the player. Nothing is handed over while resourceInfo is still
     * null.
     */
    private void playCourseWare(String courseWareId) {
        if (courseWareId != null) {
            this.courseWareId = courseWareId;
            if (playModel == -1) {
                if (noticeContent != null && !"".equals(noticeContent)) {
                    ToastUtil.showToast(CourseDetailActivity.this, noticeContent);
                } else {
                    ToastUtil.showToast(CourseDetailActivity.this, "暂时未开放！");
                }
            } else {
                if (studyPlayer != null) {
                    if (NetWorkUtil.isNetworkAvailable(this)) {
                        // studyState is never changed, so the player always receives true for
                        // !studyState.
                        boolean studyState = false;
                        boolean autoStart = false;
                        // Example: playModel 0 gives autoStart true, and playModel 1 gives false.
                        if (playModel == 0) {
                            autoStart = true;
                        }
                        boolean isNetTips = ConfigStore.getInstance().getSwitchButtonState();
                        // With network state 2 and the stored switch still off, the prompt dialog
                        // opens and playback waits for the answer in onButtonClick. Choosing to
                        // continue stores the switch as on, so later calls skip this prompt.
                        if (NetWorkUtil.getNetworkState(CourseDetailActivity.this) == 2 && !isNetTips) {
                            LayoutInflater mLayoutInflater = LayoutInflater.from(CourseDetailActivity.this);
                            View dialogLayout = mLayoutInflater.inflate(R.layout.course_continueplay_dialog_content, null);
                            RoundCornerProgressBar prg_study = (RoundCornerProgressBar) dialogLayout.findViewById(R.id.prg_study);
                            TextView tv_progress = (TextView) dialogLayout.findViewById(R.id.tv_progress);
                            if (!isNetTips) {
                                promptDialog.SetOnPromptDialogClickListener(CourseDetailActivity.this);
                                promptDialog.showDialog(getString(R.string.warn), "您当前正在使用移动网络，继续播放将消耗流量。", getString(R.string.course_dialog_button1), getString(R.string.course_dialog_button4));
                            } else {
                                coursePic.setVisibility(View.GONE);
                                courseInfoLayout.setVisibility(View.GONE);
                                ConfigStore.getInstance().setSwitchButtonState(true);
                                String userId = HbAppState.getInstance().getCurrentUser().getUserId();
                                try {

                                    String abilityId = ConfigStore.getInstance().getApplicationContext().getTrainSourceId();
                                    if (resourceInfo != null) {
                                        resourceInfo.setOriginalAbilityId(abilityId);
                                        studyPlayer.setData(userId, classId, resourceInfo.getCourseId(), courseWareId, resourceInfo,
                                                chapterList, autoStart, !studyState, false, false, courseDetail.getMarker());
                                    }
                                    updateMultimediaId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String userId = HbAppState.getInstance().getCurrentUser().getUserId();
                            try {

                                // The cover and course info are hidden before the player receives
                                // its data.
                                coursePic.setVisibility(View.GONE);
                                courseInfoLayout.setVisibility(View.GONE);
                                // The train source id from the application context is stored on
                                // resourceInfo as its original ability id before the player
                                // receives it.
                                String abilityId = ConfigStore.getInstance().getApplicationContext().getTrainSourceId();
                                if (resourceInfo != null) {
                                    resourceInfo.setOriginalAbilityId(abilityId);
                                    studyPlayer.setData(userId, classId, resourceInfo.getCourseId(), courseWareId, resourceInfo,
                                            chapterList, autoStart, !studyState, false, false, courseDetail.getMarker());
                                }
                                // Refreshes multimediaId for the new courseware, so a later pop
                                // question carries the matching id.
                                updateMultimediaId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showToast(this, this.getString(R.string.no_network));
                    }
                }
            }
        }
    }

    /**
     * Sets up the title bar, the two tab fragments, the prompt dialog and the listeners that link
     * the radio buttons, pager and player. It ends with loadCourseDetail, so catalogFragment,
     * promptDialog and the other fields exist before the first request goes out.
     */
    private void setupTabsAndListeners() {
        titleBar.setCenterText(getString(R.string.mycourse));
        titleBar.setLeftButtonStyle(CustomTitleBar.STYLES_LEFT_BUTTON.TYPE_BACK);
        titleBar.setOnTitleClickListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onClick(View view, CustomTitleBar.TITLE_CHILDVIEW_FLAG flag) {
                if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_LEFT_BUTTON == flag) {
                    finish();
                } else if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_RIGHT_BUTTON == flag) {
                }
            }
        });
        // Both fragments receive identical arguments: courseId, classId, courseName and playModel.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("classId", classId);
        bundle.putString("courseName", courseName);
        bundle.putInt("playModel", playModel);
        // 设置课程目录和介绍
        catalogFragment = new CourseInfoCatalogFragment();
        introduceFragment = new CourseInfoIntroduceFragment();
        catalogFragment.setArguments(bundle);
        introduceFragment.setArguments(bundle);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.addTab(catalogFragment);
        pagerAdapter.addTab(introduceFragment);
        // With two pages, a limit of 2 keeps both fragments alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        promptDialog = PromptDialog.newInstance(this, this);
        promptDialog.setContentTextSize(16);
        // For course type 0 the course counts as added, which finish reports and onButtonClick
        // uses.
        if (courseType == 0) {
            addedFlag = true;
        }
        // Only courseware changes are handled; the player-change callback does nothing.
        studyPlayer.setOnStudyPlayerChangeListener(new StudyViewFactoryFragment.OnStudyPlayerChangeListener() {

            @Override
            public void onStudyPlayerChange(CourseWareModel courseWareModel, GetCourseResourceInfoResultData courseResourceInfoResultData) {
            }

            @Override
            public void onCourseWareChange(CourseWareModel courseWareModel) {
                if (courseWareModel != null && catalogFragment != null &&
                        courseWareModel.getCoursewareId() != courseWareId) {
                    // Copies the player's current courseware id into the field and the catalog.
                    setCourseWareId(courseWareModel.getCoursewareId());
                }
            }
        });
        backButton.setOnClickListener(this);
        // Checking a tab moves the pager, and onPageSelected below checks the matching tab, so
        // both stay in step in either direction.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.view_tab_first:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.view_tab_second:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabGroup.check(R.id.view_tab_first);
                        break;
                    case 1:
                        tabGroup.check(R.id.view_tab_second);
                        break;
                }
                // Runs on every page change so each tab learns whether it is visible.
                notifyFragmentSelected();
            }

        });
        loadCourseDetail();
    }

    /**
     * Replies that arrive after the screen is finishing are ignored. The courseware is chosen in
     * this order: the intent's id, then the last played id from resourceInfo, then the first
     * courseware of chapterListResult's first chapter. Example: with no intent id, an empty
     * last-play id and a first chapter starting with courseware A, the result is A.
     */
    private void handleResourceInfo(ResultObject result_obj) {
        if (!isFinishing()) {
            if (result_obj.getHead().getCode() == ResultCode.SUCCESS) {
                resourceInfo = ResultObject.getData(result_obj, GetCourseResourceInfoResultData.class);
                if (resourceInfo != null) {
                    // 未指定课件时取最后播放的课件
                    String currentCourseWareId = courseWareId;
                    if (currentCourseWareId == null || "".equals(currentCourseWareId)) {
                        currentCourseWareId = resourceInfo.getLastPlayCoursewareId();
                    }
                    // This runs only after the .GET_COURSE_RESOURCE_INFO event has filled
                    // chapterList. It replaces the first chapter's coursewares, if there is a
                    // chapter, with those from the course detail. Every play-list item gets the
                    // same value, 300.
                    if (resourceInfo != null && chapterList != null) {
                        if (chapterList.size() > 0) {
                            ChapterModel chapter = chapterList.get(0);
                            chapter.getCoursewareList().clear();
                            chapter.getCoursewareList().addAll(courseDetail.getCourseWareList());
                        }
                        // The catalog also receives the detail's courseware list, but only in this
                        // branch, where chapterList is set.
                        catalogFragment.setCourseWareList(courseDetail.getCourseWareList());
                        for (CourseWareModel item : resourceInfo.getCoursewarePlayList()) {
                            item.setCanTestListenTime(300);
                        }
                    }
                    // This fallback reads chapterListResult, the network-model chapters, so it
                    // still works if the JSON copy into chapterList failed.
                    if ((currentCourseWareId == null || "".equals(currentCourseWareId))
                            && chapterListResult != null && chapterListResult.getChapterList().size() > 0) {
                        com.hb.weex.net.model.course.ChapterModel chapter = chapterListResult.getChapterList().get(0);
                        if (chapter.getCoursewareList().size() > 0) {
                            com.hb.weex.net.model.course.CourseWareModel courseWare = chapter.getCoursewareList().get(0);
                            currentCourseWareId = courseWare.getCoursewareId();
                        }
                    }
                    // If no resource matches the chosen id, the screen cannot continue and closes
                    // below.
                    CourseWareModel courseWare = resourceInfo.getCourseWareModelById(currentCourseWareId);
                    if (courseWare != null) {
                        // The last-play bar appears only on the first successful load and only
                        // with playModel 1.
                        if (firstLoad && playModel == 1) {
                            showLastPlayRecord(courseWare);
                        }
                        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
                        try {
                            // The id is taken from the resolved model before the optional direct
                            // play and the catalog update.
                            courseWareId = courseWare.getCoursewareId();
                            if (playDirect) {
                                playCourseWare(courseWareId);
                            }
                            setCourseWareId(courseWareId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(CourseDetailActivity.this, "无法定位课程资源");
                        finish();
                    }
                }
            } else {
                ToastUtil.showToast(CourseDetailActivity.this, result_obj.getHead().getMessage());
                finish();
            }
        }
    }

    /**
     * Starts the loading chain; the reply comes back as message 513.
     */
    private void loadCourseDetail() {
        String userId = HbAppState.getInstance().getCurrentUser().getUserId();
        CourseInterface.getCourseDetail(unlockHandler, userId, classId, courseId, playModel);
    }

    /**
     * The cover is sized to the full screen width at 16:9. For example, a width of 1080 gives
     * (int) 607.5, which is 607.
     */
    private void refreshCourseHeader() {
        if (courseDetail != null) {
            int[] screenPixels = ScreenUtils.getScreenPixels(this);
            int width = screenPixels[0];
            ViewGroup.LayoutParams picLayout = coursePic.getLayoutParams();
            picLayout.width = width;
            picLayout.height = (int) (width * 9.0f / 16.0f);
            coursePic.setLayoutParams(picLayout);
            ImageOptions.displayImage(courseDetail.getPhoto(), coursePic, R.drawable.course_list_default_pic);
            courseNameText.setText(courseDetail.getCourseName());
        }
    }

    /**
     * 版本>=6.0的处理：向用户申请打开App权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkWriteSettingPermission() {
        // If the app may not write system settings, the system screen opens with request code
        // 10000, which onActivityResult checks again. The storage request follows right away
        // without waiting for that screen. Exceptions are printed and swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 10000);
                }
                requestStoragePermissions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GrantPermissionActivity starts only if either storage permission is denied. It receives the
     * full permission list rather than only the denied ones, and this activity is registered
     * through the static listener field.
     */
    private void requestStoragePermissions() {
        List<String> permissions = kr.co.namee.permissiongen.internal.Utils.findDeniedPermissions(this, PERMISSIONS);
        if (permissions.size() != 0) {
            Intent intent = new Intent(this, GrantPermissionActivity.class);
            intent.putExtra("PARAM_PERMISSION_NAME_LIST", PERMISSIONS);
            GrantPermissionActivity.mGrantedListener = this;
            startActivity(intent);
        }
    }

    /**
     * Each BaseFragment tab is told whether it is the current page. When the introduction page at
     * index 1 is selected, it first receives courseCenter, which stays null until the detail reply
     * succeeds.
     */
    private void notifyFragmentSelected() {
        if (viewPager != null) {
            int currentIndex = viewPager.getCurrentItem();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment instanceof BaseFragment) {
                    if (i == currentIndex) {
                        if (currentIndex == 1 && fragment instanceof CourseInfoIntroduceFragment) {
                            ((CourseInfoIntroduceFragment) fragment).setData(courseCenter);
                        }
                        ((BaseFragment) fragment).onSelectedFragment(true);
                    } else {
                        ((BaseFragment) fragment).onSelectedFragment(false);
                    }
                }
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 501 needs no handling here. For 10000, write-settings access is checked again
        // and a hint toast appears if it is still not granted.
        if (requestCode == 501) {
        } else if (requestCode == 10000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                ToastUtil.showToast(this, getString(R.string.allow_write_settings));
            }
        }
    }

    @Override
    public void finish() {
        // Every close path, including the failure paths in handleCourseDetail and
        // handleResourceInfo, returns RESULT_OK with courseCenter, which may be null there, and
        // addedFlag in the launch intent.
        Intent returnIntent = getIntent();
        try {
            returnIntent.putExtra("return.data", courseCenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnIntent.putExtra(".RETURN_ISADD", addedFlag);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    /**
     * Looks up the current courseWareId. multimediaId is left unchanged when resourceInfo is null
     * or has no match.
     */
    private void updateMultimediaId() {
        if (resourceInfo != null) {
            CourseWareModel courseWare = resourceInfo.getCourseWareModelById(courseWareId);
            if (courseWare != null) {
                multimediaId = courseWare.getMultimediaId();
            }
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClose() {
        // When the dialog closes, study resumes through startStudy.
        if (studyPlayer != null) {
            studyPlayer.startStudy();
        }
    }

    @Override
    public void onOpen() {
        // When the dialog opens, a playing player is paused.
        if (studyPlayer != null && studyPlayer.isPlaying()) {
            studyPlayer.pauseStudy();
        }
    }

    ////////////////////////////////////////////////////  事件响应方法  /////////////////////////////////////////////////////////////
    @Subcriber(tag = ".Event_ChangedCourseWareProgress")
    private void onEventChangeCourseWareProgress(EventChangedCourseWareProgress event) {
        // Progress for other courses is ignored. equals is called on the event's course id, so
        // that id must not be null. The schedule is narrowed to float for the catalog.
        if (event != null && event.getCourseId().equals(courseId)) {
            if (catalogFragment != null) {
                catalogFragment.setSelectedCourseWareProgress(event.getCourseWareId(), (float) event.getSchedule());
            }
        }
    }

    @Subcriber(tag = ".Event_SHOW_POP_QUESTION")
    private void onEventShowPopQuestion(EventShowPopQuestion event) {
        // Pop questions are suppressed when playModel is 0. A courseware of type 1 qualifies only
        // with a positive length. For example, type 1 with length 0 shows nothing, type 1 with
        // length 120 shows the dialog, and any other type shows it. getCurrentCourseWare needs
        // chapterList to be set.
        if (playModel != 0) {
            CourseWareModel courseWare = getCurrentCourseWare();
            if (courseWare.getType() != 1
                    || courseWare.getType() == 1 && courseWare.getCoursewareLength() > 0) {
                showPopQuestion(event);
            }
        }
    }

    @Subcriber(tag = ".GET_COURSE_RESOURCE_INFO")
    private void onGetCourseResourceInfo(GetCourseChapterListResultData chapterlist) {
        // Keeps the network-model result and turns its chapters into the player's ChapterModel by
        // a JSON round trip, which copies fields with matching names. If parsing fails,
        // chapterList keeps its previous value.
        chapterListResult = chapterlist;
        try {
            chapterList = JSON.parseArray(JSON.toJSONString(chapterlist.getChapterList()), ChapterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subcriber(tag = ".Event_PdfReader_SizeChanged")
    private void onPdfReaderSizeChanged(EventPdfReaderSizeChanged event) {
        if (event != null && titleBar != null) {
            // A size flag of 0 shows the back button and center content again. Any other value
            // hides them along with the title bar.
            if (event.getSizeFlag() == 0) {
                backButton.setVisibility(View.VISIBLE);
                centerContent.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
                centerContent.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Subcriber(tag = ".PLAY_COURSEWARE")
    private void onPlayCourseWare(String courseWareId) {
        // Plays a courseware requested through the event bus and hides the last-play bar.
        this.courseWareId = courseWareId;
        playCourseWare(courseWareId);
        setLastRecordVisible(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player consumes the key, the method returns false without calling super, so the
        // activity's own handling of that key is skipped.
        if (studyPlayer != null && studyPlayer.onKeyDown(keyCode, event)) return false;

        return super.onKeyDown(keyCode, event);
    }

    //////////////////////////////////////////////    生命周期  /////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Player-library settings are applied before the layout and player fragment are created.
        // Failures there are printed and ignored.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            StudyControlManager.getInstance().setVideoPlayerType(1);
            StudyControlManager.getInstance().setIsForward(false);
            StudyControlManager.getInstance().setStudyPlatform(5, HbAppState.getInstance().getServerHost());
            StudyControlManager.getInstance().setBusinessPlatformModel(ConfigStore.getInstance().getPlatformModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.coursedetail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkWriteSettingPermission();
        }
        // The order matters: the intent fields must be read before setupTabsAndListeners builds
        // the fragment arguments and sends the detail request, and initViews must create
        // studyPlayer before listeners are set on it.
        readIntentParams(getIntent());
        initViews();
        setupTabsAndListeners();
        // The posted runnable sends an orientation event with value -1 later from the view's
        // queue, after onCreate has returned.
        tabGroup.post(new Runnable() {
            @Override
            public void run() {
                EventOrientationChanged event = new EventOrientationChanged();
                event.setOrientation(-1);
                EventBus.getDefault().post(event, ".Event_OrientationChanged");
            }
        });
        // Registration comes last in onCreate; only from here on do the subscriber methods receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (titleBar != null) {
            // The branch uses the requested orientation, not newConfig. Landscape or sensor
            // landscape turns on fullscreen and hides the title, center content and back button.
            // Any other value clears fullscreen and shows the back button and center content.
            int requestedOrientation = getRequestedOrientation();
            if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == requestedOrientation || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == requestedOrientation) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                titleBar.setVisibility(View.GONE);
                centerContent.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                backButton.setVisibility(View.VISIBLE);
                centerContent.setVisibility(View.VISIBLE);
            }
            if (studyPlayer != null) {
                Log.d("onConfigurationChanged", "execute...");
                // The player is told again that it is selected after every configuration change.
                studyPlayer.onSelectedFragment(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. Continue plays the id that showLastPlayRecord stored in the tag,
        // updates the catalog and hides the bar.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_continue_play:
                String courseWareId = (String) view.getTag();
                playCourseWare(courseWareId);
                setCourseWareId(courseWareId);
                setLastRecordVisible(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops event delivery during teardown.
        EventBus.getDefault().unregister(this);

        // With playModel 1 and a loaded course, a task is queued in RunnableTaskManager with the
        // course id, 0 and classId.
        if (courseCenter != null && playModel == 1) {
            taskManager = RunnableTaskManager.getInstance();
            taskManager.addRunnableToList(courseCenter.getCourseId(), 0, classId);
        }
        if (promptDialog != null) {
            promptDialog.close();
        }
        // Releases the pop-question dialog instance kept for this activity.
        PopQuestionDialog.getInstance(this).clean();
        // Exceptions from super.onDestroy are printed and swallowed.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches chapterList for the courseware whose id equals courseWareId. The break leaves only
     * the inner loop, so a match in a later chapter replaces one from an earlier chapter. If
     * nothing matches, a new empty CourseWareModel is returned, not null. chapterList must be
     * non-null.
     */
    public CourseWareModel getCurrentCourseWare() {
        CourseWareModel courseWare = new CourseWareModel();
        for (int i = 0, size = chapterList.size(); i < size; i++) {
            ChapterModel chapter = chapterList.get(i);
            for (CourseWareModel item : chapter.getCoursewareList()) {
                if (item.getCoursewareId().equals(courseWareId)) {
                    courseWare = item;
                    break;
                }
            }
        }
        return courseWare;
    }

    @Override
    public void onButtonClick(int index) {
        // Button 0 continues on mobile data: the switch is stored as on, the cover and info are
        // hidden and the player receives the data. Button 1 declines: the cover and info come
        // back, and the player is told again that it is selected.
        switch (index) {
            case 0: { // 继续使用移动网络播放
                coursePic.setVisibility(View.GONE);
                courseInfoLayout.setVisibility(View.GONE);
                ConfigStore.getInstance().setSwitchButtonState(true);
                String userId = HbAppState.getInstance().getCurrentUser().getUserId();
                try {
                    boolean autoStart = true;
                    // Examples: courseType 2 with addedFlag false keeps autoStart true. courseType
                    // 0 has addedFlag set in setupTabsAndListeners, so it falls into default and
                    // gets false. courseType 1 also gets false.
                    switch (courseType) {
                        case 0:
                        case 2:
                            if (!addedFlag) {
                                break;
                            }
                            // 已添加时落入 default
                        default:
                            autoStart = false;
                            break;
                    }
                    String abilityId = ConfigStore.getInstance().getApplicationContext().getTrainSourceId();
                    if (resourceInfo != null) {
                        resourceInfo.setOriginalAbilityId(abilityId);
                        // Unlike playCourseWare, this call always passes true for the flag that
                        // follows autoStart, and it does not refresh multimediaId.
                        studyPlayer.setData(userId, classId, resourceInfo.getCourseId(), courseWareId, resourceInfo, chapterList, autoStart, true, false, false, courseDetail.getMarker());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {  // 不播放，恢复显示课程封面和信息
                coursePic.setVisibility(View.VISIBLE);
                courseInfoLayout.setVisibility(View.VISIBLE);
                if (studyPlayer != null) {
                    studyPlayer.onSelectedFragment(true);
                }
                break;
            }
        }
    }

    /**
     * Nothing further is done once storage permissions are granted.
     */
    @Override
    public void onGrantSuccess() {
    }
}
