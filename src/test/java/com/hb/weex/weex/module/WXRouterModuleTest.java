/*
 * Drives the Weex "router" module's openNativePage through the Weex instance of a
 * Robolectric-built DemoActivity, then inspects the intent it started. The open helper makes the
 * call and takes the next started intent from the page's shadow, so each test must set page before
 * calling it. One test checks the target class, the typed extras, an added from-Weex flag, and
 * that an unknown screen starts nothing. The other opens the exam result screen, finishes it, and
 * expects an intent back to the demo page.
 */
package com.hb.weex.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hb.weex.AppTestBase;
import com.hb.weex.ui.demo.DemoActivity;
import com.hb.weex.ui.exam.ExamPaperResultctivity;
import com.hb.weex.ui.homework.HomeWorkQuestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class WXRouterModuleTest extends AppTestBase {

    private DemoActivity page;

    private Intent open(String screen, Map<String, Object> params) {
        page.getWXSDKInstance().callModuleMethod("router", "openNativePage", screen, params);
        // getNextStartedActivity returns null when no activity was started, which the
        // unknown-screen check relies on.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void openNativePageStartsTheNamedScreenWithItsExtras() {
        page = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Map<String, Object> work = new HashMap<>();
        work.put(".PARAM_HOMEWORK_WORKID", "w101");
        // An Integer and a Boolean are read back with getIntExtra and getBooleanExtra, so the
        // extras must keep their types rather than become strings.
        work.put(".PARAM_HOMEWORK_ISSUBMITED", 1);
        work.put(".PARAM_HOMEWORK_ISCHECKED", true);
        Intent question = open("HomeWorkQuestionActivity", work);
        assertEquals(HomeWorkQuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("w101", question.getStringExtra(".PARAM_HOMEWORK_WORKID"));
        assertEquals(1, question.getIntExtra(".PARAM_HOMEWORK_ISSUBMITED", 0));
        assertTrue(question.getBooleanExtra(".PARAM_HOMEWORK_ISCHECKED", false));
        // This extra is not in the params map, so the router is expected to add it itself.
        assertTrue(question.getBooleanExtra(".PARAM_ISFROMWEEX", false));

        assertNull(open("NoSuchActivity", null));
    }

    @Test
    public void finishingAScreenOpenedFromWeexReturnsToTheDemoPage() throws Exception {
        login("student", "123456");
        page = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("trainingClassId", "tc01");
        Intent result = open("ExamPaperResultctivity", params);
        assertEquals("tc01", result.getStringExtra("trainingClassId"));

        ExamPaperResultctivity screen = Robolectric.buildActivity(ExamPaperResultctivity.class, result).setup().get();
        screen.finish();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), back.getComponent().getClassName());
        // The flags must match exactly, so any other flag set on the back intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }
}
