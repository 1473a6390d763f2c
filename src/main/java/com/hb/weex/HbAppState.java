/*
 * Holds the process-wide app state that other classes read through one lazily created singleton:
 * the current user, login flags, the current class and the server address. The server host is read
 * from a string resource on first use, so MyApplication.onCreate must already have run. initExam
 * does no network work. It only checks local state and posts the outcome as an event string for
 * subscribers on ".EXAM_LOGIN_RESULT".
 */
package com.hb.weex;

import com.hb.paper.net.model.exam.ExamPlatformInfo;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.net.model.course.ClassModel;
import com.hb.weex.net.model.user.UserModel;

import org.android.eventbus.eventbus.EventBus;

import java.net.URL;

/**
 * 应用运行状态：当前用户、登录状态、当前班级、服务器地址
 */
public class HbAppState {

    /** Weex 页面资源根地址，页面路径以 "/" 开头接在其后 */
    public static String resourceBaseUrl = "file:///android_asset/weex";
    /** 更新服务的应用 key */
    public static String appKey = "hbweex";
    public static String appSecret = "";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static HbAppState instance;

    private UserModel currentUser;
    private boolean userLogin;
    private boolean launcherLogin;
    private ClassModel currentClass;
    private String serverHost;

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized HbAppState getInstance() {
        if (instance == null) {
            instance = new HbAppState();
        }
        return instance;
    }

    public UserModel getCurrentUser() {
        // Never returns null: with no user set, an empty UserModel is created and kept, so later
        // setters on it persist.
        if (currentUser == null) {
            currentUser = new UserModel();
        }
        return currentUser;
    }

    public void setCurrentUser(UserModel user) {
        this.currentUser = user;
    }

    public boolean isUserLogin() {
        return userLogin;
    }

    /**
     * Logging in (true) also clears launcherLogin. Logging out (false) leaves launcherLogin as it
     * was.
     */
    public void setUserLogin(boolean login) {
        this.userLogin = login;
        // 重新登录后，登录过期提醒可再次出现
        if (login) {
            launcherLogin = false;
        }
    }

    /**
     * @param mode 登录方式（0 为从保存的状态恢复），不影响状态
     */
    public void setUserLogin(boolean login, int mode) {
        setUserLogin(login);
    }

    /**
     * Cleared automatically by setUserLogin(true).
     */
    public boolean isLauncherLogin() {
        return launcherLogin;
    }

    public void setLauncherLogin(boolean launcherLogin) {
        this.launcherLogin = launcherLogin;
    }

    public void setCurrentClass(ClassModel currentClass) {
        this.currentClass = currentClass;
    }

    /** 服务器地址，以 "/" 结尾；未设置时取 R.string.server_host */
    public String getServerHost() {
        // Read lazily because the Context only exists after MyApplication.onCreate. A value given
        // to setServerHost takes priority and is never overwritten.
        if (serverHost == null) {
            serverHost = MyApplication.getContext().getString(R.string.server_host);
        }
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    /** 服务器的 host[:port] */
    public String getServerDomain() {
        try {
            return new URL(getServerHost()).getAuthority();
        } catch (Exception e) {
            // If the host is not a parseable URL, the raw host string is returned unchanged.
            return getServerHost();
        }
    }

    /**
     * 登录考试平台：结果以 "true"/"false" 发往 .EXAM_LOGIN_RESULT
     */
    public void initExam() {
        ExamPlatformInfo info = ConfigStore.getInstance().getExamPlatformInfo();
        String domain = info.getExamServeDomain();
        // Logged in and a non-null, non-empty exam domain gives "true". Any other case gives
        // "false".
        boolean ok = isUserLogin() && domain != null && !domain.equals("");
        EventBus.getDefault().post(String.valueOf(ok), ".EXAM_LOGIN_RESULT");
    }
}
