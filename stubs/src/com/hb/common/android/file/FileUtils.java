package com.hb.common.android.file;

import java.io.File;

/**
 * Stand-in for the maker's common Android library (its file helper), which can't be had here.
 */
public class FileUtils {

    /**
     * 创建目录(含上级目录)，已存在时不做处理
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
