/**
 * Stand-in for the maker's update library, which can't be had here: asks the update server at the
 * set URL ("update/check") whether a version newer than the app's exists.
 */
package com.hb.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hb.update.net.model.UpdateResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    private static volatile String sServerUrl;

    /** state: 0 a newer version (model set), 1 none, 2 the check failed. */
    public interface UpdateCallback {
        void onUpdateReturned(int state, UpdateResponseModel model);
    }

    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    public static void checkIsUpdateWithPgy(final Activity activity, final String appKey, String appSecret,
                                            final UpdateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int state = 2;
                UpdateResponseModel model = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("appKey", appKey);
                    body.put("versionCode", activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode);
                    JSONObject reply = JSON.parseObject(post(sServerUrl + "update/check", body.toJSONString()));
                    if (reply.getJSONObject("head").getIntValue("code") == 200) {
                        JSONObject data = reply.getJSONObject("data");
                        if (data.getBooleanValue("hasNewVersion")) {
                            model = data.toJavaObject(UpdateResponseModel.class);
                            state = 0;
                        } else {
                            state = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int s = state;
                final UpdateResponseModel m = model;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdateReturned(s, m);
                    }
                });
            }
        }).start();
    }

    /** Checks, and when there is a newer version opens its download URL. */
    public static void pgyUpdate(final Activity activity, String appKey, String appSecret) {
        checkIsUpdateWithPgy(activity, appKey, appSecret, new UpdateCallback() {
            @Override
            public void onUpdateReturned(int state, UpdateResponseModel model) {
                if (state == 0 && model.getDownloadUrl() != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getDownloadUrl())));
                }
            }
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                text.write(buf, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
