/*
 * Bridges Weex JS pages to native business features: login and logout, update checks, phone calls,
 * saving pictures, area selection, notices and the exam flow. Results reach JS in two ways:
 * through a JSCallback passed into each call, or through global events fired on the shared
 * mInstance.mWXSDKInstance. The static senders that fire those events throw when mIsInit is false.
 * Login is asynchronous. accountLogin stores the credentials and callback in fields, AccountApi
 * answers through mHandlerNetwork, and onLoginResult maps the result code onto both channels.
 * examLogin registers the module on EventBus, and it is unregistered when the exam login fails or
 * the submit result arrives.
 */
package com.hb.weex.weex.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.file.FileUtils;
import com.hb.common.android.security.PasswordHelper;
import com.hb.net.download.manager.DownloadManager;
import com.hb.paper.net.model.exam.EventSubmitQuestionAnswerResult;
import com.hb.studycontrol.sqlite.dao.StudyRecordDao;
import com.hb.update.UpdateManager;
import com.hb.update.net.model.UpdateResponseModel;
import com.hb.weex.HbAppState;
import com.hb.weex.MyApplication;
import com.hb.weex.R;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.account.timeout.LoginManager;
import com.hb.weex.account.timeout.PopQuestionDialog;
import com.hb.weex.account.timeout.UserInfoLoader;
import com.hb.weex.net.interfaces.AccountApi;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;
import com.hb.weex.net.model.account.CityModel;
import com.hb.weex.net.model.account.DistrictModel;
import com.hb.weex.net.model.basicdata.GetApplicationContextResultData;
import com.hb.weex.net.model.course.LeakPopQuestionData;
import com.hb.weex.net.model.message.MessageModel;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.sqlite.dao.AccountDao;
import com.hb.weex.sqlite.dao.MessageDao;
import com.hb.weex.sqlite.model.DBAccount;
import com.hb.weex.ui.account.dialog.AreaSelectDialog;
import com.hb.weex.ui.demo.DemoActivity;
import com.hb.weex.ui.exam.ExamPaperResultctivity;
import com.hb.weex.util.ToastUtil;
import com.hb.weex.weex.WXPageActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.GrantPermissionActivity;
import kr.co.namee.permissiongen.internal.Utils;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;

public class WXBusinessModule extends WXBaseModule implements  AreaSelectDialog.AreaSelectListener, GrantPermissionActivity.GrantedListener {

    /**
     * Set by examLogin; onExamLoginResult reports success to JS only while this is non-null.
     */
    private HashMap<String, Object> examParams;
    /**
     * Credentials from the latest accountLogin call, read by onLoginResult when the response
     * arrives; if both are null, a successful response is not acted on.
     */
    private String account;
    private String password;
    /**
     * Only the three-argument accountLogin sets this, so the two-argument variant reports to
     * whatever callback an earlier call left here.
     */
    private JSCallback loginCallback;
    private JSCallback examLoginCallback;
    /**
     * Remembered by callTel so onGrantSuccess can dial once the permission is granted.
     */
    private String telPhone;
    private JSCallback mSelectAreaCallback;
    /**
     * Created lazily by getSelectAreaDialog and reused for later selections.
     */
    protected AreaSelectDialog mSelectAreaDialog;


    /**
     * Bound to the main looper of the page activity current when the module is built, so a
     * WXPageActivity must exist at that moment.
     */
    protected Handler mHandlerNetwork = new NetworkHandler(
            WXPageActivity.getCurrentWxPageActivity().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message reaches loginFinished after NetworkHandler's own handling.
            loginFinished(msg);
        }
    };


    @Override
    @JSMethod(uiThread = true)
    public void initModule() {
        // setServerHost throws when the module is not initialised; the catch below then also skips
        // the login state push and appContextToJS.
        try {
            setServerHost();
            // A user restored from earlier sessions is reported to JS as state 1 straight away.
            if (HbAppState.getInstance().isUserLogin()) {
                Context context = MyApplication.getContext();
                updateLoginState(context, 1,
                        context.getResources().getString(R.string.login_success),
                        HbAppState.getInstance().getCurrentUser());
            }
            //将应用信息初始化给JS
            appContextToJS();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化系统上下文
     */
    public static void appContextToJS(){
            //设置业务平台
            GetApplicationContextResultData data = ConfigStore.getInstance().getApplicationContext();
            HashMap<String,Object> appContextParams = new HashMap<>();
            // Sent as a JSON string under "data", whereas serverHostParams puts the same context
            // object in the map directly.
            appContextParams.put("data", JSON.toJSONString(data));
            mInstance.mWXSDKInstance.fireGlobalEventCallback("UpdateAppContext", appContextParams);
    }


    private void callPhone(Context context, String phone) {
        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    public void callPhonePermission(Context context,String phone){
        // Runtime permission checks exist only from API 23; older versions get the permission at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
            //检查权限
            List<String> permissions = Utils.findDeniedPermissions((Activity) context, PERMISSIONS);
            if (permissions.size() == 0) {
                callPhone(context,phone);
            } else {
                Intent intent = new Intent(context, GrantPermissionActivity.class);
                intent.putExtra("PARAM_PERMISSION_NAME_LIST", PERMISSIONS);
                // The listener is a static field shared with savePicToMobile, so the last caller
                // decides what happens after a grant.
                GrantPermissionActivity.mGrantedListener = this;
                context.startActivity(intent);
            }
        } else {
            callPhone(context,phone);
        }
    }

    /**
     * 拨打电话
     */
    @JSMethod(uiThread = true)
    public void callTel(String phone){
        // Stored before the permission check because the grant path dials from this field.
        this.telPhone = phone;
        Activity activity = WXPageActivity.getCurrentWxPageActivity();
        // Null or empty numbers only show a toast.
        if (phone != null && !phone.equals("")) {
            try {
                callPhonePermission(activity, phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(activity, "号码不存在");
        }
    }




    /**
     * 检查是否有新通知
     *
     * @param callback 回调函数
     */
    @JSMethod(uiThread = true)
    public void hasNewNotice(List<MessageModel> messageModels,JSCallback callback) {
        // The DAO's string result is forwarded unchanged as "code".
        String hasNewNotice = MessageDao.hasNewNoticeList(messageModels);
        Map<String ,Object> params = new HashMap<>();
        params.put("code",hasNewNotice);
        callback.invoke(params);
    }





    /**
     * 检测是否有新版本
     *
     * @param callback 回调函数
     */
    @JSMethod(uiThread = true)
    public void hasNewVersion(final JSCallback callback) {
        Activity activity = WXPageActivity.getCurrentWxPageActivity();
        // State 0 means a newer version exists and sends responseModel, state 1 means none; any
        // other state never invokes the callback.
        UpdateManager.checkIsUpdateWithPgy(activity,
                HbAppState.appKey, HbAppState.appSecret, new UpdateManager.UpdateCallback() {
            @Override
            public void onUpdateReturned(int state, UpdateResponseModel responseModel) {
                if (callback != null && state == 0) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("hasNewVersion", true);
                    result.put("versionInfo", responseModel);
                    callback.invoke(result);
                    return;
                }
                if (callback != null && state == 1) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("hasNewVersion", false);
                    callback.invoke(result);
                }
            }
        });
    }

    /**
     * 直接打开蒲公英更新
     */
    @JSMethod(uiThread = true)
    public void updateApp(){
        Activity activity = WXPageActivity.getCurrentWxPageActivity();
        UpdateManager.pgyUpdate(activity, HbAppState.appKey, HbAppState.appSecret);
    }

    /**
     * 退出账户
     */
    @JSMethod(uiThread = true)
    public void loginOut() {
        // Logs out, tells subscribers the login state is now "2", then reloads the page.
        LoginManager.logout(WXPageActivity.getCurrentWxPageActivity(),new Handler());
        EventBus.getDefault().post("2",".LOGIN_STATE");
        WXPageActivity.getCurrentWxPageActivity().refresh();
    }

    @JSMethod(uiThread = true)
    public void requestUserLoginAccount(final JSCallback callback) {
        // The callback fires only when a stored account exists; otherwise JS receives no reply.
        DBAccount dbAccount = AccountDao.getLastAccount();
        if(dbAccount != null){
            callback.invoke(dbAccount.getAccount());
        }
    }

    /**
     * 登录接口
     *
     * @param account  账户名
     * @param password 密码
     */
    @JSMethod(uiThread = true)
    public void accountLogin(String account, String password, final JSCallback loginCallback) {
        // Each call overwrites these fields; onLoginResult reads whatever they hold when the
        // response comes back.
        this.account = account;
        this.password = password;
        this.loginCallback = loginCallback;
        Log.d("1512>>>>", "account:" + account);
        AccountApi.accountLogin(mHandlerNetwork,account,password);
    }

    /**
     * 登录接口
     *
     * @param account  账户名
     * @param password 密码
     */
    @JSMethod(uiThread = true)
    public void accountLogin(String account, String password) {
        // Leaves loginCallback untouched, unlike the overload above.
        this.account = account;
        this.password = password;
        Log.d("1512>>>>", "account:" + account);
        AccountApi.accountLogin(mHandlerNetwork,account,password);
    }

    private void loginFinished(Message msg){
        // Messages whose obj is not a ResultObject are ignored.
        if (msg.obj != null && msg.obj instanceof ResultObject){
            onLoginResult((ResultObject) msg.obj);
        }
    }


    /**
     * Opens the "/login" JS page and refreshes; with no current activity nothing happens, and
     * refresh still runs if opening the page throws.
     */
    public static void loginOverdue(){
        if (WXPageActivity.getCurrentWxPageActivity() != null) {
            try {
                WXRouterModule.openJSPage(WXPageActivity.getCurrentWxPageActivity(),"/login",null,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WXPageActivity.getCurrentWxPageActivity().refresh();
        }
    }


    /**
     * 登录结果回调处理
     */
    private void onLoginResult(final ResultObject result){
        final Context context = MyApplication.getContext();
        UserInfoLoader userInfoLoader = new UserInfoLoader();
        // Four outcomes: SUCCESS fetches user info asynchronously, 402 is wrong credentials, 300
        // saves the user data carried in the response, and anything else is a failure.
        if (result.getHead().getCode()== ResultCode.SUCCESS){//成功
            AccountLoginResultData resultData = ResultObject.getData(result,AccountLoginResultData.class);
            if (account!=null||password!=null){
                UserInfoLoader.UserInfoCallback saveCallback = new UserInfoLoader.UserInfoCallback() {
                    @Override
                    public void saveUserInfo(int result) {
                        // UserInfoLoader results 1 and 2 count as success: JS gets state 1 and
                        // callback status 6. Any other value gives state -1 and status 0.
                        if (result == 1 || result == 2) {
                            try {
                                WXBusinessModule.updateLoginState(context, 1,
                                        context.getResources().getString(R.string.login_success),
                                        HbAppState.getInstance().getCurrentUser());
                                WXBusinessModule.this.onLoginCallback(context,HbAppState.getInstance().getCurrentUser(),6,"登录成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                WXBusinessModule.updateLoginState(context, -1,
                                        context.getResources().getString(R.string.get_user_info_fail),
                                        HbAppState.getInstance().getCurrentUser());
                                WXBusinessModule.this.onLoginCallback(context,0,"登录失败");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                };
                // The callback is set before the fetch starts, so the loader already holds it when
                // the fetch reports.
                userInfoLoader.saveUserInfo(saveCallback);
                userInfoLoader.getUserInfo(account, password, resultData.getUser().getUserId());
            }
        }
        else if (result.getHead().getCode()==402){
            try {
                updateLoginState(context, -1,
                        context.getResources().getString(R.string.account_or_pwd_wrong),
                        HbAppState.getInstance().getCurrentUser());
                onLoginCallback(context,0,context.getResources().getString(R.string.account_or_pwd_wrong));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (result.getHead().getCode()==300){
            // The response itself carries the user, account and password; they are stored without
            // another fetch, and JS gets state 2 and callback status 5.
            AccountLoginResultData resultData = ResultObject.getData(result,AccountLoginResultData.class);
            UserModel userModel = resultData.getUser();
            HbAppState.getInstance().setCurrentUser(userModel);
            UserInfoLoader.saveUserInfoToSqlite(userModel,resultData.getAccount(),
                    resultData.getPassword(),null);
            try {
                updateLoginState(context, 2,
                        context.getResources().getString(R.string.login_success),
                        HbAppState.getInstance().getCurrentUser());
                WXBusinessModule.this.onLoginCallback(context,HbAppState.getInstance().getCurrentUser(),5,"登录成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{//失败
            try {
                // In this branch the callback fires before the global event, the reverse of the
                // other branches; both carry status or state 0 / -1 with the login_cas_fail text.
                onLoginCallback(context,0,context.getResources().getString(R.string.login_cas_fail));
                updateLoginState(context, -1,
                        context.getResources().getString(R.string.login_cas_fail),
                        HbAppState.getInstance().getCurrentUser());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds {status, message}, turning a null message into ""; nothing is sent when no callback
     * is stored.
     */
    protected void onLoginCallback(Context context,int state, String message){
        HashMap<String,Object> data = new HashMap<>();
        data.put("status", state);
        data.put("message", message == null ? "" : message);
        if(loginCallback != null){
            loginCallback.invoke(data);
        }
    }

    protected void onLoginCallback(Context context,UserModel user,int state, String message){
        HashMap<String,Object> data = new HashMap<>();
        data.put("status", state);
        data.put("message", message == null ? "" : message);
        // A "user" key is added only when a user is known.
        if (user != null){
            data.put("user", user);
        }
        if(loginCallback != null){
            loginCallback.invoke(data);
        }
    }


    /**
     * 响应JS端用户
     *
     * @param user 用户
     */
    public static void setUser(Context context, UserModel user) throws Exception {
        if (!mIsInit) {
            throw new Exception("未初始化 WXBusinessModule");
        }
        // A null user is replaced by an empty UserModel, so JS always receives a "user" entry.
        if (user == null) {
            user = new UserModel();
        }
        HashMap<String, Object> setCurrentUser = new HashMap<>();
        setCurrentUser.put("user", user);
        mInstance.mWXSDKInstance.fireGlobalEventCallback("setCurrentUser", setCurrentUser);
    }

    /**
     * 返回登录状态
     *
     * @param state 状态
     */
    public static void updateLoginState(Context context, int state, String message, UserModel user) throws Exception {
        if (!mIsInit) {
            throw new Exception("未初始化 WXBusinessModule");
        }
        // Payload is {state, message, user?}: 1 and 2 mean logged in, -1 means failed, as used by
        // onLoginResult and initModule.
        Map<String, Object> setCurrentUser = new HashMap<>();
        setCurrentUser.put("state", state);
        setCurrentUser.put("message", message == null ? "" : message);

        if (user != null) {
            setCurrentUser.put("user", user);
        }

        Log.d("1512>>>>", "登录传js的数据>>>>" + JSON.toJSONString(setCurrentUser));
        mInstance.mWXSDKInstance.fireGlobalEventCallback("updateLoginState", setCurrentUser);
    }


    /**
     * 初始化服务器地址
     */
    public static void setServerHost() throws Exception {
        if (!mIsInit) {
            throw new Exception("未初始化 WXBusinessModule");
        }
        // The same map also answers getServerHost, so the pushed values and the polled values
        // always match.
        mInstance.mWXSDKInstance.fireGlobalEventCallback("setServerHost", serverHostParams());
    }

    private static Map<String, Object> serverHostParams() {
        Context ctx = WXPageActivity.getCurrentWxPageActivity();
        String serverHost = HbAppState.getInstance().getServerHost();
        String picHost = HbAppState.getInstance().getServerDomain();
        String weexHtmlHost = HbAppState.resourceBaseUrl;
        // Missing hosts become "" so JS never receives null for them.
        serverHost = serverHost == null ? "" : serverHost;
        picHost = picHost == null ? "" : picHost;
        HashMap<String, Object> setServerHost = new HashMap<>();
        setServerHost.put("host", serverHost);
        setServerHost.put("picHost", picHost.indexOf("http://") >= 0 || picHost.indexOf("https://") >= 0 ? picHost : String.format("http://%s", picHost));
        setServerHost.put("weexHtmlHost", weexHtmlHost);
        setServerHost.put("businessPlatform", ConfigStore.getInstance().getApplicationContext());
        return setServerHost;
    }


    /**
     * 获取服务器地址
     *
     * @param callback 回调函数
     */
    @JSMethod(uiThread = true)
    public void getServerHost(final JSCallback callback) {
        // The map is rebuilt on every call, so it reflects the current HbAppState values.
        if (callback != null) {
            callback.invoke(serverHostParams());
        }
    }


    /**
     * 保存通知到本地数据库
     */
    @JSMethod(uiThread = true)
    public void saveNotice(List<MessageModel> messages){
        MessageDao.saveDBMessageList(messages);
    }


    /**
     * Opens the URL and guesses a MIME type from the first bytes of the body; returns null on any
     * error or an unrecognised type.
     */
    public static String parseSuffix(String url){
        String type = null;
        HttpURLConnection urlcon = null;
        try {
            URL u = new URL(url);
            urlcon = (HttpURLConnection) u.openConnection();
            urlcon.connect();
            // guessContentTypeFromStream needs mark/reset support, which the BufferedInputStream
            // wrapper provides.
            type = HttpURLConnection.guessContentTypeFromStream(new BufferedInputStream(urlcon.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlcon != null) {
                urlcon.disconnect();
            }
        }
        return type;
    }


    /**
     * 保存图片到本地
     * @param picUrl 图片地址
     */
    @JSMethod(uiThread = true)
    public void savePicToMobile(final String picUrl, final JSCallback callback){
        final Context context = WXPageActivity.getCurrentWxPageActivity();
        // From API 23, a missing storage permission opens the grant screen and returns. The
        // listener re-enters this method after a grant; an already granted permission falls
        // through to the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //检查权限
            List<String> permissions = Utils.findDeniedPermissions(WXPageActivity.getCurrentWxPageActivity(), PERMISSIONS);
            if (permissions.size() == 0) {
            } else {
                Intent intent = new Intent(context, GrantPermissionActivity.class);
                intent.putExtra("PARAM_PERMISSION_NAME_LIST", PERMISSIONS);
                // 授权后继续保存
                GrantPermissionActivity.mGrantedListener = new GrantPermissionActivity.GrantedListener() {
                    @Override
                    public void onGrantSuccess() {
                        savePicToMobile(picUrl, callback);
                    }
                };
                context.startActivity(intent);
                return;
            }
        }
        String suffix = null;
        // The suffix comes from the last path segment, which excludes the query string. For
        // ".../img/photo.jpg?x=1" the segment "photo.jpg" gives ".jpg"; a segment without a dot
        // gives "".
        String lastSegment = Uri.parse(picUrl).getLastPathSegment();
        if (suffix == null && lastSegment != null && lastSegment.lastIndexOf(".") >= 0){
            suffix = lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        if (suffix == null){
            suffix = "";
        }
        // Files go into the app-owned "DCIM/CER/" cache directory, which is created if it is
        // missing.
        File dir = StorageUtils.getOwnCacheDirectory(context,"DCIM/CER/");
        FileUtils.createDir(dir.getAbsolutePath());
        // The file name is getPassword16(picUrl) followed by the suffix, so the URL alone
        // determines the name.
        DownloadManager.downFile(String.format("%s%s", PasswordHelper.getPassword16(picUrl), suffix),dir.getAbsolutePath(),picUrl, new DownloadManager.DownloadCallback() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onSuccess(String cacheName) {
                // JS gets result 1 with the local path, then a media scan broadcast is sent so the
                // gallery lists the file.
                Log.i("WXBusinessModule","保存路径>>" + cacheName);
                HashMap<String,Object> result = new HashMap<>();
                result.put("result",1);
                result.put("message","保存于图库");
                result.put("localPath",cacheName);
                if(callback != null){
                    callback.invoke(result);
                }
                // A failed broadcast is only logged, because the callback has already reported
                // success.
                try {
                    WXPageActivity.getCurrentWxPageActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file://" + cacheName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current) {

            }

            @Override
            public void onAbort() {
                // Abort and failure both report result 0 with the same message.
                HashMap<String,Object> result = new HashMap<>();
                result.put("result",0);
                result.put("message","保存失败");
                if(callback != null){
                    callback.invoke(result);
                }
            }

            @Override
            public void onFailed() {
                HashMap<String,Object> result = new HashMap<>();
                result.put("result",0);
                result.put("message","保存失败");
                if(callback != null){
                    callback.invoke(result);
                }
            }
        });
    }






    /**
     * 登录考试
     */

    @JSMethod(uiThread = true)
    public void examLogin(HashMap<String, Object> params, JSCallback callback) {
        // Registration comes first so the exam subscriber methods below are in place before
        // initExam runs.
        EventBus.getDefault().register(this);
        examLoginCallback = callback;
        examParams = params;
        HbAppState.getInstance().initExam();
    }

    @Subcriber(tag = ".EXAM_LOGIN_RESULT")
    public void onExamLoginResult(String result) {
        Activity activity = WXPageActivity.getCurrentWxPageActivity();
        // On success the module stays registered so onExamResult can receive the later submit
        // result; on failure it unregisters at once.
        if (result.equals("true")) {
            if (examParams != null) {
                examLoginCallback.invoke(true);
            }
        } else {
            EventBus.getDefault().unregister(this);
            examLoginCallback.invoke(false);
        }
    }

    @Subcriber(tag = ".EXAM_PAGER_BACK")
    public void onBackExam(Object result){
        Activity activity = WXPageActivity.getCurrentWxPageActivity();
        try {
            WXRouterModule.backJSPage(activity, DemoActivity.class.getName(),null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹出题目提交
     */
    @JSMethod(uiThread = true)
    public void didPopQuestion(String data) {
        // The argument is a JSON string; parse errors and dialog failures are caught and logged.
        if (data != null) {
            try {
                LeakPopQuestionData leakPopQuestionData = JSON.parseObject(data, LeakPopQuestionData.class);
                if (leakPopQuestionData != null) {
                    Activity activity = WXPageActivity.getCurrentWxPageActivity();
                    new PopQuestionDialog(activity).showLeakPopQuestionDialog(leakPopQuestionData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @JSMethod(uiThread = true)
    public void clearStudyCache(){
        // Requires a logged-in user, because the user id selects which study records are deleted.
        StudyRecordDao.deleteStudyRecord(HbAppState.getInstance().getCurrentUser().getUserId());
    }

    public AreaSelectDialog getSelectAreaDialog(){
        // The dialog is bound to the activity current at the first call; the listener is
        // reattached on every call.
        if (mSelectAreaDialog == null){
            mSelectAreaDialog = new AreaSelectDialog(WXPageActivity.getCurrentWxPageActivity());
        }
        mSelectAreaDialog.setOnSelectListener(this);
        return mSelectAreaDialog;
    }

    @JSMethod(uiThread = true)
    public void selectArea(JSCallback callback){
        // The callback is kept and reused by onSelectOk until the next selectArea call replaces
        // it.
        mSelectAreaCallback = callback;
        getSelectAreaDialog().showChooseWindow();
    }

    @JSMethod(uiThread = true)
    public void updatePassword(String password){
        // Updates the stored password of the current user, which must exist.
        AccountDao.updatePasswordByUserId(HbAppState.getInstance().getCurrentUser().getUserId(),password);
    }

    @Override
    public void onSelectOk(CityModel city, DistrictModel district) {
        // The selection is ignored unless both a city and a district were chosen.
        if (city == null || district == null){
            return;
        }
        try {
            HashMap<String,Object> result = new HashMap<>();
            if (mSelectAreaCallback != null){
                result.put("provinceCode", city.getProvinceCode());
                result.put("provinceName", city.getProvinceName());
                result.put("cityCode", city.getCityCode());
                result.put("cityName", city.getCityName());
                result.put("districtCode", district.getDistrictCode());
                result.put("districtName", district.getDistrictName());
                mSelectAreaCallback.invoke(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGrantSuccess() {
        // Dials the number kept by the latest callTel.
        callPhone(WXPageActivity.getCurrentWxPageActivity(),telPhone);
    }

    @Subcriber(tag = ".SUBMIT_QUESTION_ANSWER_RESULT")
    public void onExamResult(EventSubmitQuestionAnswerResult result) {
        // Unregistering first ends the exam subscription, so the repost at the end does not loop
        // back into this method.
        EventBus.getDefault().unregister(this);
        Context context = WXPageActivity.getCurrentWxPageActivity();
        String trainingClassId = result.getTrainingClassId();
        if (result.isSuccess()) {
            // The result page opens only for a successful submission and is told it was launched
            // from Weex.
            Intent intent = new Intent(context, ExamPaperResultctivity.class);
            intent.putExtra(".PARAM_ISFROMWEEX", true);
            intent.putExtra("trainingClassId", trainingClassId);
            context.startActivity(intent);
        }
        // Forwards the same event under the same tag to the remaining subscribers.
        EventBus.getDefault().post(result, ".SUBMIT_QUESTION_ANSWER_RESULT");
    }
}
