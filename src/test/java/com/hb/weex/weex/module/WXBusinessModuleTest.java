/*
 * Calls methods of the Weex "business" module through a DemoActivity's SDK instance and checks
 * their effects. These are the global events sent to the page, the values given to a Callback, app
 * state such as the login, saved account, notices and study records, and the dialogs and
 * activities started. Each test first opens a page, then uses call. event finds the last global
 * event with a given name, and next pops the next started activity. After each test
 * WXBaseModule.mInstance is unregistered from the default EventBus, so a module from an earlier
 * test does not receive later posts. Tests that need the application context update ConfigStore
 * and wait for its exam domain before logging in.
 */
package com.hb.weex.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hb.paper.net.model.exam.EventSubmitQuestionAnswerResult;
import com.hb.studycontrol.sqlite.dao.StudyRecordDao;
import com.hb.update.net.model.UpdateResponseModel;
import com.hb.weex.AppTestBase;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.sqlite.dao.AccountDao;
import com.hb.weex.ui.demo.DemoActivity;
import com.hb.weex.ui.exam.ExamPaperResultctivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.bridge.JSCallback;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the JS side: calls the registered "business" module of a Weex page with recording callbacks. */
public class WXBusinessModuleTest extends AppTestBase {

    /** A JS function: keeps what the module hands back. */
    static class Callback implements JSCallback {
        /**
         * Keeps every value the module hands back, in arrival order, whichever invoke method was
         * used.
         */
        final List<Object> got = new ArrayList<>();

        public void invoke(Object data) {
            got.add(data);
        }

        public void invokeAndKeepAlive(Object data) {
            got.add(data);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> last() {
            // Casts the most recent value to a map. The list must not be empty, so wait for a
            // value first.
            return (Map<String, Object>) got.get(got.size() - 1);
        }
    }

    /**
     * Set by open. call, event and next all read it, so open must come first.
     */
    private DemoActivity page;

    private DemoActivity open() {
        page = Robolectric.buildActivity(DemoActivity.class).setup().get();
        return page;
    }

    private Object call(String method, Object... args) {
        // The arguments go to the module method as given, callbacks included.
        return page.getWXSDKInstance().callModuleMethod("business", method, args);
    }

    private String event(String name) {
        String found = null;
        for (String e : page.getWXSDKInstance().getGlobalEvents()) {
            // Matching the name plus a space keeps a longer event name with the same start from
            // matching. The loop keeps the last match, so the newest event wins, and null means
            // the event never fired.
            if (e.startsWith(name + " ")) {
                found = e;
            }
        }
        return found;
    }

    private Intent next() {
        // Each call removes the intent it returns, so successive calls see successive starts, and
        // null means none.
        return shadowOf(page).getNextStartedActivity();
    }

    @After
    public void unregisterModule() {
        EventBus.getDefault().unregister(WXBaseModule.mInstance);
    }

    @Test
    public void initModuleSendsServerHostLoginStateAndAppContext() throws Exception {
        open();
        call("initModule");
        // Before any login, the host event goes out but no login-state event.
        assertTrue(event("setServerHost").contains("\"host\":\"" + server.baseUrl() + "\""));
        assertNull(event("updateLoginState"));

        ConfigStore.getInstance().updateApplicationContext();
        // The application context loads in the background, hence the wait for the exam domain.
        waitFor(() -> ConfigStore.getInstance().getApplicationContext().getExamServeDomain() != null);
        login("student", "123456");
        call("initModule");
        // After login, initModule sends state 1 with the user id and an app-context event that
        // carries the unit.
        assertTrue(event("updateLoginState").contains("\"state\":1"));
        assertTrue(event("updateLoginState").contains("u1001"));
        assertTrue(event("UpdateAppContext").contains("unit01"));
    }

    @Test
    public void accountLoginSavesTheUserAndAnswersStatus6() throws Exception {
        open();
        Callback cb = new Callback();
        call("accountLogin", "student", "123456", cb);
        waitFor(() -> !cb.got.isEmpty());
        // A full login answers status 6 with the user and saves the account with its password.
        assertEquals(6, cb.last().get("status"));
        assertEquals("u1001", ((UserModel) cb.last().get("user")).getUserId());
        assertTrue(HbAppState.getInstance().isUserLogin());
        assertEquals("123456", AccountDao.getLastAccount().getPassword());

        Callback account = new Callback();
        // The saved account's name is handed back as a plain value, not a map.
        call("requestUserLoginAccount", account);
        assertEquals(Arrays.asList("student"), account.got);
    }

    @Test
    public void accountLoginWithoutCallbackTellsJsTheLoginState() throws Exception {
        open();
        call("accountLogin", "lisi", "654321");
        // With no callback, the result reaches the page only as a login-state event.
        waitFor(() -> event("updateLoginState") != null);
        assertTrue("lisi's profile is incomplete", event("updateLoginState").contains("\"state\":2"));
        assertTrue(event("updateLoginState").contains("u1002"));
    }

    @Test
    public void accountLoginOfAnAccountWithIncompleteInfoAnswersStatus5() throws Exception {
        open();
        Callback cb = new Callback();
        call("accountLogin", "wangwu", "111111", cb);
        waitFor(() -> !cb.got.isEmpty());
        // An account with incomplete info answers status 5, yet the user is still made current and
        // the account saved.
        assertEquals(5, cb.last().get("status"));
        assertTrue(event("updateLoginState").contains("\"state\":2"));
        assertEquals("u1003", HbAppState.getInstance().getCurrentUser().getUserId());
        assertEquals("111111", AccountDao.getLastAccount().getPassword());
    }

    @Test
    public void wrongPasswordAndUnreachableServerAnswerStatus0() throws Exception {
        open();
        Callback cb = new Callback();
        call("accountLogin", "student", "bad", cb);
        waitFor(() -> !cb.got.isEmpty());
        // A wrong password answers status 0 with the matching message, sends state -1, and leaves
        // no one logged in.
        assertEquals(0, cb.last().get("status"));
        assertEquals(page.getString(R.string.account_or_pwd_wrong), cb.last().get("message"));
        assertTrue(event("updateLoginState").contains("\"state\":-1"));
        assertFalse(HbAppState.getInstance().isUserLogin());

        // With the server stopped, the same call answers status 0 with the login failure message.
        // The callback is reused, so the wait is for a second value.
        server.stop();
        call("accountLogin", "student", "123456", cb);
        waitFor(() -> cb.got.size() == 2);
        assertEquals(0, cb.last().get("status"));
        assertEquals(page.getString(R.string.login_cas_fail), cb.last().get("message"));
    }

    @Test
    public void updatePasswordThenLoginOutEndsTheSessionAndRefreshesThePage() throws Exception {
        login("student", "123456");
        open();
        TextView text = (TextView) page.findViewById(R.id.weex_page_text);
        assertTrue(text.getText().toString().contains(page.getString(R.string.weex_login_yes)));
        call("updatePassword", "abcdef");
        // The new password is saved at once, with no wait.
        assertEquals("abcdef", AccountDao.getLastAccount().getPassword());

        final List<String> states = new ArrayList<>();
        // Stands in for a listener on the page, subscribed to the ".LOGIN_STATE" tag. It is
        // unregistered in finally so a failure does not leave it on the bus.
        Object js = new Object() {
            @Subcriber(tag = ".LOGIN_STATE")
            void onState(String state) {
                states.add(state);
            }
        };
        EventBus.getDefault().register(js);
        try {
            call("loginOut");
        } finally {
            EventBus.getDefault().unregister(js);
        }
        // loginOut posts state "2" exactly once.
        assertEquals(Arrays.asList("2"), states);
        assertFalse(HbAppState.getInstance().isUserLogin());
        // The saved account keeps its name but its password is emptied.
        assertEquals("", AccountDao.getLastAccount().getPassword());
        assertTrue(text.getText().toString().contains(page.getString(R.string.weex_login_no)));
        // The session id is cleared in the background, hence the wait.
        waitFor(() -> !HttpClient.getSessionIDData().containsKey("SESSION"));
    }

    @Test
    public void getServerHostGivesHostPicHostAndPageHost() {
        open();
        Callback cb = new Callback();
        call("getServerHost", cb);
        assertEquals(server.baseUrl(), cb.last().get("host"));
        assertEquals(server.baseUrl().substring(0, server.baseUrl().length() - 1), cb.last().get("picHost"));
        assertEquals(HbAppState.resourceBaseUrl, cb.last().get("weexHtmlHost"));
    }

    @Test
    public void noticesAreNewUntilSavedAndClearStudyCacheDropsTheUsersRecords() throws Exception {
        open();
        List<Map<String, Object>> notices = Collections.singletonList(
                Collections.<String, Object>singletonMap("noticeId", "n1"));
        Callback cb = new Callback();
        call("hasNewNotice", notices, cb);
        // Code "201" reports the notice as new, and after saveNotice the same list gives "200".
        assertEquals("201", cb.last().get("code"));
        call("saveNotice", notices);
        call("hasNewNotice", notices, cb);
        assertEquals("200", cb.last().get("code"));

        login("student", "123456");
        StudyRecordDao.saveStudyRecord("u1001", "course01", "cw01");
        call("clearStudyCache");
        // clearStudyCache drops the logged-in user's study record for the course.
        assertNull(StudyRecordDao.getStudyRecord("u1001", "course01"));
    }

    @Test
    public void savePicToMobileAsksForStorageThenDownloadsIntoDcimCer() throws Exception {
        // Fixed bytes served for any path, compared byte for byte with the saved files.
        final byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        HttpServer pics = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pics.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.length);
                exchange.getResponseBody().write(png);
                exchange.close();
            }
        });
        pics.start();
        try {
            open();
            String url = "http://127.0.0.1:" + pics.getAddress().getPort() + "/pic/photo.png";
            Callback cb = new Callback();
            call("savePicToMobile", url, cb);
            // The first save asks for storage through the permission screen and hands back nothing
            // yet.
            Intent ask = next();
            assertEquals("kr.co.namee.permissiongen.GrantPermissionActivity", ask.getComponent().getClassName());
            assertTrue(cb.got.isEmpty());

            shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Once the permission is granted and storage is mounted, running the permission screen
            // with the same intent lets the pending save go on.
            Robolectric.buildActivity(kr.co.namee.permissiongen.GrantPermissionActivity.class, ask).setup();
            waitFor(() -> !cb.got.isEmpty());
            assertEquals("the save goes on once storage is granted", 1, cb.last().get("result"));
            File saved = new File((String) cb.last().get("localPath"));
            // The file lands under DCIM/CER/ and keeps the .png extension of the address.
            assertTrue(saved.getPath(), saved.getPath().contains("DCIM/CER/") && saved.getName().endsWith(".png"));
            assertTrue(Arrays.equals(png, Files.readAllBytes(saved.toPath())));

            call("savePicToMobile", url.replace(".png", ""), cb);
            waitFor(() -> cb.got.size() == 2);
            assertEquals("a picture address with no extension saves too", 1, cb.last().get("result"));
            File plain = new File((String) cb.last().get("localPath"));
            // An address with no extension is saved in the same folder with the same bytes.
            assertEquals(saved.getParentFile(), plain.getParentFile());
            assertTrue(Arrays.equals(png, Files.readAllBytes(plain.toPath())));
        } finally {
            pics.stop(0);
        }
    }

    @Test
    public void hasNewVersionReportsTheNewerVersionAndUpdateAppOpensItsDownload() throws Exception {
        open();
        Callback cb = new Callback();
        call("hasNewVersion", cb);
        waitFor(() -> !cb.got.isEmpty());
        assertEquals(true, cb.last().get("hasNewVersion"));
        // The server offers version code 2, so a newer version is reported.
        assertEquals(2, ((UpdateResponseModel) cb.last().get("versionInfo")).getVersionCode());

        call("updateApp");
        final Intent[] view = new Intent[1];
        // The result is kept in a one-element array because the lambda cannot assign a local
        // variable.
        waitFor(() -> (view[0] = next()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(server.baseUrl() + "download/app-1.1.0.apk", view[0].getDataString());
    }

    @Test
    public void callTelAsksForThePermissionThenCalls() {
        open();
        call("callTel", "");
        // An empty number gives a toast and starts nothing.
        assertEquals("号码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        call("callTel", "10086");
        Intent ask = next();
        assertEquals("kr.co.namee.permissiongen.GrantPermissionActivity", ask.getComponent().getClassName());
        // The permission screen is asked for CALL_PHONE alone.
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(ask.getStringArrayExtra("PARAM_PERMISSION_NAME_LIST")));

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Robolectric.buildActivity(kr.co.namee.permissiongen.GrantPermissionActivity.class, ask).setup();
        // After the grant, the call starts with a tel: address built from the number.
        Intent dial = next();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        call("callTel", "10010");
        // With the permission already granted, the next number is dialled straight away.
        assertEquals("tel:10010", next().getDataString());
    }

    @Test
    public void selectAreaGivesTheChosenCityAndDistrict() {
        open();
        Callback cb = new Callback();
        call("selectArea", cb);
        // Item 0 of the first dialog opens a second dialog titled with the chosen city. Its item 1
        // is the district, and then the callback gets province, city and district codes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog districts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("福州市", shadowOf(districts).getTitle().toString());
        shadowOf(districts).clickOnItem(1);
        Map<String, Object> area = cb.last();
        assertEquals("350000", area.get("provinceCode"));
        assertEquals("350100", area.get("cityCode"));
        assertEquals("福州市", area.get("cityName"));
        assertEquals("350103", area.get("districtCode"));
        assertEquals("台江区", area.get("districtName"));
    }

    @Test
    public void didPopQuestionShowsTheLeakQuestion() {
        open();
        // The question arrives as a JSON string with three options.
        call("didPopQuestion", "{\"questionId\":\"pq01\",\"courseId\":\"course01\",\"courseWareId\":\"cw01\","
                + "\"title\":\"成人胸外按压的频率?\",\"options\":[\"60-80\",\"100-120\",\"140-160\"],\"answer\":\"B\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("成人胸外按压的频率?",
                ((TextView) dialog.findViewById(R.id.tv_question_title)).getText().toString());
        // The dialog shows one radio button per option.
        assertEquals(3, ((RadioGroup) dialog.findViewById(R.id.rdg_options)).getChildCount());
    }

    @Test
    public void examLoginAnswersByLoginStateThenBackAndSubmitReturnToPages() throws Exception {
        open();
        Callback cb = new Callback();
        call("examLogin", new HashMap<String, Object>(), cb);
        // Before login, examLogin answers false.
        assertEquals(Arrays.asList(false), cb.got);

        ConfigStore.getInstance().updateApplicationContext();
        waitFor(() -> ConfigStore.getInstance().getApplicationContext().getExamServeDomain() != null);
        login("student", "123456");
        HashMap<String, Object> params = new HashMap<>();
        params.put("trainingClassId", "tc01");
        call("examLogin", params, cb);
        // After login with a training class the callback gets true. The same callback is reused,
        // so the list grows to two values.
        assertEquals(Arrays.asList(false, true), cb.got);
        EventBus.getDefault().post("", ".EXAM_PAGER_BACK");
        Intent back = next();
        assertEquals(DemoActivity.class.getName(), back.getComponent().getClassName());
        // A posted back event returns to the Weex page with CLEAR_TOP and SINGLE_TOP set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

        EventSubmitQuestionAnswerResult result = new EventSubmitQuestionAnswerResult();
        result.setTrainingClassId("tc01");
        result.setSuccess(true);
        // A successful submit result opens the result screen with the training class id and a flag
        // marking it as coming from Weex.
        EventBus.getDefault().post(result, ".SUBMIT_QUESTION_ANSWER_RESULT");
        Intent open = next();
        assertEquals(ExamPaperResultctivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tc01", open.getStringExtra("trainingClassId"));
        assertTrue(open.getBooleanExtra(".PARAM_ISFROMWEEX", false));
    }
}
