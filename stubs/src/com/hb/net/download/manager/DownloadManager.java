/**
 * Stand-in for the maker's download library, which can't be had here: an HTTP GET of a URL into
 * dirPath/fileName on a background thread, reporting to the callback on the main thread.
 */
package com.hb.net.download.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    public interface DownloadCallback {
        void onLoad();

        void onSuccess(String filePath);

        void onLoading(long total, long current);

        void onAbort();

        void onFailed();
    }

    public static void downFile(final String fileName, final String dirPath, final String url,
                                final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoad();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(dirPath, fileName);
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            final long total = conn.getContentLength();
                            long current = 0;
                            InputStream in = conn.getInputStream();
                            OutputStream out = new FileOutputStream(file);
                            try {
                                byte[] buf = new byte[8192];
                                for (int n; (n = in.read(buf)) != -1; ) {
                                    out.write(buf, 0, n);
                                    current += n;
                                    final long done = current;
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onLoading(total, done);
                                        }
                                    });
                                }
                            } finally {
                                out.close();
                                in.close();
                            }
                            ok = true;
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!ok) {
                    file.delete();
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(file.getAbsolutePath());
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
