/*
 * Base class for the Robolectric tests. Before each test it resets shared singletons and starts a
 * fresh PortalServer, and after each test it stops that server. It also offers helpers that test
 * bodies call. waitFor is the common way to block until asynchronous work finishes, because
 * network replies come back on other threads and are delivered through the main looper. login
 * chains two such waits to reproduce the app's sign-in, and serverData exposes the running
 * server's JSON so a single test can change what the server answers.
 */
package com.hb.weex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.hb.standin.PortalServer;
import com.hb.weex.account.timeout.UserInfoLoader;
import com.hb.weex.net.interfaces.AccountApi;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;
import com.hb.update.UpdateManager;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.http.SessionMap;
import com.hb.weex.net.model.user.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Starts the portal server stand-in on a free loopback port and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected PortalServer server;

    @Before
    public void startServer() throws Exception {
        // singletons outlive Robolectric's per-test application: start each test from a clean state
        java.lang.reflect.Field config = com.hb.weex.config.ConfigStore.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        server = PortalServer.start(0);
        HbAppState.getInstance().setServerHost(server.baseUrl());
        UpdateManager.setServerUrl(server.baseUrl());
        // A new SessionMap drops any session ids kept by an earlier test, so requests start
        // without a session.
        HttpClient.setSessionIDData(new SessionMap());
        // The app state is set to logged out with an empty UserModel, so each test logs in through
        // login only when it needs a user.
        HbAppState.getInstance().setUserLogin(false);
        HbAppState.getInstance().setLauncherLogin(false);
        HbAppState.getInstance().setCurrentUser(new UserModel());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server stand-in's data, to change for one test. */
    public static JSONObject serverData(PortalServer server) throws Exception {
        // The private field is read by reflection. The returned object is the server's own, not a
        // copy, so edits go straight into the data the server holds.
        Field data = PortalServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(server);
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round runs all tasks queued on the main looper, then checks the condition, then
        // sleeps 10 ms so background threads can post more work. The wait gives up 10 seconds
        // after the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that becomes true
            // in the last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Logs in as the app does: AccountApi.accountLogin, then UserInfoLoader fetches and stores the user. */
    public static void login(final String account, final String password) throws Exception {
        // One-element arrays let the anonymous handler and the lambdas write results that this
        // method then reads.
        final ResultObject[] reply = new ResultObject[1];
        AccountApi.accountLogin(new NetworkHandler() {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = (ResultObject) msg.obj;
            }
        }, account, password);
        waitFor(() -> reply[0] != null);
        // -1 marks "no answer yet". The saveUserInfo callback replaces it with its result, and
        // only 1 counts as success.
        final int[] saved = {-1};
        UserInfoLoader loader = new UserInfoLoader();
        loader.saveUserInfo(result -> saved[0] = result);
        // The user id comes out of the login reply, so this step depends on the first wait having
        // finished.
        loader.getUserInfo(account, password,
                ResultObject.getData(reply[0], AccountLoginResultData.class).getUser().getUserId());
        waitFor(() -> saved[0] != -1);
        if (saved[0] != 1) {
            throw new AssertionError("login failed: " + reply[0].getHead().getMessage());
        }
    }
}
