/*
 * Checks that WelcomeActivity always ends by starting DemoActivity and finishing. On the way it
 * logs in with the account saved through AccountDao when the server accepts its password, and
 * stays logged out otherwise.
 */
package com.hb.weex.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hb.weex.AppTestBase;
import com.hb.weex.HbAppState;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.sqlite.dao.AccountDao;
import com.hb.weex.sqlite.model.DBAccount;
import com.hb.weex.ui.demo.DemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Stores the account the welcome screen reads back when it starts; only the password differs
     * between the tests.
     */
    private static void saveAccount(String password) {
        DBAccount saved = new DBAccount();
        saved.setUserId("u1001");
        saved.setAccount("student");
        saved.setPassword(password);
        AccountDao.saveDBAccount(saved, false);
    }

    private static void opensTheMainPage() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen finishes after its asynchronous work, so finishing marks the point
        // where the next page is known.
        waitFor(welcome::isFinishing);
        assertEquals(DemoActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshesTheAppContextAndLogsInWithTheSavedAccount() throws Exception {
        saveAccount("123456");
        opensTheMainPage();
        assertTrue(HbAppState.getInstance().isUserLogin());
        assertEquals("张三", HbAppState.getInstance().getCurrentUser().getName());
        // The organization id arrives separately from the login, so the test waits for it instead
        // of asserting at once.
        waitFor(() -> "org01".equals(ConfigStore.getInstance().getApplicationContext().getOrganizationId()));
    }

    @Test
    public void withoutAUsableSavedAccountItOpensTheMainPageLoggedOut() throws Exception {
        // The first run has no saved account at all; the second has one whose password the server
        // rejects.
        opensTheMainPage();
        saveAccount("wrong");
        opensTheMainPage();
        assertFalse(HbAppState.getInstance().isUserLogin());
    }
}
