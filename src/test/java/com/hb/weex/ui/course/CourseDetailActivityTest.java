package com.hb.weex.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hb.studycontrol.net.model.Event.EventShowPopQuestion;
import com.hb.studycontrol.net.model.course.CourseWareModel;
import com.hb.studycontrol.ui.StudyViewFactoryFragment;
import com.hb.weex.AppTestBase;
import com.hb.weex.R;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.net.model.course.GetCourseDetailResultData;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class CourseDetailActivityTest extends AppTestBase {

    private ActivityController<CourseDetailActivity> controller;
    private CourseDetailActivity activity;

    @Before
    public void loginOnWifi() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        login("student", "123456");
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private CourseDetailActivity open(String courseId, int playModel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("playModel", playModel);
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private void openAndLoad(int playModel) throws Exception {
        open("course01", playModel);
        waitFor(() -> catalog().getCount() == 6);
    }

    private ListView catalog() {
        return (ListView) activity.findViewById(R.id.lv_catalog);
    }

    private StudyViewFactoryFragment player() {
        return (StudyViewFactoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_player);
    }

    /** The stand-in player's screen (support-v4 wraps a fragment's view in a frame). */
    private TextView playerView() {
        return (TextView) ((android.view.ViewGroup) player().getView()).getChildAt(0);
    }

    private String playerText() {
        return playerView().getText().toString();
    }

    private android.widget.LinearLayout lastRecord() {
        return (android.widget.LinearLayout) activity.findViewById(R.id.layout_last_record);
    }

    private void tapCourseWare(String id) {
        ListView list = catalog();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof CourseWareModel && id.equals(((CourseWareModel) row).getCoursewareId())) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no courseware " + id);
    }

    @Test
    public void openingACourseShowsItsNameCatalogAndIntroduction() throws Exception {
        openAndLoad(1);
        assertEquals("心肺复苏规范培训", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());
        ListView list = catalog();
        assertEquals(6, list.getCount());
        assertEquals("第一章 基础理论", list.getItemAtPosition(0));
        assertEquals("第二章 实操演练", list.getItemAtPosition(3));

        ((RadioGroup) activity.findViewById(R.id.rdg_tab)).check(R.id.view_tab_second);
        String shown = text(activity.findViewById(R.id.vp_tabs_content));
        assertTrue(shown, shown.contains("本课程讲解成人心肺复苏的规范操作。"));
        assertTrue(shown, shown.contains("王医生"));
        assertTrue(shown, shown.contains("2"));
    }

    @Test
    public void choosingACourseWarePlaysItAndHidesTheLastPlayedBanner() throws Exception {
        openAndLoad(1);
        assertEquals(View.VISIBLE, lastRecord().getVisibility());
        assertEquals("胸外按压要点", ((TextView) lastRecord().findViewById(R.id.tv_title)).getText().toString());

        tapCourseWare("cw01");
        assertEquals(View.GONE, lastRecord().getVisibility());
        assertTrue(playerText(), playerText().startsWith("心搏骤停的识别"));
        playerView().performClick();
        assertTrue(player().isPlaying());
    }

    @Test
    public void continueOnTheBannerPlaysTheLastPlayedCourseWare() throws Exception {
        openAndLoad(1);
        lastRecord().findViewById(R.id.btn_continue_play).performClick();
        assertTrue(playerText(), playerText().startsWith("胸外按压要点"));
        assertEquals(View.GONE, lastRecord().getVisibility());
    }

    @Test
    public void aPopQuestionDuringPlayPausesAndPlayResumesAfterIt() throws Exception {
        openAndLoad(1);
        tapCourseWare("cw01");
        playerView().performClick();
        EventShowPopQuestion event = new EventShowPopQuestion();
        event.setTime(60);
        EventBus.getDefault().post(event, ".Event_SHOW_POP_QUESTION");
        assertTrue("nothing before the question's time", player().isPlaying());

        event.setTime(130);
        EventBus.getDefault().post(event, ".Event_SHOW_POP_QUESTION");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("成人胸外按压的频率是每分钟多少次?",
                ((TextView) dialog.findViewById(R.id.tv_question_title)).getText().toString());
        assertFalse(player().isPlaying());

        RadioGroup options = (RadioGroup) dialog.findViewById(R.id.rdg_options);
        ((CompoundButton) options.getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.btn_question_submit).performClick();
        TextView result = (TextView) dialog.findViewById(R.id.tv_question_result);
        assertTrue(result.getText().toString(), result.getText().toString().contains("B"));
        dialog.findViewById(R.id.btn_question_submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(player().isPlaying());
    }

    @Test
    public void anUnknownCourseShowsTheServersMessageAndCloses() throws Exception {
        open("nope", 1);
        waitFor(() -> activity.isFinishing());
        assertEquals("课程不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingInPlayModel1RefreshesTheCoursesStudyInfo() throws Exception {
        final Object[] got = new Object[1];
        Object home = new Object() {
            @Subcriber(tag = ".UPDATE_HOME_STUDY_INFO")
            public void onUpdate(Object info) {
                got[0] = info;
            }
        };
        EventBus.getDefault().register(home);
        try {
            openAndLoad(1);
            controller.pause().stop().destroy();
            waitFor(() -> got[0] != null);
            assertEquals("course01", ((GetCourseDetailResultData) got[0]).getCourseId());
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    @Test
    public void onMobileDataThePromptAsksFirstAndContinuingStoresTheChoice() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        openAndLoad(1);
        tapCourseWare("cw03");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("", playerText());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !prompt.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_course_pic).getVisibility());
        assertFalse(ConfigStore.getInstance().getSwitchButtonState());
        assertEquals("", playerText());

        tapCourseWare("cw03");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> playerText().startsWith("AED 的使用"));
        assertTrue(ConfigStore.getInstance().getSwitchButtonState());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
