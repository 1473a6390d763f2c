/*
 * Drives CourseDetailActivity the way the app reaches it. DemoActivity's Weex instance calls the
 * router module's openNativePage, and the intent that call starts is built into the course page.
 * Every test starts on wifi with the student logged in and usually waits for course01's catalog to
 * load. The tests then check playing, the last-played banner, pop questions, progress, failure
 * handling and the mobile-data prompt. Helpers find catalog rows by courseware id, read the player
 * fragment's text view, and post EventBus events with the tags the page listens to.
 */
package com.hb.weex.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hb.studycontrol.net.model.Event.EventChangedCourseWareProgress;
import com.hb.studycontrol.net.model.Event.EventShowPopQuestion;
import com.hb.studycontrol.net.model.course.CourseWareModel;
import com.hb.studycontrol.ui.StudyViewFactoryFragment;
import com.hb.weex.AppTestBase;
import com.hb.weex.R;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.ui.demo.DemoActivity;

import org.android.eventbus.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailActivityTest extends AppTestBase {

    /**
     * The main page stays open for the whole test, so the router has a Weex instance to call
     * through and a page to refresh.
     */
    private ActivityController<DemoActivity> home;
    /**
     * Set by open. Each later open replaces it, so a test that opens twice destroys the earlier
     * page first.
     */
    private ActivityController<CourseDetailActivity> controller;
    private CourseDetailActivity activity;

    /** The main Weex page is open, then the user logs in. */
    @Before
    public void loginOnWifi() throws Exception {
        // Wifi is set before any page opens. On mobile data the page asks before playing, which
        // only the last test wants.
        network(ConnectivityManager.TYPE_WIFI);
        home = Robolectric.buildActivity(DemoActivity.class).setup();
        login("student", "123456");
    }

    /** The pages register with the static EventBus: leave them so later tests' events don't reach them. */
    @After
    public void leave() {
        // Some tests destroy the page themselves, and the isDestroyed check avoids destroying it
        // twice.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        home.pause().stop().destroy();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected network of the given type, so the page's network check sees wifi or
        // mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the course from the main page through the router, as JS does. */
    private CourseDetailActivity open(String courseId, int playModel, String notice) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        // playModel is one of the router's int keys, so the page receives it as an int extra.
        params.put("playModel", playModel);
        params.put(".PARAM_NOTICE_CONTENT", notice);
        // The parameters pass through the router's conversion just as a script call's would. A
        // null notice is dropped there, so the page sees no notice extra.
        home.get().getWXSDKInstance().callModuleMethod("router", "openNativePage", "CourseDetailActivity", params);
        // Robolectric records the start without launching anything, so the page is built from the
        // recorded intent.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private void openAndLoad(int playModel) throws Exception {
        open("course01", playModel, null);
        // Six rows is the fully loaded catalog of course01, counting chapter titles and
        // coursewares together.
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

    /**
     * Chapter titles are list items that are not CourseWareModel, so only courseware rows can
     * match.
     */
    private int rowOf(String id) {
        ListView list = catalog();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof CourseWareModel && id.equals(((CourseWareModel) row).getCoursewareId())) {
                return i;
            }
        }
        throw new AssertionError("no courseware " + id);
    }

    private void tapCourseWare(String id) {
        int i = rowOf(id);
        catalog().performItemClick(catalog().getChildAt(i), i, i);
    }

    /** The catalog row of a courseware as the list shows it, scrolled to it. */
    private View rowView(String id) throws Exception {
        // Scrolling may re-lay out the list, and the wait makes sure the row exists as a child
        // before it is read.
        catalog().setSelection(rowOf(id));
        waitFor(() -> !catalog().isLayoutRequested());
        // List children are numbered from the first visible row, so the adapter position is
        // shifted by it.
        return catalog().getChildAt(rowOf(id) - catalog().getFirstVisiblePosition());
    }

    private void popQuestionAt(int seconds) {
        EventShowPopQuestion event = new EventShowPopQuestion();
        event.setTime(seconds);
        // The tag string must match the page's subscription, or the event reaches no subscriber.
        EventBus.getDefault().post(event, ".Event_SHOW_POP_QUESTION");
    }

    @Test
    public void openingACourseShowsItsNameCatalogAndIntroduction() throws Exception {
        openAndLoad(1);
        assertEquals("心肺复苏规范培训", textOf(R.id.tv_course_name));
        ListView list = catalog();
        assertEquals(6, list.getCount());
        // Chapter titles sit in the list as plain strings, here at positions 0 and 3.
        assertEquals("第一章 基础理论", list.getItemAtPosition(0));
        assertEquals("第二章 实操演练", list.getItemAtPosition(3));
        // cw02 is the last-played courseware in the server's data, so it is marked before any tap.
        assertTrue("the last-played courseware is highlighted", rowView("cw02").isActivated());
        assertFalse(rowView("cw01").isActivated());
        assertEquals("the first tab is checked", R.id.view_tab_first,
                ((RadioGroup) activity.findViewById(R.id.rdg_tab)).getCheckedRadioButtonId());

        ((RadioGroup) activity.findViewById(R.id.rdg_tab)).check(R.id.view_tab_second);
        // These fields are read after the second tab has been checked.
        assertEquals("本课程讲解成人心肺复苏的规范操作。", textOf(R.id.tv_course_intro));
        assertEquals("王医生、陈护士长", textOf(R.id.tv_course_teacher));
        assertEquals("2", textOf(R.id.tv_course_credit));
    }

    @Test
    public void choosingACourseWarePlaysItAndHidesTheLastPlayedBanner() throws Exception {
        openAndLoad(1);
        assertEquals(View.VISIBLE, lastRecord().getVisibility());
        assertEquals("胸外按压要点", ((TextView) lastRecord().findViewById(R.id.tv_title)).getText().toString());

        tapCourseWare("cw01");
        // Choosing a courseware explicitly hides the last-played banner.
        assertEquals(View.GONE, lastRecord().getVisibility());
        assertTrue(playerText(), playerText().startsWith("心搏骤停的识别"));
        assertFalse("playModel 1 does not start by itself", player().isPlaying());
        assertTrue(rowView("cw01").isActivated());
        assertFalse(rowView("cw02").isActivated());
        // In playModel 1, a tap on the player view starts playback.
        playerView().performClick();
        assertTrue(player().isPlaying());
    }

    @Test
    public void inPlayModel0ACourseWarePlaysAtOnceWithoutBannerOrPopQuestions() throws Exception {
        openAndLoad(0);
        // Zero children means that in playModel 0 the banner is never filled at all, not merely
        // hidden.
        assertEquals(0, lastRecord().getChildCount());
        tapCourseWare("cw01");
        assertTrue(playerText(), player().isPlaying());
        popQuestionAt(130);
        // The latest dialog may be null when no dialog has been shown in this test.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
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
        // 60 seconds is before the time of cw01's question; 130 reaches it.
        popQuestionAt(60);
        assertTrue("nothing before the question's time", player().isPlaying());

        popQuestionAt(130);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The question dialog has no title strip; the question text lives in its own layout.
        assertNull("no title strip", dialog.findViewById(android.R.id.title));
        assertEquals("成人胸外按压的频率是每分钟多少次?",
                ((TextView) dialog.findViewById(R.id.tv_question_title)).getText().toString());
        assertFalse(player().isPlaying());

        RadioGroup options = (RadioGroup) dialog.findViewById(R.id.rdg_options);
        ((CompoundButton) options.getChildAt(0)).setChecked(true);
        // The same submit button first grades the answer and shows the result, and closes the
        // dialog on the second click.
        dialog.findViewById(R.id.btn_question_submit).performClick();
        TextView result = (TextView) dialog.findViewById(R.id.tv_question_result);
        assertTrue(result.getText().toString(), result.getText().toString().contains("B"));
        dialog.findViewById(R.id.btn_question_submit).performClick();
        assertFalse(dialog.isShowing());
        // Closing the question resumes the playback it paused.
        assertTrue(player().isPlaying());
    }

    @Test
    public void aPopQuestionNeedsAChoiceChecksAMultipleAnswerAndShowsOnce() throws Exception {
        openAndLoad(1);
        tapCourseWare("cw02");
        // 310 seconds reaches cw02's question, a multiple-choice one whose options are check boxes
        // inside the RadioGroup.
        popQuestionAt(310);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("以下哪些是心搏骤停的表现?",
                ((TextView) dialog.findViewById(R.id.tv_question_title)).getText().toString());
        TextView result = (TextView) dialog.findViewById(R.id.tv_question_result);
        // Submitting with nothing checked only shows a toast, and the result view stays hidden.
        dialog.findViewById(R.id.btn_question_submit).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.getVisibility());

        RadioGroup options = (RadioGroup) dialog.findViewById(R.id.rdg_options);
        ((CheckBox) options.getChildAt(0)).setChecked(true);
        ((CheckBox) options.getChildAt(1)).setChecked(true);
        dialog.findViewById(R.id.btn_question_submit).performClick();
        assertEquals("回答正确", result.getText().toString());
        dialog.findViewById(R.id.btn_question_submit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue("play starts when the question closes", player().isPlaying());

        // A later time does not bring the answered question back.
        popQuestionAt(400);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePlayersProgressShowsInTheCatalogForThisCourseOnly() throws Exception {
        openAndLoad(1);
        EventChangedCourseWareProgress progress = new EventChangedCourseWareProgress();
        // An event for another course must leave the catalog untouched, so cw01 still reads 0%.
        progress.setCourseId("course99");
        progress.setCourseWareId("cw01");
        progress.setSchedule(75);
        EventBus.getDefault().post(progress, ".Event_ChangedCourseWareProgress");
        TextView shown = (TextView) rowView("cw01").findViewById(R.id.tv_courseware_progress);
        assertEquals("0%", shown.getText().toString());
        // The same event object is posted again, this time with the matching course id.
        progress.setCourseId("course01");
        EventBus.getDefault().post(progress, ".Event_ChangedCourseWareProgress");
        shown = (TextView) rowView("cw01").findViewById(R.id.tv_courseware_progress);
        assertEquals("75%", shown.getText().toString());
    }

    @Test
    public void anUnknownCourseACourseWithNoChaptersOrAFailedRequestShowsTheMessageAndCloses() throws Exception {
        open("nope", 1, null);
        waitFor(() -> activity.isFinishing());
        assertEquals("课程不存在或已下架", ShadowToast.getTextOfLatestToast());

        // The page is destroyed before reopening because open replaces controller and activity,
        // and the old page would stay subscribed to EventBus.
        controller.pause().stop().destroy();
        // Empties course01's chapters in the server's data for the rest of this test.
        serverData(server).getJSONArray("courses").getJSONObject(0).getJSONArray("chapters").clear();
        open("course01", 1, null);
        waitFor(() -> activity.isFinishing());
        assertEquals("无法定位课程资源", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        // With the server stopped, the next request fails outright.
        server.stop();
        open("course01", 1, null);
        waitFor(() -> activity.isFinishing());
        assertEquals("a request that fails closes the page too", "网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingInPlayModel1RefreshesTheMainPage() throws Exception {
        TextView page = (TextView) home.get().findViewById(R.id.weex_page_text);
        openAndLoad(1);
        // The main page rendered while logged out, because home was built before the login ran.
        assertTrue("rendered before the login", page.getText().toString().endsWith("未登录"));
        controller.pause().stop().destroy();
        // Destroying the course page in playModel 1 makes the main page render again, now showing
        // the logged-in state.
        waitFor(() -> page.getText().toString().endsWith("已登录"));
    }

    @Test
    public void inPlayModelMinus1TheCatalogListsTheChaptersCourseWaresAndATapShowsTheNotice() throws Exception {
        // In playModel -1 with a notice, the catalog loads but coursewares are not played.
        open("course01", -1, "本课程下周开放");
        waitFor(() -> catalog().getCount() == 6);
        tapCourseWare("cw03");
        assertEquals("本课程下周开放", ShadowToast.getTextOfLatestToast());
        assertEquals("", playerText());
    }

    @Test
    public void onMobileDataThePromptAsksFirstAndContinuingStoresTheChoice() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        openAndLoad(1);
        tapCourseWare("cw03");
        // On mobile data, choosing a courseware asks first instead of playing.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("", playerText());
        // Declining stores the choice as false and keeps the course picture in place of the
        // player.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !prompt.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_course_pic).getVisibility());
        assertFalse(ConfigStore.getInstance().getSwitchButtonState());
        assertEquals("", playerText());

        tapCourseWare("cw03");
        // Accepting stores true, plays the courseware and hides the picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> playerText().startsWith("AED 的使用"));
        assertTrue(ConfigStore.getInstance().getSwitchButtonState());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_course_pic).getVisibility());

        // Kept to show that no new prompt appears: afterwards the latest alert dialog must still
        // be this one, already closed.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        tapCourseWare("cw01");
        assertTrue("the stored choice plays without asking", playerText().startsWith("心搏骤停的识别"));
        assertTrue(asked == ShadowAlertDialog.getLatestAlertDialog() && !asked.isShowing());
    }

    private String textOf(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
