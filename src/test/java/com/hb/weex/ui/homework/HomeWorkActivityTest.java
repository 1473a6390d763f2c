/*
 * Drives HomeWorkActivity and its list adapter under Robolectric against the test server. It
 * checks what each of the four status tabs lists, that scrolling loads the next page, which screen
 * a tapped row opens and with which extras, what shows when no one is logged in, and how a reused
 * row is rebound. The helpers reach into the view tree: list finds a tab's ListView through the
 * pager's FragmentTabAdapter, ids reads the loaded HomeWorkModel ids, and tap clicks a row by work
 * id. openLoaded returns only once the first and fourth tabs have rows. Tests log in first and may
 * edit the server's works before opening the screen.
 */
package com.hb.weex.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hb.common.android.view.FragmentTabAdapter;
import com.hb.common.android.view.widget.ListView;
import com.hb.standin.PortalServer;
import com.hb.weex.AppTestBase;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkModel;
import com.hb.weex.ui.CustomTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeWorkActivityTest extends AppTestBase {

    /**
     * Takes the tab's fragment from the pager adapter and finds the list in its view. That view
     * exists only after the activity is set up, so call this after setup.
     */
    static ListView list(HomeWorkActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.homework_tabs_content);
        return (ListView) ((FragmentTabAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.homework_list);
    }

    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        // Walks the adapter, not the attached children, so the ids cover every loaded row,
        // including rows scrolled out of view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((HomeWorkModel) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /** Taps the row of a work as the user does. */
    static void tap(ListView list, String workId) {
        // getChildAt counts only attached rows, so the adapter position is shifted by the first
        // visible position. Example: with rows 4 to 12 on screen, the work at position 6 is child
        // 2. A work that is not loaded, or not on screen, has no child at that index, so tap only
        // rows that are visible.
        list.getChildAt(ids(list).indexOf(workId) - list.getFirstVisiblePosition()).performClick();
    }

    static String title(Activity activity) {
        CustomTitleBar bar = (CustomTitleBar) activity.findViewById(R.id.view_titleBar);
        // Reads the bar's second child as the title text. The other test file treats child 0 as
        // the back button.
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    /** The server stand-in's works, to change for one test. */
    static JSONArray works(PortalServer server) throws Exception {
        return serverData(server).getJSONArray("works");
    }

    static ActivityController<HomeWorkActivity> openLoaded() throws Exception {
        // setup() runs create, start and resume, so loading has begun by the time get() returns.
        ActivityController<HomeWorkActivity> controller = Robolectric.buildActivity(HomeWorkActivity.class).setup();
        final HomeWorkActivity activity = controller.get();
        // Only the first and last tabs are awaited here. A test that reads tabs 1 and 2 must wait
        // for them itself.
        waitFor(() -> list(activity, 0).getChildCount() > 0 && list(activity, 3).getChildCount() > 0);
        return controller;
    }

    @Test
    public void eachTabListsTheServersWorksOfItsStatusAndPullingUpLoadsTheNextPage() throws Exception {
        login("student", "123456");
        // twelve more unsubmitted works, so that the first tab has two pages of ten
        JSONArray works = works(server);
        // Each copy clones the second work, so it keeps that work's status and lands in the first
        // tab. The ids run from extra0 to extra11, appended after the existing works. That gives 3
        // + 12 = 15 works in the tab.
        for (int i = 0; i < 12; i++) {
            JSONObject copy = (JSONObject) works.getJSONObject(1).clone();
            copy.put("id", "extra" + i);
            works.add(copy);
        }
        final HomeWorkActivity activity = openLoaded().get();
        assertEquals("我的作业", title(activity));
        // openLoaded does not cover tabs 1 and 2, so they are awaited here before their ids are
        // read.
        waitFor(() -> ids(list(activity, 1)).size() == 2 && ids(list(activity, 2)).size() == 2);
        final ListView first = list(activity, 0);
        // A page holds ten works: the three fixture works plus extra0 to extra6.
        assertEquals(Arrays.asList("w101", "w102", "w103", "extra0", "extra1", "extra2", "extra3", "extra4",
                "extra5", "extra6"), ids(first));
        assertEquals(Arrays.asList("w201", "w202"), ids(list(activity, 1)));
        assertEquals(Arrays.asList("w301", "w302"), ids(list(activity, 2)));
        assertEquals(Arrays.asList("w401", "w402"), ids(list(activity, 3)));

        // Selecting position 9, the last row of page one, is what triggers the next page. The
        // remaining five works, extra7 to extra11, raise the count to 10 + 5 = 15.
        first.setSelection(9);
        waitFor(() -> first.getAdapter().getCount() == 15);
        assertEquals("extra11", ids(first).get(14));
    }

    @Test
    public void anExpiredWorkShowsTheToastAndOpensNothing() throws Exception {
        login("student", "123456");
        HomeWorkActivity activity = openLoaded().get();
        // w401 sits in the fourth tab. Tapping it must only show a toast.
        tap(list(activity, 3), "w401");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.homework_pass), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null here, so the tap started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingAWorkOpensItsQuestionsAndASubmittedOneInViewingMode() throws Exception {
        login("student", "123456");
        final HomeWorkActivity activity = openLoaded().get();
        tap(list(activity, 0), "w101");
        // peek leaves the intent in the queue and get removes it. The second wait below therefore
        // only ends on a new start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWorkQuestionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("w101", open.getStringExtra(".PARAM_HOMEWORK_WORKID"));
        assertEquals("第一章课后作业", open.getStringExtra(".PARAM_HOMEWORK_WORKTITLE"));
        assertEquals("", open.getStringExtra(".PARAM_HOMEWORK_CLASSID"));
        // The default of -1 separates a missing extra from a real 0.
        assertEquals(0, open.getIntExtra(".PARAM_HOMEWORK_ISSUBMITED", -1));

        // w301 in the third tab must open flagged as submitted and checked.
        tap(list(activity, 2), "w301");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, open.getIntExtra(".PARAM_HOMEWORK_ISSUBMITED", -1));
        assertEquals(true, open.getBooleanExtra(".PARAM_HOMEWORK_ISCHECKED", false));
    }

    @Test
    public void withoutALoginTheListShowsTheOverdueReminderAndTheFailedState() throws Exception {
        // No login, so no tab would ever get rows. openLoaded would wait in vain, so the activity
        // is built directly.
        final HomeWorkActivity activity = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.login_overdue_remind), ShadowToast.getTextOfLatestToast());
        // The failure text appears on the first tab's empty view, and the screen stays open rather
        // than finishing.
        waitFor(() -> "加载失败，下拉重试".equals(((TextView) list(activity, 0).getEmptyView()).getText().toString()));
        assertFalse(activity.isFinishing());
    }

    private static HomeWorkModel work(String id, int status) {
        // The model carries only an id, a status and the relation course name "-1", which is
        // enough for the adapter to bind a row.
        HomeWorkModel work = new HomeWorkModel();
        work.setId(id);
        work.setStatus(status);
        work.setRelationCourseName("-1");
        return work;
    }

    @Test
    public void aRecycledRowShowsTheAssessmentFlagAndTheGradeOfItsNewStatus() {
        // The adapter is used alone, on the application context, with no ListView and no activity.
        HomeWorkListAdapter adapter = new HomeWorkListAdapter(RuntimeEnvironment.getApplication());
        adapter.addDataToFooter(Arrays.asList(work("a", 3), work("b", 1), work("c", 4)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Row 0 (status 3) creates the view, and rows 1 and 4 rebind that same view as
        // convertView. This catches a bind that leaves a flag's visibility from the previous
        // status: after status 1 the check image shows and the grade is hidden, and after status 4
        // the grade shows.
        View row = adapter.getView(0, null, parent);
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.homewok_check_img).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.homework_grade).getVisibility());
        adapter.getView(2, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.homework_grade).getVisibility());
    }
}
