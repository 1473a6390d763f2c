/*
 * Checks ExamPaperResultctivity against the server's exam results for a logged-in student. The
 * page is built directly from an intent carrying a trainingClassId extra. Each test waits for the
 * score view or a toast, because the result arrives asynchronously. The cases cover a paper with
 * unlimited attempts, one with attempts left, an unknown paper whose server message is shown as a
 * toast, and a session the server does not know, which logs the user out and opens the Weex login
 * page.
 */
package com.hb.weex.ui.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hb.weex.AppTestBase;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.sqlite.dao.AccountDao;
import com.hb.weex.ui.demo.DemoActivity;
import com.hb.weex.weex.WXPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExamPaperResultctivityTest extends AppTestBase {

    private ExamPaperResultctivity open(String trainingClassId) {
        // The page is built straight from an intent rather than through the router, and only
        // trainingClassId is set.
        Intent intent = new Intent().putExtra("trainingClassId", trainingClassId);
        return Robolectric.buildActivity(ExamPaperResultctivity.class, intent).setup().get();
    }

    private static String text(ExamPaperResultctivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResultWithUnlimitedOrRemainingAttempts() throws Exception {
        login("student", "123456");
        final ExamPaperResultctivity unlimited = open("tc01");
        // An empty score means the reply has not been shown yet.
        waitFor(() -> text(unlimited, R.id.exam_score).length() > 0);
        assertEquals("86.5", text(unlimited, R.id.exam_score));
        assertEquals("总分100.0分", text(unlimited, R.id.exam_total_score));
        assertEquals("35分12秒", text(unlimited, R.id.answer_time));
        assertEquals("考试时长60分钟", text(unlimited, R.id.exam_hour));
        // tc01 allows any number of attempts, so a text stands where the remaining count would be.
        assertEquals("不限次数", text(unlimited, R.id.exam_remainder));
        assertEquals("100.0分", text(unlimited, R.id.exam_totalscore));

        final ExamPaperResultctivity limited = open("tc02");
        waitFor(() -> text(limited, R.id.exam_score).length() > 0);
        assertEquals("58.0", text(limited, R.id.exam_score));
        // tc02 limits attempts and shows the number left.
        assertEquals("2", text(limited, R.id.exam_remainder));
    }

    @Test
    public void anUnknownPaperShowsTheServersMessage() throws Exception {
        login("student", "123456");
        final ExamPaperResultctivity screen = open("tc99");
        waitFor(() -> "没有考试成绩".equals(ShadowToast.getTextOfLatestToast()));
        // The score stays empty when the server reports no result.
        assertEquals("", text(screen, R.id.exam_score));
    }

    @Test
    public void anExpiredSessionRemindsAndOpensTheLoginPage() throws Exception {
        login("student", "123456");
        // A main page is kept open because the login intent is read from the activities it starts.
        DemoActivity page = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The session id is replaced with a value the server has not issued, so the next request
        // comes back as an expired session.
        HttpClient.getSessionIDData().put("SESSION", "forgotten-by-the-server");
        open("tc01");
        waitFor(() -> !HbAppState.getInstance().isUserLogin());
        assertEquals(page.getString(R.string.login_overdue_remind), ShadowToast.getTextOfLatestToast());
        // The saved password is cleared, so the saved account can no longer log in by itself.
        assertEquals("", AccountDao.getLastAccount().getPassword());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), login.getComponent().getClassName());
        // The login page URL is the resource base URL plus /login, the same form openJSPage
        // builds.
        assertEquals(HbAppState.resourceBaseUrl + "/login", login.getStringExtra(WXPageActivity.PARAM_URL));
    }
}
