package com.hb.weex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hb.standin.PortalServer;
import com.hb.update.UpdateManager;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.http.SessionMap;
import com.hb.weex.net.model.user.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        HttpClient.setSessionIDData(new SessionMap());
        HbAppState.getInstance().setUserLogin(false);
        HbAppState.getInstance().setCurrentUser(new UserModel());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
