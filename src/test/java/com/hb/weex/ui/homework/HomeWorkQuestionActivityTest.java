/*
 * Exercises HomeWorkQuestionActivity from the extras the list sends. It covers the loading dialog,
 * the six question views, answering each kind, keeping answers across a reopen and in SQLite, the
 * toasts that refuse a submit, submit and draft save reaching the server, the answer card,
 * read-only review of a checked work, and html images in options and comments. Each test opens a
 * screen with open, which waits until the pager has questions or the exception view shows, and
 * ends with close so the screen is fully torn down before the next open. click and type run the
 * main looper after acting, so posted or delayed work is done before assertions. Server results
 * are read back through HomeWorkNetwork, and fixtures are edited through
 * HomeWorkActivityTest.works before a screen opens.
 */
package com.hb.weex.ui.homework;

import static com.hb.weex.ui.homework.HomeWorkActivityTest.ids;
import static com.hb.weex.ui.homework.HomeWorkActivityTest.list;
import static com.hb.weex.ui.homework.HomeWorkActivityTest.tap;
import static com.hb.weex.ui.homework.HomeWorkActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.hb.common.android.view.FragmentTabAdapter;
import com.hb.weex.AppTestBase;
import com.hb.weex.R;
import com.hb.weex.net.interfaces.impl.HomeWorkNetwork;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.homework.GetHomeWorkContentListResultData;
import com.hb.weex.net.model.homework.GetHomeWorkListResultData;
import com.hb.weex.net.model.homework.HomeWorkContentOptionModel;
import com.hb.weex.net.model.homework.HomeWorkModel;
import com.hb.weex.sqlite.dao.HomeWorkContentDao;
import com.hb.weex.ui.CustomTitleBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class HomeWorkQuestionActivityTest extends AppTestBase {

    /**
     * Set by open and used by close. Only the last opened screen is tracked, so close one before
     * opening the next.
     */
    private ActivityController<HomeWorkQuestionActivity> controller;

    /** The extras HomeWorkListFragment sends. */
    private static Intent work(String workId, String title, int submitted, boolean checked) {
        // The extra keys start with a dot and must match the ones the list screen sends. The class
        // id is always empty here.
        return new Intent().putExtra(".PARAM_HOMEWORK_WORKTITLE", title).putExtra(".PARAM_HOMEWORK_WORKID", workId)
                .putExtra(".PARAM_HOMEWORK_CLASSID", "").putExtra(".PARAM_HOMEWORK_ISSUBMITED", submitted)
                .putExtra(".PARAM_HOMEWORK_ISCHECKED", checked);
    }

    private HomeWorkQuestionActivity open(String workId, int submitted, boolean checked) throws Exception {
        // The work id doubles as the title. Tests that check the title build the intent
        // themselves.
        return open(work(workId, workId, submitted, checked));
    }

    /** Opens the screen and waits for its questions (or its failed state). */
    private HomeWorkQuestionActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(HomeWorkQuestionActivity.class, intent).setup();
        final HomeWorkQuestionActivity activity = controller.get();
        // The second condition lets a failed load end the wait too; otherwise the wait would only
        // end on questions.
        waitFor(() -> pager(activity).getAdapter().getCount() > 0
                || activity.findViewById(R.id.homeworkquestion_exception).getVisibility() == View.VISIBLE);
        return activity;
    }

    private void close() {
        // Running pause, stop and destroy gives leave-time handling its usual order and ends the
        // screen before the next one opens.
        controller.pause().stop().destroy();
    }

    private static ViewPager pager(HomeWorkQuestionActivity activity) {
        return (ViewPager) activity.findViewById(R.id.homeworkquestion_tabs_content);
    }

    private static BaseHomeWorkQuestion question(HomeWorkQuestionActivity activity, int index) {
        // Each pager page is a QuestionFragment. Its question view is a subclass chosen by the
        // question type, and callers cast it as needed.
        return ((QuestionFragment) ((FragmentTabAdapter) pager(activity).getAdapter()).getItem(index))
                .getHomeWorkQuestion();
    }

    private static void click(View view) {
        view.performClick();
        // The main looper is paused under Robolectric, so posted work runs only when idle is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(HomeWorkQuestionActivity activity, int id) {
        click(activity.findViewById(id));
    }

    private static CompoundButton option(BaseHomeWorkQuestion question, int group, int index) {
        // Takes the index-th child of an option group, radio or check box alike.
        return (CompoundButton) ((ViewGroup) question.findViewById(group)).getChildAt(index);
    }

    /** Types an answer; the question views take it after a second. */
    private static void type(BaseHomeWorkQuestion question, int edit, String text) {
        ((EditText) question.findViewById(edit)).setText(text);
        // idleFor moves the looper clock one second forward, so delayed tasks due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(HomeWorkQuestionActivity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window, including the bottom
        // buttons.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static ContentPopupWindow popup(HomeWorkQuestionActivity activity, String name) throws Exception {
        // The popup is read from a private field by name. Renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = HomeWorkQuestionActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ContentPopupWindow) field.get(activity);
    }

    /** The works the server lists under a status. */
    private static List<String> serverWorks(int status) {
        List<String> ids = new ArrayList<String>();
        // Asks for page "1" of user u1001 with the status as text. A work beyond the first page
        // would be missed.
        for (HomeWorkModel work : ((GetHomeWorkListResultData) HomeWorkNetwork.getHomeWorkList("u1001", "", "1",
                String.valueOf(status)).getData()).getWorkList()) {
            ids.add(work.getId());
        }
        return ids;
    }

    /** The options of a work's first question as the server holds them. */
    private static List<HomeWorkContentOptionModel> serverOptions(String workId) {
        // getData converts the response into the content result; only the first question's options
        // are returned.
        return ResultObject.getData(HomeWorkNetwork.getHomeWorkContent("", "u1001", workId),
                GetHomeWorkContentListResultData.class).getWorkContent().get(0).getOptionsJson();
    }

    private static void waitForToast(String text) throws Exception {
        try {
            // waitFor reports a timeout as an AssertionError. Asserting again gives a failure that
            // names both the expected toast and the one actually shown.
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aWorkOpensWithItsTitleUnderTheLoadingDialogAndShowsEachQuestionTypeInItsView() throws Exception {
        login("student", "123456");
        Dialog loading;
        synchronized (server) { // the server answers once the test lets go of it
            controller = Robolectric.buildActivity(HomeWorkQuestionActivity.class,
                    work("w101", "第一章课后作业", 0, false)).setup();
            // While the server is held, the latest dialog is the one shown for loading.
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertEquals(controller.get().getString(R.string.data_loading),
                    shadowOf((ProgressDialog) loading).getMessage());
        }
        final HomeWorkQuestionActivity activity = controller.get();
        assertEquals("第一章课后作业", title(activity));
        // w101 has six questions, one of each view type, in the order listed below.
        waitFor(() -> pager(activity).getAdapter().getCount() == 6);
        assertFalse(loading.isShowing());

        Class<?>[] views = {SingleSelectQuestionView.class, MultipleSelectQuestionView.class,
                JudgmentQuestionView.class, FillQuestionView.class, AskAndAnswerQuestionView.class,
                ReadQuestionView.class};
        // Each next click moves one page, and the loop checks the page index and the view class as
        // it goes.
        for (int i = 0; i < 6; i++) {
            assertEquals(i, pager(activity).getCurrentItem());
            assertEquals(views[i], question(activity, i).getClass());
            click(activity, R.id.bt_next_question);
        }
        assertEquals("高血压的诊断标准是收缩压不低于多少?", text(question(activity, 0), R.id.tv_single_question_content));
        assertEquals("(B)140 mmHg", option(question(activity, 0), R.id.rg_single_question_items, 1).getText().toString());
        // On the last page the next button carries the commit label.
        assertEquals(activity.getString(R.string.homework_commit), text(activity, R.id.bt_next_question));
        close();
    }

    @Test
    public void answersAreKeptWhenTheWorkIsLeftAndOpenedAgain() throws Exception {
        login("student", "123456");
        HomeWorkQuestionActivity activity = open("w101", 0, false);
        // Option 1 is "(B)", as the first test shows.
        click(option(question(activity, 0), R.id.rg_single_question_items, 1));
        // Three next clicks move from the single choice to the fill-in question at page 3.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.bt_next_question);
        }
        // fill-in-the-blank: tap the second blank and type into its dialog
        TextView fill = (TextView) question(activity, 3).findViewById(R.id.tv_fill_question_content);
        ((Spanned) fill.getText()).getSpans(0, fill.length(), ClickableSpan.class)[1].onClick(fill);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_value)).setText("37.2");
        click(input.findViewById(R.id.btn_sure));
        click(activity, R.id.bt_next_question);
        type(question(activity, 4), R.id.et_askandanswer_answer, "先判断意识");
        // Child 0 of the title bar is the back button, and it finishes the screen.
        click(((CustomTitleBar) activity.findViewById(R.id.view_titleBar)).getChildAt(0)); // back
        assertTrue(activity.isFinishing());
        close();

        // Opening the same work for the same user must show the answers given before the back.
        activity = open("w101", 0, false);
        assertTrue(option(question(activity, 0), R.id.rg_single_question_items, 1).isChecked());
        assertFalse(option(question(activity, 0), R.id.rg_single_question_items, 0).isChecked());
        // The pager moves to page 4 and the looper is idled before the fill-in and the answer text
        // are read.
        pager(activity).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(question(activity, 3), R.id.tv_fill_question_content).contains("37.2"));
        assertEquals("先判断意识", text(question(activity, 4), R.id.et_askandanswer_answer));
        close();
    }

    @Test
    public void theAutoSaverKeepsTheAnswerInSqliteEveryIntervalWhileTheScreenIsOpen() throws Exception {
        login("student", "123456");
        HomeWorkQuestionActivity activity = open("w103", 0, false);
        // w103 holds one ask-and-answer question.
        type(question(activity, 0), R.id.et_askandanswer_answer, "病史和体征");
        // Just after typing, the stored content lacks the answer, so nothing has been saved yet.
        assertFalse(HomeWorkContentDao.findDBHomeWorkContentList("", "u1001", "w103").get(0)
                .getQuestionContent().contains("病史和体征"));
        // Advancing the looper thirty seconds runs the periodic save, after which SQLite holds the
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(HomeWorkContentDao.findDBHomeWorkContentList("", "u1001", "w103").get(0)
                .getQuestionContent().contains("病史和体征"));
        close();
    }

    @Test
    public void submitWithAQuestionUnansweredOrTooFewWordsShowsItsToastAndSendsNothing() throws Exception {
        login("student", "123456");
        // w102 has two questions. Only the first is answered, so the second next click, on the
        // last page, tries to submit with one unanswered.
        HomeWorkQuestionActivity activity = open("w102", 0, false);
        click(option(question(activity, 0), R.id.rg_single_question_items, 2));
        click(activity, R.id.bt_next_question);
        click(activity, R.id.bt_next_question);
        waitForToast("本次作业还有题目未作答,请先答题后提交");
        close();

        activity = open("w103", 0, false);
        // The answer is five characters and the question needs 30, so the toast says 30 - 5 = 25
        // are missing.
        type(question(activity, 0), R.id.et_askandanswer_answer, "病史和体征");
        click(activity, R.id.bt_next_question);
        waitForToast("第1道题答题字数要求30字，还差25字，请重新调整后提交！");
        assertFalse(activity.isFinishing());
        close();
        // Both works are still listed under status 1, so neither refused submit changed them on
        // the server.
        assertTrue(serverWorks(1).contains("w102"));
        assertTrue(serverWorks(1).contains("w103"));
    }

    @Test
    public void aCompleteSubmitReachesTheServerClosesTheScreenAndTheWorkMovesToTheSubmittedTab() throws Exception {
        login("student", "123456");
        // The list opens first so that its resume after the submit can be checked.
        ActivityController<HomeWorkActivity> works = HomeWorkActivityTest.openLoaded();
        final HomeWorkActivity list = works.get();
        tap(list(list, 0), "w102");
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // Pausing the list mirrors it going to the background while the question screen is in
        // front.
        works.pause();
        // The question screen opens with the very intent the list started.
        HomeWorkQuestionActivity activity = open(shadowOf(list).getNextStartedActivity());
        click(option(question(activity, 0), R.id.rg_single_question_items, 2));
        click(activity, R.id.bt_next_question);
        click(option(question(activity, 1), R.id.rg_judgment_question_items, 0));
        // Both questions are answered, so this click on the last page submits the work.
        click(activity, R.id.bt_next_question);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        close();

        // Resuming after the question screen closes mirrors returning to the list.
        works.resume();
        // every tab reloads page 1 on resume: w102 leaves the first tab for the submitted one
        waitFor(() -> ids(list(list, 2)).contains("w102") && !ids(list(list, 0)).contains("w102"));
    }

    @Test
    public void theSaveButtonSendsADraftAndTheScreenStaysOpen() throws Exception {
        login("student", "123456");
        HomeWorkQuestionActivity activity = open("w101", 0, false);
        click(option(question(activity, 0), R.id.rg_single_question_items, 1));
        // On an unsubmitted work this button saves a draft; on a checked work it shows the review,
        // as a later test shows.
        click(activity, R.id.bt_comment_question);
        waitForToast(activity.getString(R.string.submit_success));
        assertFalse(activity.isFinishing());
        // After the draft save the work is listed under status 2.
        assertTrue(serverWorks(2).contains("w101"));
        // The saved draft keeps option 1 selected on the server.
        assertTrue(serverOptions("w101").get(1).isSelected());
        close();
    }

    @Test
    public void theAnswerCardShowsWhatIsAnsweredJumpsToAQuestionAndItsSubmitReachesTheScreen() throws Exception {
        login("student", "123456");
        HomeWorkQuestionActivity activity = open("w102", 0, false);
        click(option(question(activity, 0), R.id.rg_single_question_items, 0));
        // The title bar's right view opens the answer card.
        View cardButton = ((CustomTitleBar) activity.findViewById(R.id.view_titleBar)).getRightView();
        click(cardButton);
        ContentPopupWindow card = popup(activity, "answerCardPopup");
        assertTrue(card.isShowing());
        GridView grid = (GridView) card.getContentView().findViewById(R.id.gridview);
        // The item for the answered question 0 uses the selected background, and question 1's item
        // the not-selected one.
        assertEquals(R.drawable.answer_item_bg_selected,
                shadowOf(grid.getChildAt(0).findViewById(R.id.answer_index).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.answer_item_bg_not_selected,
                shadowOf(grid.getChildAt(1).findViewById(R.id.answer_index).getBackground()).getCreatedFromResId());

        // Tapping a card item moves the pager to that question and closes the card.
        click(grid.getChildAt(1));
        assertEquals(1, pager(activity).getCurrentItem());
        assertFalse(card.isShowing());

        click(cardButton);
        // Submitting from the card gives the same refusal as the next button.
        click(card.getContentView().findViewById(R.id.submit_homeWork));
        waitForToast("本次作业还有题目未作答,请先答题后提交");
        close();
    }

    @Test
    public void aSubmittedWorkOpensReadOnlyAndItsReviewShowsInThePopup() throws Exception {
        login("student", "123456");
        // Submitted flag 1 with checked true opens in review mode.
        HomeWorkQuestionActivity activity = open("w301", 1, true);
        assertEquals(activity.getString(R.string.homework_comment_question), text(activity, R.id.bt_comment_question));
        CompoundButton chosen = option(question(activity, 0), R.id.rg_single_question_items, 0);
        assertTrue(chosen.isChecked());
        // The saved answer shows checked but cannot be changed.
        assertFalse(chosen.isEnabled());
        click(activity, R.id.bt_next_question);
        assertFalse(question(activity, 1).findViewById(R.id.et_askandanswer_answer).isEnabled());
        assertEquals("按压伤口, 包扎止血", text(question(activity, 1), R.id.et_askandanswer_answer));
        click(activity, R.id.bt_next_question);
        // On the last page of a read-only work, next shows the last-question toast instead of
        // submitting.
        assertEquals(activity.getString(R.string.homework_last_question), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.bt_comment_question);
        // The review popup field stays null until the review arrives, hence the wait before
        // reading it.
        waitFor(() -> popup(activity, "generalPopup") != null);
        ContentPopupWindow review = popup(activity, "generalPopup");
        assertTrue(review.isShowing());
        // The transparent layer is shown while the review popup is open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_transparent).getVisibility());
        View general = review.getContentView();
        assertEquals(activity.getString(R.string.homework_correct), text(general, R.id.homework_correct));
        assertEquals("85", text(general, R.id.homework_score));
        assertEquals("王老师", text(general, R.id.homework_correct_people));
        assertEquals("完成较好, 简答题要点不全", text(general, R.id.homework_comment));
        close();
    }

    @Test
    public void untickingOneOptionOfAMultipleChoiceKeepsItAnsweredAndSubmitSendsTheOthers() throws Exception {
        login("student", "123456");
        JSONArray questions = HomeWorkActivityTest.works(server).getJSONObject(0).getJSONArray("questions");
        // retainAll keeps only entries equal to the second question, so w101 opens with its
        // multiple choice as the only question. The first next click therefore submits.
        questions.retainAll(Collections.singletonList(questions.get(1))); // w101 holds only its multiple choice
        HomeWorkQuestionActivity activity = open("w101", 0, false);
        click(option(question(activity, 0), R.id.rg_multiple_question_items, 0));
        click(option(question(activity, 0), R.id.rg_multiple_question_items, 1));
        // Option 1 is ticked and then unticked, leaving only option 0 chosen.
        click(option(question(activity, 0), R.id.rg_multiple_question_items, 1));
        click(activity, R.id.bt_next_question);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // The server records option 0 as selected and option 1 as not.
        assertTrue(serverOptions("w101").get(0).isSelected());
        assertFalse(serverOptions("w101").get(1).isSelected());
        close();
    }

    /** The drawable that a view's html text shows for one of its images. */
    private static Drawable image(View view, int index) {
        TextView text = (TextView) view;
        // Collects every ImageSpan across the whole text and returns the drawable of the index-th
        // one.
        return ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[index].getDrawable();
    }

    @Test
    public void anImageInAnOptionOrACommentShowsAtItsSizeWhileLoadingAndThenAsTheLoadedPicture() throws Exception {
        login("student", "123456");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 30 by 20 PNG in memory. Its width of 30 is what the loaded drawables must
        // report.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 binds a free local port, read back below for the host.
        HttpServer pics = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pics.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/pic");
            // Only /pic gets the image. Any other path gets 404, and a length of -1 sends no body.
            exchange.sendResponseHeaders(found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND,
                    found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        pics.start();
        String host = "http://127.0.0.1:" + pics.getAddress().getPort();
        try {
            JSONArray works = HomeWorkActivityTest.works(server);
            // These are the options of w101's second question, the multiple choice.
            JSONArray options = works.getJSONObject(0).getJSONArray("questions").getJSONObject(1).getJSONArray("OptionsJson");
            // Option 0 points at a missing image and option 1 at the real one. The n parameter
            // keeps each address distinct while the handler checks only the path.
            options.getJSONObject(0).put("OptionsName", "<img src=\"" + host + "/none?n=1\">");
            options.getJSONObject(1).put("OptionsName", "<img src=\"" + host + "/pic?n=2\">");
            HomeWorkQuestionActivity activity = open("w101", 0, false);
            pager(activity).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            // An image in an option that never loads stays at 150 by 150.
            assertEquals("an image not yet loaded keeps the default size", new Rect(0, 0, 150, 150),
                    image(option(question(activity, 1), R.id.rg_multiple_question_items, 0), 0).getBounds());
            QuestionCheckBox.ImageGetterDrawable loaded = (QuestionCheckBox.ImageGetterDrawable)
                    image(option(question(activity, 1), R.id.rg_multiple_question_items, 1), 0);
            // The bounds change once the picture arrives, so a width of 30 marks the load.
            waitFor(() -> loaded.getBounds().width() == 30);
            assertEquals(30, ((BitmapDrawable) loaded.drawable).getBitmap().getWidth());
            close();

            // The sixth work is w301, opened below. Its second question's comment gets a missing
            // image followed by the real one.
            works.getJSONObject(5).getJSONArray("questions").getJSONObject(1).put("Comment",
                    "<img src=\"" + host + "/none?n=3\"><img src=\"" + host + "/pic?n=4\">");
            activity = open("w301", 1, true);
            pager(activity).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            View comment = question(activity, 1).findViewById(R.id.et_askandanswer_comment);
            // In a comment, an image that never loads stays at 120 by 120.
            assertEquals(new Rect(0, 0, 120, 120), image(comment, 0).getBounds());
            QuestionEditText.HtmlImageDrawable picture = (QuestionEditText.HtmlImageDrawable) image(comment, 1);
            waitFor(() -> picture.getBounds().width() == 30);
            assertEquals(30, ((BitmapDrawable) picture.wrappedDrawable).getBitmap().getWidth());
            close();
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            pics.stop(0);
        }
    }
}
